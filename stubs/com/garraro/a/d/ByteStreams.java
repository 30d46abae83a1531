// Stands in for the renamed Guava ByteStreams; hands on to com.google.common.io.ByteStreams.
package com.garraro.a.d;

import java.io.IOException;
import java.io.InputStream;

public final class ByteStreams {
    private ByteStreams() {
    }

    public static byte[] toByteArray(InputStream in) throws IOException {
        return com.google.common.io.ByteStreams.toByteArray(in);
    }
}
