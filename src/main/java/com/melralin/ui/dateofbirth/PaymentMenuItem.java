/*
 * One payment menu row: HTML text, an icon resource (0 for none), an action and a line mode, which
 * the three-argument constructor sets to SINGLE_LINE.
 */
package com.melralin.ui.dateofbirth;

public final class PaymentMenuItem {

   public MenuItemAction action;
   public int lineMode;
   String text;
   int iconRes;

   public PaymentMenuItem(String text, int iconRes, MenuItemAction action, int lineMode) {
      this.text = text;
      this.iconRes = iconRes;
      this.action = action;
      this.lineMode = lineMode;
   }

   public PaymentMenuItem(String text, int iconRes, MenuItemAction action) {
      this(text, iconRes, action, LineMode.SINGLE_LINE);
   }

}
