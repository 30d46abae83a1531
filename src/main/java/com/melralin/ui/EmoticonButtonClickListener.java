package com.melralin.ui;

import android.view.View;

final class EmoticonButtonClickListener implements View.OnClickListener {
    EmoticonButtonClickListener(final EmoticonInputPanel panel) { this.panel = panel;}
    final EmoticonInputPanel panel;

    @Override
    public final void onClick(final View view) {
        // Each tap toggles the lower panel's Emoticon mode.
        panel.toggleLowerPanel(LowerPanelMode.Emoticon);
    }
}
