/*
 * Shows an upgrade prompt as a dialog over an empty content view. The intent extras "message" and
 * "negativeButtonText" replace the default body and ignore-button texts. They are kept in static
 * fields, so later buildDialog calls from any context reuse them until new extras replace them.
 * The dialog is shown in onResume and dismissed in onPause unless dismissed is set.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melralin.R;
import com.melralin.setup.BaseSetupActivity;

public class InAppUpgradeActivity extends BaseSetupActivity {
  private android.support.v7.app.AlertDialog dialog;
  boolean dismissed;
  /**
   * Null means the string resource is used; an intent without the extra leaves any earlier value
   * in place.
   */
  private static String customMessage = null;
  private static String customNegativeText = null;

  public
    static android.support.v7.app.AlertDialog buildDialog(Context context, final DialogInterface.OnClickListener okListener) {
    // Both buttons share this listener, which wraps okListener.
    BrowserUpgradeClickListener clickListener = new BrowserUpgradeClickListener(context, okListener);
    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context, R.style.BBMAppTheme_dialog);
    builder = builder.setTitle(context.getString(R.string.inapp_upgrade_dialog_title));
    builder.setMessage(customMessage == null ? context.getString(R.string.inapp_upgrade_dialog_body_text) : customMessage);
    builder.setPositiveButton(context.getString(R.string.inapp_upgrade_dialog_update_button), clickListener);
    builder = builder.setNegativeButton(customNegativeText == null ? context.getString(R.string.inapp_upgrade_dialog_ignore_button) : customNegativeText, clickListener);
    android.support.v7.app.AlertDialog dialog = builder.create();
    // Outside touches are ignored, but a back press can still cancel the dialog, which then
    // reaches the cancel listener set in onCreate.
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A bare View as content leaves only the dialog visible.
    setContentView(new View(this));

    Intent intent = getIntent();
    if (intent.hasExtra("message")) {
      customMessage = getIntent().getStringExtra(
          "message");
    }
    if (intent.hasExtra("negativeButtonText")) {
      customNegativeText = getIntent().getStringExtra("negativeButtonText");
    }
    DialogInterface.OnClickListener okListener = new InAppUpgradeOkListener(InAppUpgradeActivity.this);
    dialog = buildDialog(this, okListener);
    dialog.setOnCancelListener(new InAppUpgradeCancelListener(InAppUpgradeActivity.this));
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (!dismissed) {
      dialog.show();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (!dismissed) {
      dialog.dismiss();
    }
  }
}
