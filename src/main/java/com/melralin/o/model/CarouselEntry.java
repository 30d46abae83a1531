/*
 * Wraps either an owned sticker pack or a store sticker pack, or neither, for a carousel. The kind
 * field records which one it holds so getTitle knows which field to read, and the reference that
 * is not used is always null.
 */
package com.melralin.o.model;

import com.melralin.model.OwnedStickerPack;

public final class CarouselEntry
{
    public final OwnedStickerPack item;
    public final int kind;
    public final StickerPack stickerPack;

    public CarouselEntry(OwnedStickerPack item)
    {
        // Subscribed owned packs get their own kind, but getTitle handles both owned-item kinds
        // the same way.
        if (item.isSubscribed)
        {
            kind = CarouselKind.SUBSCRIBED_ITEM;
        }
        else
        {
            kind = CarouselKind.ITEM;
        }
        this.item = item;
        stickerPack = null;
    }

    public CarouselEntry(StickerPack stickerPack)
    {
        kind = CarouselKind.STICKER_PACK;
        item = null;
        this.stickerPack = stickerPack;
    }

    public CarouselEntry()
    {
        kind = CarouselKind.NONE;
        item = null;
        this.stickerPack = null;
    }

    public final String getTitle()
    {
        String title;
        switch(kind)
        {
            case CarouselKind.SUBSCRIBED_ITEM :
            case CarouselKind.ITEM :
                title = item.iconUrl;
                break;
            case CarouselKind.STICKER_PACK :
                // Store sticker packs take their title from the middle hero sticker's name.
                title = stickerPack.getStickerName(StickerType.HERO, Position.MIDDLE);
                break;
            // NONE, or any unknown kind, yields an empty string rather than null.
            default :
                title = "";
        }
        return title;
    }

}
