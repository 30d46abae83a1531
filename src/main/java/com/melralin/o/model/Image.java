/*
 * Reads an image record from JSON into an id, url and description plus a nested Link. A null
 * object leaves every field unset and still returns this instance.
 */
package com.melralin.o.model;

import org.json.JSONObject;

public class Image extends JsonModel {
    private String id;
    public String url;
    private String description;
    public Link link;

    @Override
    public final JsonModel fromJson(JSONObject json) {
        if (json != null) {
            this.id = optStringOrDefault(json, "id", "");
            this.url = optStringOrDefault(json, "url", "");
            this.description = optStringOrDefault(json, "description", "");
            // With no "link" object, optJSONObject yields null and the new Link keeps null url and
            // description, so link itself is set on every non-null parse.
            this.link = new Link().loadFrom(json.optJSONObject("link"));
        }
        return this;
    }
}
