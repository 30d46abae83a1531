/*
 * Integer constants that name the two sticker lists a StickerPack keeps: HERO is 1 and WINGMEN is
 * 2.
 */
package com.melralin.o.model;

public final class StickerType {
    public static final int HERO = 1;
    public static final int WINGMEN = 2;
    private static final int[] VALUES = {HERO, WINGMEN};

    protected StickerType() {
    }
}
