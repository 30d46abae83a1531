/*
 * Lets one object serve as both the click listener and the cancel listener of a dialog, so
 * pressing any button or cancelling the dialog finishes the held activity.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Simple listener that finishes the given activity.
 */
public final class FinishListener
    implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

  private final Activity activity;

  public FinishListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialogInterface) {
    activity.finish();
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    activity.finish();
  }

}
