/*
 * Reads one sub-SKU entry (sku, duration and content id) from JSON. title and product are not read
 * from JSON, and a null object leaves every field untouched.
 */
package com.melralin.o.model;

import com.melralin.billing.Inventory;

import org.json.JSONObject;

public class SubSku extends JsonModel
{
    public String sku;
    public String duration;
    public String bangoContentId;
    public String title;
    public Inventory product;

    @Override
    public final JsonModel fromJson(JSONObject json)
    {
        if (json != null)
        {
            sku            = optStringOrDefault(json, "sku", "");
            duration       = optStringOrDefault(json, "duration", "");
            bangoContentId = optStringOrDefault(json, "bangoContentId", "");
        }
        return this;
    }
}
