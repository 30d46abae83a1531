package com.melralin.ui;

import android.view.View;

final class SendButtonClickListener implements View.OnClickListener {
    SendButtonClickListener(final EmoticonInputPanel panel) { this.panel = panel;}
    final EmoticonInputPanel panel;

    @Override
    public final void onClick(final View view) {
        // With no listener attached, the tap does nothing.
        if (panel.actionClickedListener != null) {
            panel.actionClickedListener.onSend();
        }
    }
}
