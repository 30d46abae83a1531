package com.melralin.ui.messages;

import android.text.TextUtils;

import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.util.VoiceNotePlayer;

/**
 * Task to update the state of the play button and progress bar.
 */
final class VoiceNoteProgressTask extends ObservableMonitor {
    final VoiceNoteBubble bubble;

    VoiceNoteProgressTask(VoiceNoteBubble bubble) {
        super((byte) 0);
        this.bubble = bubble;
    }
    
    @Override
    protected void evaluate() throws ObservableException {
        // Without a group source or player there is nothing to show, so the views keep what bind
        // set.
        if ((this.bubble.groupSource == null) || (this.bubble.groupSource.getGroups().get() == null)) {
            return;
        }

        // Get the voice note player if it exists
        VoiceNotePlayer player = this.bubble.groupSource.getGroups().get();
        if (player == null) {
            return;
        }

        String statusMessage = player.statusMessage.get();
        // statusMessage holds the file id of the note the player last loaded, and only the
        // matching bubble shows live state.
        if (TextUtils.equals(this.bubble.conversationId, statusMessage)) {
            // This was the voice note that was clicked, so update play
            // button and progress meter according to state of the
            // voice note player.
            boolean playing = (player.playing.get()).booleanValue();
            // Progress is in milliseconds, matching the progress bar max and formatDuration.
            int time = (player.progress.get()).intValue();
            int imageId;

            if (playing) {
                imageId = this.bubble.isIncoming ? R.drawable.ic_pause_voicenote : R.drawable.ic_pause_voicenote_outgoing;
                this.bubble.playPauseIcon.setImageResource(imageId);
            } else {
                imageId = this.bubble.isIncoming ? R.drawable.ic_play_voicenote : R.drawable.ic_play_voicenote_outgoing;
                this.bubble.playPauseIcon.setImageResource(imageId);
            }

            this.bubble.lengthView.setText(VoiceNoteBubble.formatDuration(this.bubble.context, time));
            this.bubble.progressBar.setProgress(time);
        } else {
            // Not the voice note that was clicked, show stopped state
            int imageId = this.bubble.isIncoming ? R.drawable.ic_play_voicenote : R.drawable.ic_play_voicenote_outgoing;
            this.bubble.playPauseIcon.setImageResource(imageId);
            // Other bubbles reset their progress but keep the full duration text that bind set.
            this.bubble.progressBar.setProgress(0);
        }
    }
}
