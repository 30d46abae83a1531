// Stands in for the ZXing Android client's ViewfinderResultPointCallback: hands each possible
// result point the reader finds to the viewfinder to draw.
package com.google.zxing.client.android;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ac implements ResultPointCallback {
    private final ViewfinderView viewfinderView;

    public ac(ViewfinderView viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        viewfinderView.addPossibleResultPoint(point);
    }
}
