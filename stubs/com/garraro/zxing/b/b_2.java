// Stands in for the renamed ZXing BitMatrix under its short name: a width, b height, a(x, y) whether
// the module is black.
package com.garraro.zxing.b;

import com.google.zxing.common.BitMatrix;

public final class b_2 {
    public final int a;
    public final int b;
    private final BitMatrix matrix;

    public b_2(BitMatrix matrix) {
        this.matrix = matrix;
        this.a = matrix.getWidth();
        this.b = matrix.getHeight();
    }

    public final boolean a(int x, int y) {
        return matrix.get(x, y);
    }
}
