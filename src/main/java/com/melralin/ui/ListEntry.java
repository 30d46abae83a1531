package com.melralin.ui;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A pane shown in the input panel's lower area (attachments, voice note, location share). The
 * panel activates the pane when it is shown and deactivates it when another one replaces it.
 */
public class ListEntry extends FrameLayout {

    public ListEntry(Context context, byte unused) {
        super(context);
    }

    public final void activate() {
        onResume();
    }

    public final void deactivate() {
        onPause();
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
