/*
 * Parses the home screen payload into a new-content timestamp, the raw newContent array, and lists
 * of banners, sticker packs and collections. The lists are built through JsonModel.parseList and
 * are empty rather than null when their key is missing.
 */
package com.melralin.o.model;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HomeContent extends JsonModel
{
    private long newContentTs;
    private JSONArray newContent;
    private List<Banner2> banners;
    private List<StickerPack> stickerPacks;
    private List<Bundle2> collections;

    @Override
    public final JsonModel fromJson(JSONObject json)
    {
        return parse(json);
    }

    private HomeContent parse(JSONObject json)
    {
        // getLong throws when the key is absent or not numeric; that case is caught and the
        // timestamp falls back to 0.
        try
        {
            // Long
            newContentTs = json.getLong("newContentTs");
        }
        catch (Exception e)
        {
            newContentTs = 0L;
        }

        // JSONArray
        newContent = json.optJSONArray("newContent");

        // Type: Banner2 array
        banners = parseList(Banner2.class, "banners", json);

        // Type: StickerPack array
        stickerPacks = parseStickerPacks(json);

        // Type: Bundle2 array
        collections = parseList(Bundle2.class, "collections", json);

        return this;
    }

    /**
     * Static so callers can pull only the "stickerPacks" list out of a JSON object without
     * building a HomeContent.
     */
    public static List<StickerPack> parseStickerPacks(JSONObject json)
    {
        List<StickerPack> stickers = parseList(StickerPack.class, "stickerPacks", json);

        return stickers;
    }
}
