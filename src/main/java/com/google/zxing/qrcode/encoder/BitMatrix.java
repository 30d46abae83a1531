package com.google.zxing.qrcode.encoder;

/**
 * The bit matrix, which is a two-dimensional byte array.
 */
public final class BitMatrix {

    /**
     * The bits stored in the bit matrix, indexed by row, then column.
     */
    final byte[][] bits;

    /**
     * The bit matrix width and height.
     */
    public final int width, height;

    /**
     * The bit matrix constructor.
     * @param width The matrix width.
     * @param height The matrix height.
     */
    public BitMatrix(int width, int height) {
        // Rows come first, so cells are read as bits[y][x] and height is the outer array length.
        this.bits = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    /**
     * Get byte at location.
     * @param x The X position.
     * @param y The Y position.
     * @return The byte at the specified position.
     */
    public final byte getBit(int x, int y) {
        return bits[y][x];
    }

    /**
     * Set byte at location.
     * @param x The X position.
     * @param y The Y position.
     * @param val The value to set.
     */
    public final void setValue(int x, int y, int val) {
        // The int is narrowed to a byte, so only its low eight bits are kept; 256 becomes 0.
        bits[y][x] = (byte) val;
    }

    /**
     * Set byte at location to 1 or 0.
     * @param x The X position.
     * @param y The Y position.
     * @param val The value to set.
     */
    public final void setBit(int x, int y, boolean val) {
        bits[y][x] = (byte) (val ? 1 : 0);
    }

    /**
     * Override of {@link Object#toString()}, shows the matrix as 0 and 1
     * characters; any other value is shown as blank.
     */
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder(width * 2 * height + 2);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Cells holding anything but 0 or 1 print as two spaces, which keeps the columns
                // aligned.
                switch (bits[y][x]) {
                    case 0:
                        sb.append(" 0");
                        break;
                    case 1:
                        sb.append(" 1");
                        break;
                    default:
                        sb.append("  ");
                        break;
                }
            }
            sb.append('\n');
        }
        return sb.toString();
    }

}
