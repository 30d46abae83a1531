/*
 * Rejects a whole text insertion if any inserted character is not an ASCII letter, digit or space,
 * and otherwise keeps the insertion unchanged.
 */
package com.melralin.util;

import android.text.InputFilter;
import android.text.Spanned;

final class AlphanumericInputFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

      for (int i = start; i < end; i++) {
        String s = Character.toString(source.charAt(i));
        if (!s.matches("[a-z]|[A-Z]|[0-9]| ")) {
          // Returning an empty string drops the entire change, not just the bad character.
          return "";
        }
      }
      return null;

    }
  }
