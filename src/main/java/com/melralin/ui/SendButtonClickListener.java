/*
 * Send click handler bound either to a PersonalStatusBar or to an EmoticonInputPanel; whichever
 * constructor is used leaves the other null.
 */
package com.melralin.ui;

import android.view.View;

final class SendButtonClickListener implements View.OnClickListener {
    SendButtonClickListener(final EmoticonInputPanel panel) { this.panel = panel; this.bar = null;}
    final EmoticonInputPanel panel;
    SendButtonClickListener(final PersonalStatusBar bar) { this.panel = null; this.bar = bar;}
    final PersonalStatusBar bar;

    @Override
    public final void onClick(final View view) {
        // The bar path returns even when it has no listener, so it never falls through to the null
        // panel. Each path skips the call when its own listener is null.
        if (bar != null) {
            if (bar.actionClickListener != null) {
                bar.actionClickListener.onSendClicked();
            }
            return;
        }
        if (panel.actionClickedListener != null) {
            panel.actionClickedListener.onSend();
        }
    }
}
