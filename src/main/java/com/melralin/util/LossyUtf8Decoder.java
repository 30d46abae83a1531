/*
 * Decodes UTF-8 bytes to a String without throwing, and writes the decoder's replacement character
 * for bad input. The single decoder is reset on each call, so one instance should not decode on
 * two threads at once.
 */
package com.melralin.util;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;

public final class LossyUtf8Decoder {
    private final CharsetDecoder decoder;

    public LossyUtf8Decoder() {
        this.decoder = Charset.forName("UTF-8").newDecoder();
        this.decoder.onMalformedInput(CodingErrorAction.REPORT);
        this.decoder.onUnmappableCharacter(CodingErrorAction.REPLACE);
    }

    public final String decode(byte[] data) {
        this.decoder.reset();
        char[] arr = new char[data.length];
        CharBuffer chars = CharBuffer.wrap(arr);
        ByteBuffer bytes = ByteBuffer.wrap(data);
        boolean done;
        do {
            // done is read before decoding, so the loop makes one more pass after the input runs
            // out, and that pass ends it.
            done = !bytes.hasRemaining();
            int posOld = bytes.position();
            int charPosOld = chars.position();
            CoderResult result = this.decoder.decode(bytes, chars, true);
            // Input was consumed without any output: treat it like a decoding error.
            boolean noProgress;
            if (posOld == bytes.position() || charPosOld != chars.position()) {
                noProgress = false;
            } else {
                noProgress = true;
            }
            if (result.isError() || noProgress) {
                chars.append(this.decoder.replacement());
                // Skipping one byte lets decoding resume. For bytes 41 FF 42, the first pass gives
                // "A" and stops at FF, which is replaced and skipped, and the next pass gives "B".
                if (result.isError()) {
                    bytes.get();
                }
            }
        } while (!done);
        return new String(arr, 0, chars.position());
    }
}
