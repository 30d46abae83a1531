package com.melralin.ui;

import com.melralin.o.model.CarouselKind;

/**
 * The picker tab case of each CarouselKind (kind - 1): 1 a subscribed pack, 2 an owned pack, 3 a
 * shop pack, 4 the settings entry.
 */
final class ImageLoadTask {
    static final int[] ordinalMap = new int[CarouselKind.values().length];

    static {
        ordinalMap[CarouselKind.SUBSCRIBED_ITEM - 1] = 1;
        ordinalMap[CarouselKind.ITEM - 1] = 2;
        ordinalMap[CarouselKind.STICKER_PACK - 1] = 3;
        ordinalMap[CarouselKind.NONE - 1] = 4;
    }

    private ImageLoadTask() {
    }
}
