/*
 * Reads vendor details from JSON, taking the channel pin from a differently named key. A null
 * object leaves every field null, while a present object turns missing keys into empty strings.
 * parse returns this, so it can be chained after new Vendor().
 */
package com.melralin.o.model;

import org.json.JSONObject;

public final class Vendor extends JsonModel
{
    public String name;
    public String websiteUrl;
    public String channelPin;
    public String imageUrl;
    public String description;

    @Override
    public final JsonModel fromJson(JSONObject json)
    {
        return parse(json);
    }

    public final Vendor parse(final JSONObject json)
    {
        if (json != null)
        {
            name = optStringOrDefault(json, "name", "");
            websiteUrl = optStringOrDefault(json, "websiteUrl", "");
            channelPin = optStringOrDefault(json, "bbmChannelPin", "");
            imageUrl = optStringOrDefault(json, "imageUrl", "");
            description = optStringOrDefault(json, "description", "");
        }
        return this;
    }
}
