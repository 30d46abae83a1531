/*
 * Adapter for the chat history settings list, built over the activity's historyOptions. Each row's
 * radio button gets a HistoryOptionClickListener that writes selectedHistoryPeriod and asks
 * historyAdapter to redraw. The checked state is therefore recomputed on every getView instead of
 * being kept in the views.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.RadioButton;

import com.melralin.R;

/**
 * Shows activity.historyOptions as radio buttons. The checked row is the one whose expiry is the same
 * object as selectedExpiry.
 */
final class HistoryOptionAdapter extends BaseAdapter implements ListAdapter {
    final GroupChatHistorySettingsActivity activity;
    private final LayoutInflater inflater;

    public HistoryOptionAdapter(GroupChatHistorySettingsActivity groupchathistorysettingsactivity, Context context) {
        super();
        activity = groupchathistorysettingsactivity;
        inflater = LayoutInflater.from(context);
    }

    private HistoryOption getHistoryOption(int i) {
        return activity.historyOptions.get(i);
    }

    @Override
    public final int getCount() {
        return activity.historyOptions.size();
    }

    @Override
    public final Object getItem(int i) {
        return getHistoryOption(i);
    }

    @Override
    public final long getItemId(int i) {
        // Ids are list positions, so they stay the same only while historyOptions is unchanged.
        return (long)i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        final HistoryOptionViewHolder holder;
        View view1;
        // Reused views keep their tagged holder, and only new rows are inflated and tagged.
        if (view == null) {
            holder = new HistoryOptionViewHolder(activity);
            view1 = inflater.inflate(R.layout.list_item_group_chat_history_setting, viewgroup, false);
            holder.radioButton = (RadioButton)view1.findViewById(R.id.historyRadioButton);
            view1.setTag(holder);
        } else {
            holder = (HistoryOptionViewHolder)view.getTag();
            view1 = view;
        }
        final HistoryOption option = getHistoryOption(i);
        // Every row shares one enabled state taken from adminOnly, so users without edit rights
        // see the options but cannot change them.
        holder.radioButton.setEnabled(isEnabled(i));
        holder.radioButton.setText(option.label);
        boolean flag;
        // With no selection yet (null), every row is unchecked.
        if (activity.selectedHistoryPeriod != null && activity.selectedHistoryPeriod == option.option) {
            flag = true;
        } else {
            flag = false;
        }
        holder.radioButton.setChecked(flag);
        // A new listener is set on each bind, replacing the one left from the row's previous
        // position, so a reused button acts on its current option.
        holder.radioButton.setOnClickListener(new HistoryOptionClickListener(this, option));
        return view1;
    }

    @Override
    public final boolean isEnabled(int i) {
        return activity.adminOnly;
    }
}
