/*
 * Holds one shared Gson instance for JSON conversion.
 */
package com.jalsafen.json;

import com.google.gson.Gson;

public final class Json {

  public static final Gson gson = new Gson();
}
