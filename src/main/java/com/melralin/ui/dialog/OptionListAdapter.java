package com.melralin.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of an option dialog: the text of each DialogOption.
 */
public final class OptionListAdapter extends BaseAdapter {
    private final Context context;
    private final List<DialogOption> options;

    public OptionListAdapter(Context context, List<DialogOption> options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public final int getCount() {
        return options.size();
    }

    @Override
    public final Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return options.get(position).value;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        view.setText(options.get(position).textId);
        return view;
    }
}
