/*
 * Action held by each PaymentMenuItem, with a single execute method.
 */
package com.melralin.ui.dateofbirth;

public interface MenuItemAction {
   void execute();
}
