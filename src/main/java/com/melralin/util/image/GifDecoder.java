package com.melralin.util.image;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads a GIF image (GIF87a/GIF89a) from its bytes and renders its frames one after the other.
 * read parses the headers of all frames; advance moves to the next frame, wrapping round to the
 * first, and getNextFrame draws the current frame over the ones before it as their disposal
 * methods say. Frames are meant to be drawn in order, as an animation plays them.
 */
public final class GifDecoder {

    /** read: the image was parsed. */
    public static final int STATUS_OK = 0;
    /** read: the bytes are no GIF image, or one without frames. */
    public static final int STATUS_FORMAT_ERROR = 1;
    /** read: there were no bytes to read. */
    public static final int STATUS_OPEN_ERROR = 2;

    private static final int MAX_STACK_SIZE = 4096;

    private static final int DISPOSAL_RESTORE_BACKGROUND = 2;
    private static final int DISPOSAL_RESTORE_PREVIOUS = 3;

    /** One frame's header: where it is drawn, how, and where its image data starts. */
    private static final class Frame {
        int ix;
        int iy;
        int iw;
        int ih;
        boolean interlace;
        boolean transparency;
        int transIndex;
        int dispose;
        /** Milliseconds. */
        int delay;
        int bufferStart;
        int[] lct;
    }

    private byte[] data;
    private int pos;
    private int status;

    private int width;
    private int height;
    private int[] gct;

    private final List<Frame> frames = new ArrayList<Frame>();
    private int framePointer = -1;

    // Values of the last graphic control extension, for the frame that follows it.
    private int gceDispose;
    private boolean gceTransparency;
    private int gceTransIndex;
    private int gceDelay;

    private int[] canvas;
    private int[] saved;
    private int lastRendered = -1;

    private final byte[] block = new byte[256];
    private short[] prefix;
    private byte[] suffix;
    private byte[] pixelStack;
    private byte[] pixels;

    /**
     * Parses the image; returns STATUS_OK, STATUS_FORMAT_ERROR or STATUS_OPEN_ERROR.
     */
    public int read(byte[] bytes) {
        clear();
        if (bytes == null || bytes.length == 0) {
            status = STATUS_OPEN_ERROR;
            return status;
        }
        data = bytes;
        pos = 0;
        status = STATUS_OK;
        readHeader();
        if (status == STATUS_OK) {
            readContents();
        }
        if (status == STATUS_OK && frames.isEmpty()) {
            status = STATUS_FORMAT_ERROR;
        }
        return status;
    }

    /**
     * True when the bytes are a GIF image with more than one frame.
     */
    public boolean isAnimated(byte[] bytes) {
        return read(bytes) == STATUS_OK && getFrameCount() > 1;
    }

    public int getFrameCount() {
        return frames.size();
    }

    /** The bytes last read. */
    public byte[] getData() {
        return data;
    }

    /** Index of the current frame; -1 before the first advance. */
    public int getCurrentFrameIndex() {
        return framePointer;
    }

    /** The delay of the frame in milliseconds, or -1 for an index out of range. */
    public int getDelay(int frameIndex) {
        if (frameIndex < 0 || frameIndex >= frames.size()) {
            return -1;
        }
        return frames.get(frameIndex).delay;
    }

    /** Goes back to before the first frame. */
    public void reset() {
        framePointer = -1;
        lastRendered = -1;
    }

    /** Moves to the next frame, after the last one to the first. */
    public void advance() {
        if (!frames.isEmpty()) {
            framePointer = (framePointer + 1) % frames.size();
        }
    }

    /**
     * Draws the current frame over what the frames before it left and returns the whole image;
     * null before the first advance or when the image could not be read.
     */
    public Bitmap getNextFrame() {
        if (status != STATUS_OK || framePointer < 0 || frames.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        if (canvas == null) {
            canvas = new int[width * height];
        }
        final Frame current = frames.get(framePointer);
        if (framePointer != lastRendered) {
            if (framePointer == 0 || lastRendered < 0) {
                Arrays.fill(canvas, 0);
                saved = null;
            } else {
                final Frame previous = frames.get(lastRendered);
                if (previous.dispose == DISPOSAL_RESTORE_BACKGROUND) {
                    fillRect(previous, 0);
                } else if (previous.dispose == DISPOSAL_RESTORE_PREVIOUS && saved != null) {
                    System.arraycopy(saved, 0, canvas, 0, canvas.length);
                }
            }
            if (current.dispose == DISPOSAL_RESTORE_PREVIOUS) {
                saved = canvas.clone();
            }
            drawFrame(current);
            lastRendered = framePointer;
        }
        return Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888);
    }

