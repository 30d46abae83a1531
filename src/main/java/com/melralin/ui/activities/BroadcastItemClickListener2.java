package com.melralin.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.iceberg.ContactRef;

final class BroadcastItemClickListener2 implements AdapterView.OnItemClickListener {
    final BroadcastActivity activity;

    BroadcastItemClickListener2(BroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, final View arg1,
                                  int arg2, long arg3) {
        // The item at arg2 is a ContactRef. Its id, the user's uri, is passed on before the search is
        // cleared.
        AppLog.logGesture("mListOnItemClickListener onItemClick",
                BroadcastActivity.class);
        /** Get id for clicked item*/
        final String clickedListId = ((ContactRef) activity.suggestionAdapter
                .getItem(arg2)).getId();
        BroadcastActivity.addSelectedUri(activity, clickedListId);

        // The input text and the controller query are both reset so they stay in step.
        activity.inputField.setText(activity.getResources().getString(
                R.string.blank));
        activity.searchText.set(""); //$NON-NLS-1$
    }
}
