// Stands in for the renamed ZXing BitMatrix under its short name: the same grid as
// common.BitMatrix, with a its width, b its height and a(x, y) whether the module is black.
package com.garraro.zxing.b;

import com.garraro.zxing.common.BitMatrix;

public final class b_2 extends BitMatrix {
    public final int a;
    public final int b;

    public b_2(com.google.zxing.common.BitMatrix matrix) {
        super(matrix);
        this.a = width;
        this.b = height;
    }

    public final boolean a(int x, int y) {
        return get(x, y);
    }
}
