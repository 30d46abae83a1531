// Stands in for the renamed ZXing WriterException under its short name.
package com.garraro.zxing;

public final class r extends WriterException {
    public r(Throwable cause) {
        super(cause);
    }
}
