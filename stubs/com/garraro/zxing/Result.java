// Stands in for the renamed ZXing Result: what a scanned barcode holds.
package com.garraro.zxing;

import java.util.EnumMap;
import java.util.Map;

public final class Result {
    public final String text;
    public final byte[] rawBytes;
    public final ResultPoint[] resultPoints;
    public final BarcodeFormat format;
    public final Map<ResultMetadataType, Object> resultMetadata = new EnumMap<>(ResultMetadataType.class);

    public Result(String text, byte[] rawBytes, ResultPoint[] resultPoints, BarcodeFormat format) {
        this.text = text;
        this.rawBytes = rawBytes;
        this.resultPoints = resultPoints;
        this.format = format;
    }

    /** A result reads as its text. */
    @Override
    public String toString() {
        return text;
    }
}
