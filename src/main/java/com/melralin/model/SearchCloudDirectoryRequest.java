/*
 * Builds a searchCloudDirectory request from a cookie and a query; the optional setter adds a
 * boolean flag and returns this for chaining.
 */
package com.melralin.model;

public final class SearchCloudDirectoryRequest extends BaseRequest {
   public SearchCloudDirectoryRequest(String cookie, String query) {
      super("searchCloudDirectory");
      this.put("cookie", cookie);
      this.put("query", query);
   }

   public final SearchCloudDirectoryRequest setIncludeNonBbmUsers(boolean includeNonBBMUsers) {
      this.put("includeNonBBMUsers", includeNonBBMUsers);
      return this;
   }
}
