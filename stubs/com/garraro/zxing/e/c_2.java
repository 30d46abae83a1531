// Stands in for the renamed ZXing Code128Writer; encodes with com.google.zxing.oned.Code128Writer.
package com.garraro.zxing.e;

import com.garraro.zxing.a_2;
import com.garraro.zxing.b.b_2;
import com.garraro.zxing.r;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.oned.Code128Writer;

import java.util.Map;

public final class c_2 implements m {
    public c_2() {
    }

    @Override
    public final b_2 a(String contents, a_2 format, int width, int height, Map<?, ?> hints) throws r {
        try {
            return new b_2(new Code128Writer().encode(contents, BarcodeFormat.valueOf(format.name()), width, height));
        } catch (IllegalArgumentException e) {
            throw new r(e);
        }
    }
}