    /** Drops the image and everything decoded from it. */
    public void clear() {
        data = null;
        frames.clear();
        gct = null;
        canvas = null;
        saved = null;
        pixels = null;
        prefix = null;
        suffix = null;
        pixelStack = null;
        width = 0;
        height = 0;
        framePointer = -1;
        lastRendered = -1;
        gceDispose = 0;
        gceTransparency = false;
        gceTransIndex = 0;
        gceDelay = 0;
    }

    private void fillRect(Frame frame, int color) {
        for (int y = frame.iy; y < frame.iy + frame.ih && y < height; y++) {
            final int start = y * width + frame.ix;
            final int end = Math.min(y * width + width, start + frame.iw);
            for (int i = start; i < end; i++) {
                canvas[i] = color;
            }
        }
    }

    private void drawFrame(Frame frame) {
        int[] act = frame.lct != null ? frame.lct : gct;
        if (act == null) {
            return;
        }
        if (frame.transparency && frame.transIndex < act.length) {
            act = act.clone();
            act[frame.transIndex] = 0;
        }
        decodeImageData(frame);

        int pass = 1;
        int inc = 8;
        int iline = 0;
        for (int i = 0; i < frame.ih; i++) {
            int line = i;
            if (frame.interlace) {
                if (iline >= frame.ih) {
                    pass++;
                    switch (pass) {
                        case 2:
                            iline = 4;
                            break;
                        case 3:
                            iline = 2;
                            inc = 4;
                            break;
                        case 4:
                            iline = 1;
                            inc = 2;
                            break;
                        default:
                            break;
                    }
                }
                line = iline;
                iline += inc;
            }
            line += frame.iy;
            if (line < height) {
                final int k = line * width;
                int dx = k + frame.ix;
                int dlim = dx + frame.iw;
                if (k + width < dlim) {
                    dlim = k + width;
                }
                int sx = i * frame.iw;
                while (dx < dlim) {
                    final int index = pixels[sx++] & 0xff;
                    final int c = index < act.length ? act[index] : 0;
                    if (c != 0) {
                        canvas[dx] = c;
                    }
                    dx++;
                }
            }
        }
    }

    /** LZW-decodes the frame's image data into pixels (one color index a pixel). */
    private void decodeImageData(Frame frame) {
        final int npix = frame.iw * frame.ih;
        if (pixels == null || pixels.length < npix) {
            pixels = new byte[npix];
        }
        if (prefix == null) {
            prefix = new short[MAX_STACK_SIZE];
            suffix = new byte[MAX_STACK_SIZE];
            pixelStack = new byte[MAX_STACK_SIZE + 1];
        }
        pos = frame.bufferStart;
        final int dataSize = read();
        final int clear = 1 << dataSize;
        final int endOfInformation = clear + 1;
        int available = clear + 2;
        int oldCode = -1;
        int codeSize = dataSize + 1;
        int codeMask = (1 << codeSize) - 1;
        for (int code = 0; code < clear && code < MAX_STACK_SIZE; code++) {
            prefix[code] = 0;
            suffix[code] = (byte) code;
        }

        int datum = 0;
        int bits = 0;
        int count = 0;
        int first = 0;
        int top = 0;
        int pi = 0;
        int bi = 0;
        int i = 0;
        while (i < npix) {
            if (top == 0) {
                if (bits < codeSize) {
                    if (count == 0) {
                        count = readBlock();
                        if (count <= 0) {
                            break;
                        }
                        bi = 0;
                    }
                    datum += (block[bi] & 0xff) << bits;
                    bits += 8;
                    bi++;
                    count--;
                    continue;
                }
                int code = datum & codeMask;
                datum >>= codeSize;
                bits -= codeSize;
                if (code > available || code == endOfInformation) {
                    break;
                }
                if (code == clear) {
                    codeSize = dataSize + 1;
                    codeMask = (1 << codeSize) - 1;
                    available = clear + 2;
                    oldCode = -1;
                    continue;
                }
                if (oldCode == -1) {
                    pixelStack[top++] = suffix[code];
                    oldCode = code;
                    first = code;
                    continue;
                }
                final int inCode = code;
                if (code == available) {
                    pixelStack[top++] = (byte) first;
                    code = oldCode;
                }
                while (code > clear) {
                    pixelStack[top++] = suffix[code];
                    code = prefix[code];
                }
                first = suffix[code] & 0xff;
                if (available >= MAX_STACK_SIZE) {
                    break;
                }
                pixelStack[top++] = (byte) first;
                prefix[available] = (short) oldCode;
                suffix[available] = (byte) first;
                available++;
                if ((available & codeMask) == 0 && available < MAX_STACK_SIZE) {
                    codeSize++;
                    codeMask += available;
                }
                oldCode = inCode;
            }
            top--;
            pixels[pi++] = pixelStack[top];
            i++;
        }
        for (i = pi; i < npix; i++) {
            pixels[i] = 0;
        }
    }

