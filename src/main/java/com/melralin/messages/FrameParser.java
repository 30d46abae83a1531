/*
 * Holds parse buffers that reset clears, and offers static byte helpers for frames. isStreamFrame
 * skips leading spaces and checks whether the frame starts with the bytes of {"stream.
 * skipWhitespace and indexAfterQuote each scan forward from a given start.
 */
package com.melralin.messages;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FrameParser {

    /**
     * Cached UTF-8 bytes of the prefix, built on the first call to isStreamFrame.
     */
    private static byte[] streamPrefix;
    boolean parsing;
    final List<ParseBuffer> buffers = new ArrayList<ParseBuffer>();
    int position = 0;

    public FrameParser() {
    }

    public final void reset() {
        this.parsing = false;
        Iterator<ParseBuffer> iterator = this.buffers.iterator();

        while (iterator.hasNext()) {
            ParseBuffer parseBuffer = iterator.next();
            parseBuffer.reset();
        }

        this.position = 0;
    }

    /**
     * For the bytes of '  {"stream":1}' the scan skips two spaces to index 2 and the prefix match
     * starts there. A frame of only spaces yields its length as the start and fails the length
     * check.
     */
    public static boolean isStreamFrame(byte[] frame) {
        if (streamPrefix == null) {
            try {
                streamPrefix = "{\"stream".getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new Error("Unrecoverable error: utf-8 is not supported!");
            }
        }

        return startsWith(frame, skipWhitespace(frame, 0), streamPrefix);
    }

    static int skipWhitespace(byte[] frame, int skipsFromStart) {
        for (int i = skipsFromStart; i < frame.length; ++i) {
            // Only the space byte (32) is skipped; tabs and newlines count as content.
            if (frame[i] != 32) {
                return i;
            }
        }

        return frame.length;
    }

    private static boolean startsWith(byte[] frame, int skipsFromStart, byte[] needle) {
        // A needle longer than what remains after the start returns false before any byte is read,
        // which keeps every index inside the frame.
        if (frame.length - skipsFromStart >= needle.length) {
            for (int i = 0; i < needle.length; ++i) {
                if (frame[i + skipsFromStart] != needle[i]) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }

    // Returns the index just past the next '"' at or after the start, or the frame length if there is none.
    static int indexAfterQuote(byte[] frame, int skipsFromStart) {
        for (int i = skipsFromStart; i < frame.length; ++i) {
            if (frame[i] == 34) {
                return i + 1;
            }
        }

        return frame.length;
    }
}
