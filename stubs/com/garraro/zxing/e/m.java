// Stands in for the renamed ZXing Writer: encodes content as a barcode of the given format and size.
package com.garraro.zxing.e;

import com.garraro.zxing.a_2;
import com.garraro.zxing.b.b_2;
import com.garraro.zxing.r;

import java.util.Map;

public interface m {
    b_2 a(String contents, a_2 format, int width, int height, Map<?, ?> hints) throws r;
}
