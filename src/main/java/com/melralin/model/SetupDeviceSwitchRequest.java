/*
 * Builds a setupDeviceSwitch request carrying the given migration message string.
 */
package com.melralin.model;

public final class SetupDeviceSwitchRequest extends BaseRequest {
   public SetupDeviceSwitchRequest(String migrationMessage) {
      super("setupDeviceSwitch");
      this.put("migrationMessage", migrationMessage);
   }
}
