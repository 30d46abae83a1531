/*
 * On click, logs the gesture under the LocationBubble class and asks the task's owning bubble to
 * open a map for the location captured at construction.
 */
package com.melralin.ui.messages;

import android.view.View;

import com.melralin.AppLog;
import com.melralin.model.GeoLocation;

final class LocationClickListener implements View.OnClickListener {

    final LocationUpdateTask task;
    final GeoLocation location;

    LocationClickListener(LocationUpdateTask updateTask, GeoLocation geoLocation) {
        task = updateTask;
        location = geoLocation;
    }

    @Override
    public final void onClick(View paramView) {
        AppLog.logGesture("ImageMapView Clicked", LocationBubble.class);
        task.owner.openLocationMap(location);
    }
}
