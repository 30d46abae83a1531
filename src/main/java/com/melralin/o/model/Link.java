/*
 * Holds a url and description read from a JSON object. A null object is skipped, so the fields
 * keep what they held before, which is null on a fresh instance.
 */
package com.melralin.o.model;

import org.json.JSONObject;

public final class Link extends JsonModel {
    public String url;
    public String description;

    @Override
    public final JsonModel fromJson(JSONObject json) {
        return loadFrom(json);
    }

    public final Link loadFrom(JSONObject json) {
        if (json != null) {
            this.description = optStringOrDefault(json, "description", "");
            this.url = optStringOrDefault(json, "url", "");
        }
        return this;
    }
}
