/*
 * Click listener that setDismissOnNegative installs as the negative button handler; any click
 * dismisses the dialog.
 */
package com.melralin.ui.dateofbirth;

import android.content.DialogInterface;

final class DismissOnClickListener implements DialogInterface.OnClickListener {
   final BaseInfoDialogFragment owner;

   DismissOnClickListener(BaseInfoDialogFragment owner) {
      this.owner = owner;
   }

   public final void onClick(DialogInterface dialogInterface, int which) {
      dialogInterface.dismiss();
   }
}
