/*
 * Turns Enter in the input field into a send action, unless both the panel and the user settings
 * choose Enter as a new line.
 */
package com.melralin.ui;

import android.view.KeyEvent;
import android.view.View;

import com.melralin.Alaskaki;

final class EnterKeyListener implements View.OnKeyListener {
  final EmoticonInputPanel panel;

  EnterKeyListener(EmoticonInputPanel emoticonInputPanel) {
    this.panel = emoticonInputPanel;
  }

  @Override
  public final boolean onKey(final View view, final int keyCode, final KeyEvent event) {
    boolean consumed = false;

    // In new-line mode the key-down is left unconsumed so the field inserts the line break. Every
    // other Enter event, including key-up, is consumed.
    if (keyCode == KeyEvent.KEYCODE_ENTER) {
      if (event.getAction() == KeyEvent.ACTION_DOWN) {
        if (!panel.keyboardEnterAsNewLine || !Alaskaki.getSettings().keyboardEnterAsNewLine()) {
          if (panel.actionClickedListener != null) {
            panel.actionClickedListener.onSend();
          }
        } else {
          return consumed;
        }
      }
      consumed = true;
    }

    return consumed;
  }
}
