/*
 * Shows the group's lists, one row each, with the list's name, its item count and a comment icon.
 * The rows come from GroupListsLoader, and binding queries the service for each list's items and
 * comments.
 */
package com.melralin.ui.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.group.GroupList;
import com.melralin.async.ObservableException;
import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.LegacyObservingAdapter;

final class GroupListsAdapter extends LegacyObservingAdapter {
    final GroupListsActivity activity;

    @Override
    protected final void bindView(View view, Object _item) throws ObservableException {
        // The comment icon is made INVISIBLE rather than GONE, so it keeps its space whether or
        // not the list has comments.
        GroupList list = (GroupList) _item;

        ((InlineImageTextView) view.findViewById(R.id.lists_label)).setText(list.name);

        ((TextView) view.findViewById(R.id.lists_number)).setText(String
                .valueOf(activity.apiService.queryGroupListItems(list.uri).size2()));

        ((ImageView) view.findViewById(R.id.lists_comment)).setVisibility(activity.apiService
                .queryGroupListComments(list.uri).size2() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected final View newView(int position, View recycledView, ViewGroup parent) {
        // Every call inflates a new row; the recycled view is not reused.
        LayoutInflater inflater = LayoutInflater.from(activity);
        return inflater.inflate(R.layout.list_item_group_list, parent, false);
    }

    public GroupListsAdapter(final GroupListsActivity activity) {
        super(new GroupListsLoader(activity));

        this.activity = activity;
    }

}
