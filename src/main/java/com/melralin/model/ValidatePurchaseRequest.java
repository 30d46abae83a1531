/*
 * Builds a validatePurchase request around a body string; cookie, subscribed and timeOwned are
 * optional setters that return this, and timeOwned is stored as a decimal string, so 1000 becomes
 * "1000".
 */
package com.melralin.model;

public final class ValidatePurchaseRequest extends BaseRequest {
   ValidatePurchaseRequest(String body) {
      super("validatePurchase");
      this.put("body", body);
   }

   public final ValidatePurchaseRequest setCookie(String cookie) {
      this.put("cookie", cookie);
      return this;
   }

   public final ValidatePurchaseRequest setSubscribed(boolean subscribed) {
      this.put("subscribed", subscribed);
      return this;
   }

   public final ValidatePurchaseRequest setTimeOwned(long timeOwned) {
      this.put("timeOwned", Long.toString(timeOwned));
      return this;
   }
}
