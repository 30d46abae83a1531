/*
 * Runs the delayed start that EphemeralManager.showEphemeral schedules. If the start is still
 * pending, it switches pending to viewing, clears old progress bars, makes this item active and
 * opens the image or text viewer. It then registers a screenshot watch and starts or resets the
 * countdown.
 */
package com.melralin.ui.messages;

import android.os.SystemClock;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.model.FileTransfer2;
import com.melralin.model.Snap;
import com.melralin.model.UserDataModel;
import com.melralin.ui.activities.EphemeralViewActivity;
import com.melralin.util.FileRemovalTask;
import com.melralin.util.ScreenshotMonitor;

final class EphemeralStartTask implements Runnable {
    final String metadataId;
    final MessageItem message;
    final FileTransfer2 transfer;
    final EphemeralManager manager;
    final Snap metadata;

    EphemeralStartTask(EphemeralManager manager, String metadataId, MessageItem message, FileTransfer2 transfer, Snap metadata) {
        this.manager = manager;
        this.metadataId = metadataId;
        this.message = message;
        this.transfer = transfer;
        this.metadata = metadata;
    }

    @Override
    public final void run() {
        EphemeralManager manager = this.manager;
        // If pending has become false by the time this runs, the task does nothing.
        if (manager.pending.get2()) {
            AppLog.logGesture("Ephemeral message pressed, ephemeralMetadataId " + metadataId, EphemeralBubble.class);

            manager.viewing.setValue(true);
            manager.pending.setValue(false);

            // Drops the bars of the previously active item; this item's bubble adds its own bar
            // when it is next bound.
            manager.progressBars.clear();

            manager.activeId.setValue(metadataId);

            // A null message means a picture opened from its transfer, while a message means a
            // text item.
            manager.fromMessage = message != null;
            if (!manager.fromMessage) {
                EphemeralViewActivity.startImageView(manager.context, transfer, metadata);
            } else {
                EphemeralViewActivity.startTextView(manager.context, message, metadata);
                UserDataModel model = Alaskaki.getAdsModel();
                // Only text items are marked as viewed here.
                model.markEphemeralViewed(metadataId);
                EphemeralViewActivity.clearCache();
            }

            // begin counting down timer for screen captures
            manager.timer = new FileRemovalTask(metadataId);
            ScreenshotMonitor.register(manager.timer);

            manager.countdown.startTime = SystemClock.elapsedRealtime();
            // viewTime is in seconds, so a viewTime of 10 becomes a duration of 10000 ms.
            manager.countdown.duration = (int) (metadata.viewTime * 1000);
            // If a countdown loop is already posting, it picks up the new times on its next run,
            // so no second loop is started.
            if (!manager.countdown.running) {
                manager.countdown.run();
            }
        }
    }
}
