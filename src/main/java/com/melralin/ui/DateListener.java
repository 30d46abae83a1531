/*
 * Callback that receives the date a user picked.
 */
package com.melralin.ui;

import java.util.Date;

public interface DateListener {
  void onDateSelected(Date date);
}
