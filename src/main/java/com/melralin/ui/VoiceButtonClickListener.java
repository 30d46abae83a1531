/*
 * Click handler that passes VoiceNote mode to the panel's static toggleLowerPanel.
 */
package com.melralin.ui;

import android.view.View;

final class VoiceButtonClickListener implements View.OnClickListener {
    VoiceButtonClickListener(final EmoticonInputPanel panel) { this.panel = panel;}
    final EmoticonInputPanel panel;

    @Override
    public final void onClick(final View view) {
        EmoticonInputPanel.toggleLowerPanel(panel, LowerPanelMode.VoiceNote);
    }
}