    private void readHeader() {
        if (data.length < 13 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
            status = STATUS_FORMAT_ERROR;
            return;
        }
        pos = 6;
        width = readShort();
        height = readShort();
        final int packed = read();
        final boolean gctFlag = (packed & 0x80) != 0;
        final int gctSize = 2 << (packed & 7);
        read(); // background color index
        read(); // pixel aspect ratio
        if (gctFlag) {
            gct = readColorTable(gctSize);
        }
    }

    private void readContents() {
        boolean done = false;
        while (!done && status == STATUS_OK) {
            if (pos >= data.length) {
                // A missing trailer still leaves the frames read so far.
                break;
            }
            final int code = read();
            switch (code) {
                case 0x2C: // image descriptor
                    readFrame();
                    break;
                case 0x21: // extension
                    final int label = read();
                    if (label == 0xF9) {
                        readGraphicControlExtension();
                    } else {
                        skip();
                    }
                    break;
                case 0x3B: // trailer
                    done = true;
                    break;
                case 0x00: // padding
                    break;
                default:
                    status = STATUS_FORMAT_ERROR;
                    break;
            }
        }
    }

    private void readGraphicControlExtension() {
        read(); // block size
        final int packed = read();
        gceDispose = (packed & 0x1c) >> 2;
        if (gceDispose == 0) {
            // Unspecified: keep the frame, as "do not dispose" does.
            gceDispose = 1;
        }
        gceTransparency = (packed & 1) != 0;
        gceDelay = readShort() * 10;
        gceTransIndex = read();
        read(); // block terminator
    }

    private void readFrame() {
        final Frame frame = new Frame();
        frame.ix = readShort();
        frame.iy = readShort();
        frame.iw = readShort();
        frame.ih = readShort();
        final int packed = read();
        final boolean lctFlag = (packed & 0x80) != 0;
        frame.interlace = (packed & 0x40) != 0;
        final int lctSize = 2 << (packed & 7);
        if (lctFlag) {
            frame.lct = readColorTable(lctSize);
        }
        frame.dispose = gceDispose;
        frame.transparency = gceTransparency;
        frame.transIndex = gceTransIndex;
        frame.delay = gceDelay;
        frame.bufferStart = pos;
        read(); // LZW minimum code size
        skip();
        if (status != STATUS_OK) {
            return;
        }
        frames.add(frame);
        gceDispose = 0;
        gceTransparency = false;
        gceTransIndex = 0;
        gceDelay = 0;
    }

    private int[] readColorTable(int colors) {
        if (pos + colors * 3 > data.length) {
            status = STATUS_FORMAT_ERROR;
            return null;
        }
        final int[] table = new int[256];
        for (int i = 0; i < colors; i++) {
            final int r = data[pos++] & 0xff;
            final int g = data[pos++] & 0xff;
            final int b = data[pos++] & 0xff;
            table[i] = 0xff000000 | (r << 16) | (g << 8) | b;
        }
        return table;
    }

    /** Skips data sub-blocks up to and including the empty one that ends them. */
    private void skip() {
        int blockSize;
        do {
            blockSize = read();
            pos += blockSize;
        } while (blockSize > 0 && pos < data.length);
        if (pos > data.length) {
            status = STATUS_FORMAT_ERROR;
        }
    }

    /** Reads the next data sub-block into block; returns its size, 0 at the end. */
    private int readBlock() {
        final int blockSize = read();
        if (blockSize <= 0 || pos + blockSize > data.length) {
            return 0;
        }
        System.arraycopy(data, pos, block, 0, blockSize);
        pos += blockSize;
        return blockSize;
    }

    private int read() {
        if (pos >= data.length) {
            status = STATUS_FORMAT_ERROR;
            return 0;
        }
        return data[pos++] & 0xff;
    }

    private int readShort() {
        return read() | (read() << 8);
    }
}
