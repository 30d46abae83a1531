/*
 * Mutable Gson body for a visit. The os, device type and platform fields start with fixed
 * defaults, and VisitTask fills in the rest before VisitRequest posts it.
 */
package com.jalsafen.plentycore.api;

import com.google.gson.annotations.SerializedName;

/**
 * Creates JSON representation for visit.
 */
@SuppressWarnings("unused")
public final class VisitInfo {

  @SerializedName("os")                      public String os          = "Android";
  /**
   * Stays null unless VisitTask holds a positive user id.
   */
  @SerializedName("user_id")                 public Long userId;
  @SerializedName("device_type")             public String deviceType  = "mobile";
  @SerializedName("screen_width")            public int screenWidth;
  @SerializedName("screen_height")           public int screenHeight;
  @SerializedName("os_version")              public String osVersion;
  @SerializedName("app_version")             public String appVersion;
  @SerializedName("app_name")                public String appName;
  @SerializedName("platform")                public String platform    = "app-android";
}
