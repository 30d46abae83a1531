/*
 * Opens GroupEventDetailsActivity for the tapped event, passing the event's URI from the adapter
 * and the activity's group URI as intent extras.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melralin.AppLog;
import com.melralin.group.CalendarEvent2;

/**
 * A click listener to open the event details activity.
 */
final class EventItemClickListener implements AdapterView.OnItemClickListener {

    final GroupEventsActivity activity;

    EventItemClickListener(GroupEventsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        AppLog.logGesture("eventlistview onItemClick",
                GroupEventsActivity.class);
        // The adapter item at the tapped position is cast to CalendarEvent2 and only its uri is
        // sent on, under the key eventUri.
        String eventUri = ((CalendarEvent2) activity.eventsAdapter.getItem(position)).uri;
        Intent intent = new Intent(activity, GroupEventDetailsActivity.class);

        intent.putExtra("eventUri", eventUri);
        intent.putExtra("groupUri", activity.groupUri);
        activity.startActivity(intent);
    }
}
