// Stands in for the renamed ZXing WriterException: the content could not be encoded.
package com.garraro.zxing;

public class WriterException extends Exception {
    public WriterException(Throwable cause) {
        super(cause);
    }
}
