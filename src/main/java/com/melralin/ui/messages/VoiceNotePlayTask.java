package com.melralin.ui.messages;

import android.media.AudioManager;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.model.FileTransfer;
import com.melralin.util.IoUtils;
import com.melralin.util.TriState;
import com.melralin.util.VoiceNotePlayer;

import java.io.Closeable;
import java.io.FileInputStream;

/**
 * Task that starts or stops the voice note.
 */
final class VoiceNotePlayTask implements Condition {

    final VoiceNoteClickListener listener;
    
    VoiceNotePlayTask(VoiceNoteClickListener listener) {
        this.listener = listener;
    }
    
    @Override
    public boolean isSatisfied() throws ObservableException {
        // Returning true ends the task, including every skip case; only an unresolved consent
        // returns false so the check runs again.
        if (TextUtils.isEmpty(listener.bubble.conversationId)) {
            return true;
        }

        FileTransfer file = Alaskaki.getAdsModel().getFileTransfer(this.listener.bubble.conversationId);

        // wait for the consent
        if (file.consent == TriState.MAYBE) {
            return false;
        }

        // return if the voice note is gone
        if (file.consent == TriState.NO) {
            AppLog.i("Voice note does not exist");
            return true;
        }

        if ((this.listener.bubble.groupSource == null) || (this.listener.bubble.groupSource.getGroups().get() == null)) {
            return true;
        }

        // Get the voice note player
        VoiceNotePlayer player = this.listener.bubble.groupSource.getGroups().get();
        int duration = this.listener.bubble.durationMillis;

        // A tap on the note already loaded toggles pause and resume instead of reloading it.
        if (TextUtils.equals(file.id, player.statusMessage.get())) {
            // Clicked on the same voice note
            if (player.playing.get() || player.isPlaying()) {
                // If playing, pause it and stop the timer
                player.pause();
                player.cancelProgressTask();
            } else {
                // If paused, start playing again and start the timer
                player.startProgressTask(duration);
                player.start();
            }

            // The flag is flipped after the player call, so it matches the new playing state.
            player.playing.set(!(player.playing.get()));
        } else {
            // Clicked on new voice note
            player.resetState();
            player.reset(); // This resets the player

            FileInputStream fis = null;
            try {
                // statusMessage and playing are set only after prepare succeeds.
                fis = new FileInputStream(file.path);
                player.setDataSource(fis.getFD());
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.prepare();
                player.statusMessage.set(file.id);
                player.playing.set(true);
                player.startProgressTask(duration);
                player.start();
            } catch (Exception e) {
                AppLog.w(e, "Error playing voice note.");
                VoiceNotePlayer.logFileError(file);
                player.stop();
            } finally {
                // The stream is closed on both the success and failure paths.
                IoUtils.closeQuietly((Closeable) fis);
            }
        }

        return true;
    }
}
