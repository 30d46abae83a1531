package com.melralin.util.emoticon;

/**
 * One emoticon: its code (1-based position in the picker, negative for entries the picker leaves
 * out), the name that accessibility reads, the text sequence typed for it and the glyph shown.
 */
public final class EmoticonEntry {
    public final int code;
    public final String name;
    public final String sequence;
    final String glyph;

    EmoticonEntry(final int code, final String name, final String sequence, final String glyph) {
        this.code = code;
        this.name = name;
        this.sequence = sequence;
        this.glyph = glyph;
    }
}
