/*
 * Watches an input field and publishes whether it holds text, either to the status bar's
 * keyboardShown flag or to the panel's timebombEditable flag.
 */
package com.melralin.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class InputTextWatcher implements TextWatcher {
  final EmoticonInputPanel panel;
  final PersonalStatusBar bar;

  /**
   * Each constructor sets exactly one owner. afterTextChanged checks bar first and otherwise
   * relies on panel.
   */
  InputTextWatcher(PersonalStatusBar personalStatusBar) {
    this.panel = null;
    this.bar = personalStatusBar;
  }

  InputTextWatcher(EmoticonInputPanel emoticonInputPanel) {
    this.panel = emoticonInputPanel;
    this.bar = null;
  }

  /**
   * Only the final text matters, so the two per-change callbacks stay empty.
   */
  @Override
  public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
  }

  @Override
  public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
  }

  @Override
  public final void afterTextChanged(final Editable s) {
    final String textToSend = s.toString();
    if (bar != null) {
      bar.keyboardShown.set(Boolean.valueOf(!textToSend.isEmpty()));
      return;
    }
    panel.timebombEditable.set(Boolean.valueOf(!TextUtils.isEmpty(textToSend)));
  }
}
