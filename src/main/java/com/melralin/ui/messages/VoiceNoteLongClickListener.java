/*
 * Opens the Activity's context menu on long press; only attached when the context is an Activity.
 */
package com.melralin.ui.messages;

import android.app.Activity;
import android.view.View;

final class VoiceNoteLongClickListener implements View.OnLongClickListener {
    final VoiceNoteBubble bubble;
    
    VoiceNoteLongClickListener(VoiceNoteBubble bubble) {
        this.bubble = bubble;
    }

    @Override
    public boolean onLongClick(View v) {
        ((Activity) this.bubble.context).openContextMenu(v);
        return true;
    }
}
