// Stands in for the renamed ZXing ResultPoint: a point of interest in a scanned image.
package com.garraro.zxing;

public class ResultPoint {
    public final float x;
    public final float y;

    public ResultPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
