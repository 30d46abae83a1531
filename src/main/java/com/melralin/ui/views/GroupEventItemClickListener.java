/*
 * Opens GroupEventDetailsActivity for the tapped event row, passing the event's uri as "eventUri"
 * and the card's group uri as "groupUri".
 */
package com.melralin.ui.views;

import android.content.Intent;
import android.view.View;

import com.melralin.ui.activities.GroupEventDetailsActivity;

final class GroupEventItemClickListener implements View.OnClickListener
{
    GroupEventItemClickListener(final GroupEventItemRunnable item) {
      this.item = item;
    }

    @Override
    public final void onClick(final View view) {
        final Intent intent = new Intent(this.item.card.getContext(), GroupEventDetailsActivity.class);
        intent.putExtra("eventUri", this.item.event.uri);
        intent.putExtra("groupUri", this.item.card.getGroupUri());
        // The card's context is an Activity, since GroupEventItemRunnable casts it, so the intent
        // starts without a new-task flag.
        this.item.card.getContext().startActivity(intent);
    }

    final GroupEventItemRunnable item;
}
