/*
 * Syncs the group profile's picture section with groupObserver: it shows the pictures RecyclerView
 * only when the list is non-empty, writes the count into the number field, and refreshes
 * picturesAdapter.
 */
package com.melralin.ui.activities;

import android.view.View;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

final class PictureCardUpdater extends ObservableMonitor {
    final ViewGroupProfileActivity activity;

    PictureCardUpdater(ViewGroupProfileActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected void evaluate() throws ObservableException {
        View pictureRecycler = activity.findViewById(R.id.group_pictures_recylerview);
        TextView textView = (TextView) activity.findViewById(R.id.mpc_picture_cardview_number_textfield);
        // The views may be missing from the layout, hence the null checks; groupObserver and
        // picturesAdapter are used unchecked, so they must be set first.
        if (pictureRecycler != null) {
            pictureRecycler.setVisibility(activity.groupObserver.getList().size() > 0 ? View.VISIBLE : View.GONE);
        }
        if (textView != null)
            textView.setText(String.valueOf(activity.groupObserver.size()));
        // Unlike the conversation card, the adapter is notified even when the list is empty.
        activity.picturesAdapter.notifyDataSetChanged();
    }

}
