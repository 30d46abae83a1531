/*
 * Builds a chat row for a shared location and runs a LocationUpdateTask, which is started on each
 * bind. createView must run first, since it makes the holder and the thumbnail, address and
 * accuracy views that recycle clears. recycle stops the running task before clearing the row.
 * openLocationMap turns a location into a geo URI for a map application.
 */
package com.melralin.ui.messages;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.model.GeoLocation;
import com.melralin.ui.chats.ItemDelegate;
import com.melralin.util.image.ImageWorker;

/**
 * Chat bubble of a shared location: a map thumbnail, the address and its accuracy. The location
 * is filled in by LocationUpdateTask once the sender's consent is known; a tap on the map opens
 * the location in a map application.
 */
public final class LocationBubble implements ItemDelegate<MessageItem> {
    final Context context;
    final ImageWorker imageWorker;
    private final boolean incoming;
    private LocationUpdateTask updateTask;
    private MessageViewHolder binder;
    /**
     * Id of the bound message's location; null once the row is recycled.
     */
    String locationId;
    ImageView thumbView;
    TextView addressText;
    TextView accuracyText;

    public LocationBubble(Context context, boolean incoming, ImageWorker imageWorker) {
        this.context = context;
        this.incoming = incoming;
        this.imageWorker = imageWorker;
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup parent) {
        if (incoming) {
            binder = new IncomingMessageViewHolder(inflater, parent);
        } else {
            binder = new OutgoingMessageViewHolder(inflater, parent);
        }
        View view = binder.createView(inflater, R.layout.chat_bubble_location, true);
        thumbView = (ImageView) view.findViewById(R.id.message_location_thumbnail);
        addressText = (TextView) view.findViewById(R.id.message_location_address);
        accuracyText = (TextView) view.findViewById(R.id.message_location_accuracy);
        return binder.getRoot();
    }

    @Override
    public final void recycle() {
        // Stops the previous bind's task first so the old task is not left running for a reused
        // row.
        if (updateTask != null) {
            updateTask.stop();
            updateTask = null;
        }
        binder.clear();
        locationId = null;
        thumbView.setImageDrawable(null);
        // Drops the tap handler together with the thumbnail, so a reused row does not open the old
        // message's map.
        thumbView.setOnClickListener(null);
        addressText.setText(null);
        // The accuracy line starts hidden again for the next bind.
        accuracyText.setVisibility(View.GONE);
    }

    @Override
    public final void bind(MessageItem item, int position) throws ObservableException {
        binder.bind(item);
        locationId = item.message.locationId;
        // A new task is made on each bind; recycle stops it and drops it.
        updateTask = new LocationUpdateTask(this);
        updateTask.start();
    }

    /** Shows the location in a map application. */
    final void openLocationMap(GeoLocation location) {
        // Example: latitude 1.5 and longitude 2.25 give geo:1.5,2.25?q=1.5,2.25, with the q part
        // repeating the point as the query.
        Uri uri = Uri.parse("geo:" + location.latitude + "," + location.longitude
                + "?q=" + location.latitude + "," + location.longitude);
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            AppLog.logWarning("No map application for " + uri);
        }
    }
}
