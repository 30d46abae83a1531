package com.briroto.android.hal.crypto;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Filter stream that Base64-encodes or decodes bytes as they are written. A partial group waits in
 * buffer until it is full or the stream closes.
 */
public final class Base64OutputStream extends FilterOutputStream {
    private boolean encode;
    private int bufferLength;
    private int bufferPosition;
    private int lineLength;
    private boolean breakLines;
    private byte[] buffer;
    private byte[] encodedBuffer;
    private int options;
    private byte[] decodabet;
    private boolean suspended;

    /**
     * Wraps the given stream; the options select encoding or decoding and line breaking.
     * @param out <tt>OutputStream</tt> to which data will be written.
     */
    public Base64OutputStream(OutputStream out, int options) {
        super(out);

        // Bit 8 turns on line breaks and bit 1 selects encoding; without bit 1 the stream decodes.
        breakLines = (options & 8) != 0;
        encode = (options & 1) != 0;
        // Encoding turns each 3 input bytes into 4 characters. Decoding consumes 4 characters per
        // group.
        bufferLength = encode ? 3 : 4;
        buffer = new byte[bufferLength];
        bufferPosition = 0;
        lineLength = 0;
        suspended = false;
        encodedBuffer = new byte[4];

        this.options = options;
        decodabet = Base64Codec.getDecodabet(options);
    } // end constructor

    @Override
    public void write(int theByte) throws IOException {
        // Encoding suspended?
        if (suspended) {
            this.out.write(theByte);
            return;
        } // end if: supsended

        // Encode?
        if (encode) {
            buffer[bufferPosition++] = (byte) theByte;
            if (bufferPosition >= bufferLength) { // Enough to encode.
                this.out.write(Base64Codec.encode3to4(encodedBuffer, buffer, bufferLength, options));

                lineLength += 4;
                // Each group adds 4 characters, so a newline follows every 19 groups, which is 76
                // characters.
                if (breakLines && lineLength >= 76) {
                    this.out.write('\n');
                    lineLength = 0;
                } // end if: end of line

                bufferPosition = 0;
            } // end if: enough to output
        } // end if: encoding

        // Else, Decoding
        else {
            // Meaningful Base64 character? (-5 marks white space)
            if (decodabet[theByte & 0x7f] > -5) {
                buffer[bufferPosition++] = (byte) theByte;
                if (bufferPosition >= bufferLength) { // Enough to output.
                    int len = Base64Codec.decode4to3(buffer, encodedBuffer, options);
                    this.out.write(encodedBuffer, 0, len);
                    bufferPosition = 0;
                } // end if: enough to output
            } // end if: meaningful base64 character
            else if (decodabet[theByte & 0x7f] != -5) {
                // Only the low 7 bits index decodabet, so bytes 0x80 and above share entries with
                // 0x00 to 0x7f. White space (-5) is skipped without being buffered, and values
                // below -5 are rejected.
                throw new IOException("Invalid character in Base64 data.");
            } // end else: not white space either
        } // end else: decoding
    } // end write

    /**
     * Calls {@link #write(int)} repeatedly until <var>len</var>
     * bytes are written.
     * @param theBytes array from which to read bytes
     * @param off     offset for array
     * @param len     max number of bytes to read into array
     */
    @Override
    public void write(byte[] theBytes, int off, int len) throws IOException {
        // Encoding suspended?
        if (suspended) {
            // While suspended, bytes pass through unchanged and any buffered partial group is left
            // as it is.
            this.out.write(theBytes, off, len);
            return;
        } // end if: supsended

        for (int i = 0; i < len; i++) {
            write(theBytes[off + i]);
        } // end for: each byte written
    } // end write

    /**
     * Writes any pending encoded bytes and closes the stream.
     */
    @Override
    public void close() throws IOException {
        // Base class both flushes and closes.
        if (bufferPosition > 0) {
            if (encode) {
                // A final group of 1 or 2 bytes is still encoded to 4 characters.
                this.out.write(Base64Codec.encode3to4(encodedBuffer, buffer, bufferPosition, options));
            } // end if: encoding
            else {
                // Decoding needs whole 4-character groups, so leftover characters mean truncated
                // input.
                throw new IOException("Base64 input not properly padded.");
            } // end else: decoding
            bufferPosition = 0;
        } // end if: buffer partially full
        super.close();

        // After close, buffer and out are null, so a later write that reaches either of them
        // fails.
        buffer = null;
        out = null;
    }
}
