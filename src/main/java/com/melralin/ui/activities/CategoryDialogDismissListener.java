/*
 * Hides the soft keyboard of a SelectCategoryActivity whenever a dialog it listens to is
 * dismissed, passing true as the second argument of CommonUtils.hideSoftKeyboard.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

import com.melralin.util.CommonUtils;

final class CategoryDialogDismissListener
implements DialogInterface.OnDismissListener
{
  final SelectCategoryActivity activity;

  CategoryDialogDismissListener(SelectCategoryActivity paramSelectCategoryActivity)
  {
    this.activity = paramSelectCategoryActivity;
  }

  @Override
  public final void onDismiss(DialogInterface paramDialogInterface)
  {
    CommonUtils.hideSoftKeyboard(this.activity, true);
  }
}
