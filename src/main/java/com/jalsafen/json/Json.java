package com.jalsafen.json;

import com.garraro.gson.j;

public final class Json {

  /**
   * A single instance, made at class load and shared by every caller.
   */
  public static final j gson = new j();
}
