/*
 * Parses one product's JSON details into fields while keeping the raw text for toString.
 */
package com.melralin.billing;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails {
  String itemType;
  String productId;
  String type;
  public String price;
  String title;
  String description;
  String json;
  
  public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
    this.itemType = itemType;
    this.json = jsonSkuDetails;
    JSONObject o = new JSONObject(this.json);
    // optString turns a missing field into an empty string, while malformed JSON makes the
    // constructor throw.
    this.productId = o.optString("productId");
    this.type = o.optString("type");
    this.price = o.optString("price");
    this.title = o.optString("title");
    this.description = o.optString("description");
  }
  
  @Override
  public final String toString() {
    return "SkuDetails:" + this.json;
  }
}
