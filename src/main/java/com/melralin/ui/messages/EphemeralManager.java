/*
 * Coordinates the viewing of ephemeral items for one screen. It holds the observable active id,
 * the viewing and pending flags, the progress bars that show the countdown, the handler that the
 * countdown and start tasks run on, and the screenshot-watch task. showEphemeral either reopens
 * the active item at once or marks a start as pending and schedules EphemeralStartTask after a
 * delay.
 */
package com.melralin.ui.messages;

import android.content.Context;
import android.os.Handler;
import android.widget.ProgressBar;

import com.melralin.model.FileTransfer2;
import com.melralin.model.Snap;
import com.melralin.ui.activities.EphemeralViewActivity;
import com.melralin.util.FileRemovalTask;
import com.melralin.util.ObservableValue;

import java.util.HashSet;
import java.util.Set;

public final class EphemeralManager {
    final ObservableValue<String> activeId = new ObservableValue<>("");
    public final ObservableValue<Boolean> viewing = new ObservableValue<>(false);
    public final ObservableValue<Boolean> pending = new ObservableValue<>(false);
    public Handler handler;
    public EphemeralCountdown countdown;
    boolean fromMessage;
    /**
     * Bars belonging to the bubble of the active item; EphemeralStartTask empties the set on each
     * new start, and a rebound bar is stored once.
     */
    Set<ProgressBar> progressBars;
    public FileRemovalTask timer;
    Context context;

    public EphemeralManager(Context context) {
        this.context = context;
        progressBars = new HashSet<>();
        // A no-argument Handler binds to the looper of the constructing thread, so the manager
        // must be built on the thread that runs the UI.
        handler = new Handler();
        countdown = new EphemeralCountdown(this);
    }

    public final void addProgressBar(ProgressBar progressBar) {
        progressBars.add(progressBar);
    }

    public final void showEphemeral(Snap metadata, MessageItem items, FileTransfer2 transfer) {
        String metadataId = metadata.itemId;
        // Touching the item that is already active reopens its viewer without restarting the
        // countdown.
        if (activeId.get2().equals(metadataId)) {
            if (items == null) {
                EphemeralViewActivity.startImageView(context, transfer, metadata);
            } else {
                EphemeralViewActivity.startTextView(context, items, metadata);
            }
            viewing.setValue(true);
        } else {
            pending.setValue(true);
            // The start runs 500 ms later, and only if pending is still true at that time.
            handler.postDelayed(new EphemeralStartTask(this, metadataId, items, transfer, metadata), 500);
        }
    }
}
