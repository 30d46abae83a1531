/*
 * Turns a tap on a broadcast grid item into a tag selection on the activity, after logging the
 * gesture.
 */
package com.melralin.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.melralin.BbmLog;

final class BroadcastItemClickListener implements AdapterView.OnItemClickListener {
  final BroadcastActivity activity;
  BroadcastItemClickListener(BroadcastActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    BbmLog.logGesture("mGridOnItemClickListener onItemClick", BroadcastActivity.class);
    // The adapter's item at the tapped position is cast to String and written to selectedTag.
    activity.selectedTag.set((String) activity.gridAdapter.getItem(i));
  }
}
