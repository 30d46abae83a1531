/*
 * Dialog button handler that only dismisses its dialog, whichever button was pressed.
 */
package com.melralin.invite;

import android.content.DialogInterface;

/**
* Dismiss the dialog.
*/
final class DismissDialogClickListener implements
      DialogInterface.OnClickListener {
  final InvitesActivity activity;

  DismissDialogClickListener(InvitesActivity activity) {
      this.activity = activity;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
  }
}
