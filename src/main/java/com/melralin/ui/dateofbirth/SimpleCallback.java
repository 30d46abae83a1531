/*
 * Callback with one method, perform, which takes and returns nothing.
 */
package com.melralin.ui.dateofbirth;

public interface SimpleCallback {
   void perform();
}
