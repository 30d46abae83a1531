/*
 * Parses a bundle record from JSON into an id, a name and a list of StoreApp goods. fromJson and
 * loadFrom fill the same three fields and return this same object, so either entry point gives the
 * same result.
 */
package com.melralin.o.model;

import java.util.List;

import org.json.JSONObject;

public class Bundle2 extends JsonModel {
    protected String id = "";
    protected String name = "";
    protected List<StoreApp> virtualGoods = null;

    @Override
    public JsonModel fromJson(JSONObject json) {
        return loadFrom(json);
    }

    public Bundle2 loadFrom(JSONObject json) {
        this.id = optStringOrDefault(json, "id", "");
        this.name = optStringOrDefault(json, "name", "");
        this.virtualGoods = parseList(StoreApp.class, "virtualGoods", json);
        return this;
    }

    public final List<StoreApp> getVirtualGoods() {
        return this.virtualGoods;
    }
}
