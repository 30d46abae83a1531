/*
 * Builds a windowState request holding the state label under "state".
 */
package com.melralin.model;

public final class WindowStateRequest extends BaseRequest {
   WindowStateRequest(WindowState state) {
      super("windowState");
      this.put("state", state.toString());
   }
}
