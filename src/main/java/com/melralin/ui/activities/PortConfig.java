package com.melralin.ui.activities;

import java.io.Serializable;
import java.util.Properties;

public final class PortConfig implements Serializable {
  public Properties properties;

  /**
   * @return The configured "port" value, or 2206 if it is missing or invalid.
   */
  public final int getPort() {
    int port = 2206;
    String portStr = properties.getProperty("port");
    if (portStr != null) {
      try {
        port = Integer.parseInt(portStr);
      } catch (NumberFormatException ignore) {
      }
    }
    return port;
  } 

  /**
   * @return The configured "groupPort" value, or 2207 if it is missing or invalid.
   */
  public final int getGroupPort() {
    int port = 2207;
    String portStr = properties.getProperty("groupPort");
    if (portStr != null) {
      try {
        port = Integer.parseInt(portStr);
      } catch (NumberFormatException ignore) {
      }
    }
    return port;
  } 

  /**
   * @return The configured "adsPort" value, or 2208 if it is missing or invalid.
   */
  public final int getAdsPort() {
    int port = 2208;
    String portStr = properties.getProperty("adsPort");
    if (portStr != null) {
      try {
        port = Integer.parseInt(portStr);
      } catch (NumberFormatException ignore) {
      }
    }
    return port;
  } 

}
