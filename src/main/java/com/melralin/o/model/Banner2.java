/*
 * Reads a banner's id, link url, image url and duration from JSON. Missing strings become empty
 * and a missing duration becomes 0.
 */
package com.melralin.o.model;

import org.json.JSONObject;

public class Banner2 extends JsonModel
{
    private String id;
    private String url;
    private String imageUrl;
    private int duration;

    @Override
    public final JsonModel fromJson(JSONObject json)
    {
        id          = optStringOrDefault(json, "id", "");
        url         = optStringOrDefault(json, "url", "");
        imageUrl    = optStringOrDefault(json, "imageUrl", "");
        duration    = json.optInt("duration", 0);
        return this;
    }
}
