/*
 * Dismisses the dialog on any click, whatever button or item was chosen.
 */
package com.melralin.ui.dateofbirth;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
   public final void onClick(DialogInterface dialogInterface, int which) {
      dialogInterface.dismiss();
   }
}
