/*
 * Holds one buffer's byte array and index fields plus a completion flag; reset, also run by the
 * constructor, clears them all and drops the array.
 */
package com.melralin.messages;

final class ParseBuffer {

    byte[] data;
    int offset;
    int length;
    int start;
    int end;
    boolean complete;

    public ParseBuffer() {
        this.reset();
    }

    public final void reset() {
        this.complete = false;
        this.offset = 0;
        this.length = 0;
        this.start = 0;
        this.end = 0;
        this.data = null;
    }
}
