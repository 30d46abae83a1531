package com.jalsafen.plentycore.api;

import com.garraro.gson.a.c_2;

/**
 * Creates JSON representation for visit.
 */
@SuppressWarnings("unused")
public final class VisitInfo {

  /**
   * os, deviceType and platform keep these defaults. VisitTask fills the rest, and sets userId
   * only when it is positive.
   */
  @c_2(a = "os")                      public String os          = "Android";
  @c_2(a = "user_id")                 public Long userId;
  @c_2(a = "device_type")             public String deviceType  = "mobile";
  @c_2(a = "screen_width")            public int screenWidth;
  @c_2(a = "screen_height")           public int screenHeight;
  @c_2(a = "os_version")              public String osVersion;
  @c_2(a = "app_version")             public String appVersion;
  @c_2(a = "app_name")                public String appName;
  @c_2(a = "platform")                public String platform    = "app-android";
}
