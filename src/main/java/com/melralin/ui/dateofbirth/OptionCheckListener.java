/*
 * Mirrors the owner's two checkboxes into checkedStates[0] and checkedStates[1], then sets the
 * first or second line to VISIBLE or GONE from the owner's isFirstChecked or isSecondChecked;
 * changes from any other button are ignored.
 */
package com.melralin.ui.dateofbirth;

import android.view.View;
import android.widget.CompoundButton;

final class OptionCheckListener implements CompoundButton.OnCheckedChangeListener {
   final CustomInfoCheckboxDialog owner;

   OptionCheckListener(CustomInfoCheckboxDialog owner) {
      this.owner = owner;
   }

   public final void onCheckedChanged(CompoundButton button, boolean checked) {
      if (button == this.owner.firstCheckbox) {
         this.owner.checkedStates[0] = checked;
         this.owner.setFirstLineVisibility(!this.owner.isFirstChecked() ? View.GONE : View.VISIBLE);
      } else if (button == this.owner.secondCheckbox) {
         this.owner.checkedStates[1] = checked;
         this.owner.setSecondLineVisibility(!this.owner.isSecondChecked() ? View.GONE : View.VISIBLE);
      }

   }
}
