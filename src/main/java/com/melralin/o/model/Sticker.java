/*
 * Parses one sticker record from JSON: its id, name, icon and thumbnail URLs, a hidden flag, and
 * lists of Image and StickerPromotion entries read through parseList. A null object leaves the
 * instance untouched.
 */
package com.melralin.o.model;

import java.util.List;

import com.melralin.store.model.StickerPromotion;

import org.json.JSONObject;

public class Sticker extends JsonModel {
    public String id;
    public List<Image> images;
    private String name;
    public boolean hidden;
    public String thumbnailUrl;
    public String iconUrl;
    public List<StickerPromotion> promotions;

    @Override
    public final JsonModel fromJson(JSONObject json) {
        if (json != null) {
            this.id = optStringOrDefault(json, "id", "");
            // A missing or non-boolean "hidden" value reads as true, so only an explicit false
            // clears the flag.
            this.hidden = json.optBoolean("hidden", true);
            this.name = optStringOrDefault(json, "name", "");
            this.thumbnailUrl = optStringOrDefault(json, "thumbnailUrl", "");
            this.iconUrl = optStringOrDefault(json, "iconUrl", "");
            this.images = parseList(Image.class, "images", json);
            this.promotions = parseList(StickerPromotion.class, "promotions", json);
        }
        return this;
    }
}
