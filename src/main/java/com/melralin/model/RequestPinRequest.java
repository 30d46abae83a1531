/*
 * Builds a requestPin request with a cookie and the list of long regIds.
 */
package com.melralin.model;

import java.util.List;

public final class RequestPinRequest extends BaseRequest {
   public RequestPinRequest(String cookie, List<Long> regIds) {
      super("requestPin");
      this.put("cookie", cookie);
      this.put("regIds", regIds);
   }
}
