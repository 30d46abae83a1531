/*
 * Callback that receives an int index through onSelect.
 */
package com.melralin.ui.dateofbirth;

public interface IndexSelectionListener {
   public void onSelect(int index);
}
