/*
 * Handles the back key for the non-cancelable DateTimeDialog. It consumes the key, cancels the
 * dialog and clears the owner's dialogShowing flag so a later click can open a new dialog. Other
 * keys pass through unconsumed.
 */
package com.melralin.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.melralin.AppLog;

final class DialogBackKeyListener implements DialogInterface.OnKeyListener {
  final DateTimeDialog dialog;

  DialogBackKeyListener(DateTimeDialog dateTimeDialog) {
    this.dialog = dateTimeDialog;
  }

  @Override
  public final boolean onKey(final DialogInterface dialog_, final int keyCode, final KeyEvent event) {
    boolean eventConsumed = false;
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      AppLog.logGesture("Back pressed", DateTimePickerView.class);
      eventConsumed = true;
      dialog.cancel();
      dialog.picker.dialogShowing = false;
    }

    return eventConsumed;
  }
}
