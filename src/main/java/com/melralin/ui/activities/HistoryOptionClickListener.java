/*
 * Click handler for one history radio button that makes its option the selected retention period.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

final class HistoryOptionClickListener implements View.OnClickListener {
    final HistoryOptionAdapter adapter;
    final HistoryOption option;

    HistoryOptionClickListener(HistoryOptionAdapter historyoptionadapter, HistoryOption historyoption) {
        super();
        adapter = historyoptionadapter;
        option = historyoption;
    }

    @Override
    public final void onClick(View view) {
        AppLog.logGesture("historyRadioButton Positive Button Clicked", GroupChatHistorySettingsActivity.class);
        // Clicking the option that is already selected does nothing. Otherwise the selection
        // changes and the whole list is redrawn, so the previously checked row is cleared.
        if (adapter.activity.selectedHistoryPeriod != option.option) {
            adapter.activity.selectedHistoryPeriod = option.option;
            adapter.activity.historyAdapter.notifyDataSetChanged();
        }
    }
}
