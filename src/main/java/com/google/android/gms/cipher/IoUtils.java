package com.google.android.gms.cipher;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils {

    /**
     * Both streams are closed in every case, even when read or write throws. Returns the number of
     * bytes copied.
     */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        long total = 0L;
        byte[] buffer = new byte[1024];

        try {
            while (true) {
                // Reads up to 1024 bytes per pass until end of stream.
                int c = in.read(buffer, 0, buffer.length);
                if (c == -1) {
                    return total;
                }

                total += (long) c;
                out.write(buffer, 0, c);
            }
        } finally {
            closeQuietly((Closeable) in);
            closeQuietly((Closeable) out);
        }
    }

    /**
     * Null is ignored and close failures are swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }

    }
}
