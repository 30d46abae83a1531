package com.melralin.util;

import com.melralin.AppLog;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;

/**
 * Stream helpers: reading a stream whole, copying one into another, closing without a throw.
 */
public final class IoUtils {

    private static final int BUFFER_SIZE = 8192;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private IoUtils() {
    }

    /**
     * Reads the stream to its end. expectedLength (a content length, -1 when unknown) only sizes
     * the buffer.
     */
    public static byte[] readBytes(InputStream in, int expectedLength) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(expectedLength > 0 ? expectedLength : BUFFER_SIZE);
        copy(in, out);
        return out.toByteArray();
    }

    public static byte[] readFully(InputStream in, int expectedLength) throws IOException {
        return readBytes(in, expectedLength);
    }

    public static byte[] readStreamBytes(InputStream in, int expectedLength) throws IOException {
        return readBytes(in, expectedLength);
    }

    /**
     * The stream read to its end as UTF-8 text, or null when it can't be read.
     */
    public static String readString(InputStream in) {
        try {
            return new String(readBytes(in, -1), UTF_8);
        } catch (IOException e) {
            AppLog.logError(e, "IoUtils: failed to read stream");
            return null;
        }
    }

    public static String readStream(InputStream in) {
        return readString(in);
    }

    /**
     * Copies everything left in the input to the output; returns the number of bytes copied.
     */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        long total = 0;
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
            total += read;
        }
        out.flush();
        return total;
    }

    public static long copyStream(InputStream in, OutputStream out) throws IOException {
        return copy(in, out);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // nothing to do
            }
        }
    }

    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }

    /**
     * Disconnects the connection; returns null so the caller can clear its reference.
     */
    public static HttpURLConnection closeQuietly(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
        return null;
    }
}
