/*
 * Builds a search request from a cookie and text; disableReturnIdentifier stores returnIdentifier
 * as false and setSuggestedMaxResults adds a numeric limit, and both return this.
 */
package com.melralin.model;

public final class SearchRequest extends BaseRequest {
   SearchRequest(String cookie, String text) {
      super("search");
      this.put("cookie", cookie);
      this.put("text", text);
   }

   public final SearchRequest disableReturnIdentifier() {
      this.put("returnIdentifier", false);
      return this;
   }

   public final SearchRequest setSuggestedMaxResults(long value) {
      this.put("suggestedMaxResults", value);
      return this;
   }
}
