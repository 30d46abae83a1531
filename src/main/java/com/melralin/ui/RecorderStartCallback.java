/*
 * Starts a new recording when the start sound is ready. It releases any previous recorder,
 * configures a fresh MediaRecorder and names an output file in the transfer directory from the
 * current UTC time. It stores the recorder and file on the shared VoiceRecorder before preparing.
 * A failure in prepare or start is logged, and the recording flag and start time are left
 * unchanged.
 */
package com.melralin.ui;

import android.media.MediaRecorder;

import com.melralin.BbmLog;
import com.melralin.util.TransferFileUtils;
import com.melralin.util.VoiceRecorder;
import com.google.common.base.Optional;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Starts a new recording once the start sound is ready
 */
final class RecorderStartCallback implements ReadyCallback {

    final VoiceNoteButton owner;

    RecorderStartCallback(VoiceNoteButton owner) {
        this.owner = owner;
    }

    @Override
    public final void onReady() {
        VoiceRecorder voiceRecorder = this.owner.recorder;
        voiceRecorder.releaseRecorder();
        MediaRecorder mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(1);
        mediaRecorder.setOutputFormat(3);
        mediaRecorder.setAudioEncoder(1);
        // The recorder is stored before prepare, so the amplitude poller and releaseRecorder see
        // it even if starting fails.
        voiceRecorder.recorder = Optional.of(mediaRecorder);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss.SSS", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        long currentTime = System.currentTimeMillis();
        // The name is "Voice Note-" followed by a UTC timestamp to the millisecond in the pattern
        // above, with an .amr extension.
        String fileName = String.format("Voice Note-%s.%s", new Object[]{dateFormat.format(new Date(currentTime)), "amr"});
        File file = new File(TransferFileUtils.getTransferDirectory(voiceRecorder.context) + File.separator + fileName);
        // Creates the transfer directory if it is missing; the result of mkdirs is not checked.
        file.getParentFile().mkdirs();
        voiceRecorder.outputFile = Optional.of(file);
        mediaRecorder.setOutputFile(file.getAbsolutePath());
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
            voiceRecorder.recording = true;
            // startTime is taken only after start succeeds, and the recorder's timeout check is
            // armed from it.
            voiceRecorder.startTime = System.currentTimeMillis();
            voiceRecorder.checkTimeout();
        } catch (Exception e) {
            BbmLog.logError(e);
        }
    }
}
