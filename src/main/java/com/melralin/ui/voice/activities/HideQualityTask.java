package com.melralin.ui.voice.activities;

import android.view.View;
import android.widget.TextView;

final class HideQualityTask implements Runnable {
    final CallQualityTask owner;
    final TextView view;

    HideQualityTask(CallQualityTask owner, TextView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void run() {
        // INVISIBLE hides the view but keeps its space. Clearing pendingRunnable stops a later
        // removeCallbacks from targeting a finished task.
        this.view.setVisibility(View.INVISIBLE);
        this.owner.activity.pendingRunnable = null;
    }
}
