/*
 * Asks the input method manager to show the soft keyboard for the owner's input field;
 * InputDialogFragment.onStart posts it on that field.
 */
package com.melralin.ui.dateofbirth;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable {
   final InputDialogFragment owner;

   ShowKeyboardRunnable(InputDialogFragment owner) {
      this.owner = owner;
   }

   public final void run() {
      ((InputMethodManager) this.owner.inputField.getContext().
         getSystemService(Context.INPUT_METHOD_SERVICE))
         .showSoftInput(this.owner.inputField, InputMethodManager.SHOW_IMPLICIT);
   }
}
