/*
 * Shows the conversation profile's picture card only while participantsSource has entries; in that
 * case it also writes the count into the card's number field and refreshes picturesAdapter.
 */
package com.melralin.ui.activities;

import android.view.View;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

final class MpcPictureCardUpdater extends ObservableMonitor {
    final ViewMpcProfileActivity activity;

    MpcPictureCardUpdater(ViewMpcProfileActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected void evaluate() throws ObservableException {
        View pictureCard = activity.findViewById(R.id.mpc_picture_cardview);
        if (activity.participantsSource.getList().size() > 0) {
            TextView textView = (TextView) activity.findViewById(R.id.mpc_picture_cardview_number_textfield);
            // findViewById returns null when the layout lacks the view, so each view is checked
            // before use.
            if (textView != null)
                textView.setText(String.valueOf(activity.participantsSource.size()));
            if (pictureCard != null)
                pictureCard.setVisibility(View.VISIBLE);
            // The adapter is refreshed only in the non-empty branch; an empty list hides the card
            // without notifying it.
            activity.picturesAdapter.notifyDataSetChanged();
        } else {
            if (pictureCard != null)
                pictureCard.setVisibility(View.GONE);
        }
    }
}
