package com.google.zxing.qrcode.encoder;

/**
 * A pair of byte arrays.
 */
final class BytePair {

    /**
     * The first byte array.
     */
    final byte[] first;

    /**
     * The second byte array.
     */
    final byte[] second;

    /**
     * The byte pair constructor.
     * @param first The first byte array.
     * @param second The second byte array.
     */
    BytePair(byte[] first, byte[] second) {
        // Both arrays are kept by reference, so later changes made by the caller show through
        // here.
        this.first = first;
        this.second = second;
    }

}
