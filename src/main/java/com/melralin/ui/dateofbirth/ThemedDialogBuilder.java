/*
 * Holds a context and an AlertDialog.Builder created for it with the BBMAppTheme_dialog style;
 * ChoiceClickListener keeps one.
 */
package com.melralin.ui.dateofbirth;

import android.content.Context;

import com.melralin.R;

public final class ThemedDialogBuilder {
   public final android.support.v7.app.AlertDialog.Builder builder;
   public final Context context;

   public ThemedDialogBuilder(Context context) {
      this.context = context;
      this.builder = new android.support.v7.app.AlertDialog.Builder(this.context, R.style.BBMAppTheme_dialog);
   }
}
