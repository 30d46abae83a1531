package com.melralin.store.model;

import com.melralin.o.model.JsonModel;
import com.melralin.o.model.Link;

import org.json.JSONObject;

/**
 * One promotion of a sticker: the link the sticker details screen offers for it.
 */
public class StickerPromotion extends JsonModel {

    public Link link;

    @Override
    public final JsonModel fromJson(JSONObject json) {
        // A promotion without a "link" object gets a link with no fields set.
        this.link = new Link().loadFrom(json.optJSONObject("link"));
        return this;
    }
}
