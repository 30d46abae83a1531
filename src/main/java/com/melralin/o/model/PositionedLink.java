/*
 * Reads a link URL and its position from JSON; a missing or unknown position becomes
 * Position.OTHER.
 */
package com.melralin.o.model;

import org.json.JSONObject;

public class PositionedLink extends JsonModel
{
    String url;
    Position position;

    @Override
    public final JsonModel fromJson(JSONObject json)
    {
        url = optStringOrDefault(json, "url", "");
        position = Position.fromValue(optStringOrDefault(json, "position", ""));
        return this;
    }
}
