/*
 * Int constants for PaymentMenuItem.lineMode; SINGLE_LINE makes PaymentMenuAdapter show the title
 * on one line.
 */
package com.melralin.ui.dateofbirth;

public final class LineMode {
   protected LineMode() {
   }

   public static final int SINGLE_LINE = 1;
   public static final int MULTI_LINE = 2;

   private static final int[] values = {SINGLE_LINE, MULTI_LINE};
}
