/*
 * Reads a channel profile (name, website, channel, image path and bio) from JSON; the channel
 * value comes from a differently named key. Every missing or JSON-null field becomes an empty
 * string, even when json itself is null, because optStringOrDefault checks for a null object.
 */
package com.melralin.o.model;

import org.json.JSONObject;

public final class ChannelInfo extends JsonModel
{
    public String name;
    public String website;
    public String channel;
    public String imagePath;
    public String bio;

    @Override
    public final JsonModel fromJson(JSONObject json)
    {
        return parse(json);
    }

    public final ChannelInfo parse(final JSONObject json)
    {
        name = optStringOrDefault(json, "name", "");
        website = optStringOrDefault(json, "website", "");
        channel = optStringOrDefault(json, "bbmChannel", "");
        imagePath = optStringOrDefault(json, "imagePath", "");
        bio = optStringOrDefault(json, "bio", "");
        return this;
    }
}
