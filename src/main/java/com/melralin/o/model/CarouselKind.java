package com.melralin.o.model;

/**
 * The kinds of a CarouselEntry, numbered from 1; a kind minus one indexes the switch maps.
 */
public final class CarouselKind {
    public static final int SUBSCRIBED_ITEM = 1;
    public static final int ITEM = 2;
    public static final int STICKER_PACK = 3;
    public static final int NONE = 4;

    private CarouselKind() {
    }

    public static int[] values() {
        return new int[] { SUBSCRIBED_ITEM, ITEM, STICKER_PACK, NONE };
    }
}
