/*
 * Keeps one SharedPreferences reference in a package-visible final field and has no behaviour of
 * its own.
 */
package com.melralin.ui;

import android.content.SharedPreferences;

public final class SharedPreferencesHolder {
  final SharedPreferences prefs;

  public SharedPreferencesHolder(SharedPreferences pref) {
    prefs = pref;
  }
}
