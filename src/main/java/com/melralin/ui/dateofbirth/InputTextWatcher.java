/*
 * Keeps the owner's positive button enabled only while the field holds non-whitespace text,
 * checked on every change.
 */
package com.melralin.ui.dateofbirth;

import android.text.Editable;
import android.text.TextWatcher;

final class InputTextWatcher implements TextWatcher {
   final InputDialogFragment owner;

   InputTextWatcher(InputDialogFragment owner) {
      this.owner = owner;
   }

   /**
    * Reads the field itself rather than the arguments; for example, "  a " enables the button and
    * "   " disables it.
    */
   public final void onTextChanged(CharSequence charSequence, int i, int oldSize, int newSize) {
      if (this.owner.inputField.getText().toString().trim().length() == 0) {
         this.owner.setPositiveEnabled(false);
      } else {
         this.owner.setPositiveEnabled(true);
      }

   }

   public final void beforeTextChanged(CharSequence charSequence, int i, int j, int k) {
   }

   public final void afterTextChanged(Editable editable) {
   }
}
