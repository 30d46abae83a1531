/*
 * Action run by ChoiceClickListener when its item is chosen.
 */
package com.melralin.ui.dateofbirth;

public interface ItemCallback {
   void invoke();
}
