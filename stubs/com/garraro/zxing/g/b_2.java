// Stands in for the renamed ZXing QRCodeWriter; encodes with com.google.zxing.qrcode.QRCodeWriter.
package com.garraro.zxing.g;

import com.garraro.zxing.BarcodeFormat;
import com.garraro.zxing.WriterException;
import com.google.zxing.qrcode.QRCodeWriter;

public final class b_2 {
    public b_2() {
    }

    public static com.garraro.zxing.b.b_2 a(String contents, BarcodeFormat format, int width, int height)
            throws WriterException {
        try {
            return new com.garraro.zxing.b.b_2(new QRCodeWriter().encode(contents,
                    com.google.zxing.BarcodeFormat.valueOf(format.name()), width, height));
        } catch (com.google.zxing.WriterException | IllegalArgumentException e) {
            throw new WriterException(e);
        }
    }
}
