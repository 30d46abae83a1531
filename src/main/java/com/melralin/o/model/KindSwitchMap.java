package com.melralin.o.model;

/**
 * Maps a CarouselKind, minus one, to a switch case: the two owned kinds to 1 and 2, a shop sticker
 * pack to 3. NONE is left at 0 and falls to the default branch.
 */
public class KindSwitchMap {
    public static final int[] ordinalMap = new int[CarouselKind.values().length];

    static {
        ordinalMap[CarouselKind.SUBSCRIBED_ITEM - 1] = 1;
        ordinalMap[CarouselKind.ITEM - 1] = 2;
        ordinalMap[CarouselKind.STICKER_PACK - 1] = 3;
    }
}
