/*
 * Handles taps on a voice note by giving ConditionMonitor a VoiceNotePlayTask, which waits while
 * the file's consent is unknown.
 */
package com.melralin.ui.messages;

import android.view.View;

import com.melralin.async.ConditionMonitor;

final class VoiceNoteClickListener implements View.OnClickListener {
    final VoiceNoteBubble bubble;
    
    VoiceNoteClickListener(VoiceNoteBubble bubble) {
        this.bubble = bubble;
    }
    
    @Override
    public void onClick(final View v) {
        ConditionMonitor.watch(new VoiceNotePlayTask(this));
    }
}
