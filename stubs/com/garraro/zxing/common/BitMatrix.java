// Stands in for the renamed ZXing BitMatrix: a grid of black (true) and white modules.
package com.garraro.zxing.common;

public class BitMatrix {
    public final int width;
    public final int height;
    private final com.google.zxing.common.BitMatrix matrix;

    public BitMatrix(com.google.zxing.common.BitMatrix matrix) {
        this.matrix = matrix;
        this.width = matrix.getWidth();
        this.height = matrix.getHeight();
    }

    public final boolean get(int x, int y) {
        return matrix.get(x, y);
    }
}
