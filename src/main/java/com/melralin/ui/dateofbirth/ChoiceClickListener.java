/*
 * Runs the callback of the chosen VoiceCallRatingItem in choices and then cancels the dialog.
 */
package com.melralin.ui.dateofbirth;

import android.content.DialogInterface;

import java.util.List;

public final class ChoiceClickListener implements DialogInterface.OnClickListener {
   final ThemedDialogBuilder dialog;
   final List choices;

   public ChoiceClickListener(ThemedDialogBuilder dialog, List choices) {
      this.dialog = dialog;
      this.choices = choices;
   }

   public final void onClick(DialogInterface dialogInterface, int which) {
      VoiceCallRatingItem choice = null;
      // An index outside 0..size-1, such as a negative button constant, runs no callback, but the
      // dialog is still cancelled.
      if (which >= 0 && which < this.choices.size()) {
         choice = (VoiceCallRatingItem) this.choices.get(which);
      }

      if (choice != null && choice.callback != null) {
         choice.callback.invoke();
      }

      dialogInterface.cancel();
   }
}
