/*
 * Builds a requestChangeCategory request naming a list of contacts and a category id, which is
 * passed as a long.
 */
package com.melralin.model;

import java.util.List;

public final class RequestChangeCategoryRequest extends BaseRequest {
   RequestChangeCategoryRequest(List<String> contacts, long newCategoryId) {
      super("requestChangeCategory");
      this.put("contacts", contacts);
      this.put("newCategoryId", newCategoryId);
   }
}
