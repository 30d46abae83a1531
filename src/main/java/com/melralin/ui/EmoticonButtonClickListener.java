/*
 * Click handler for the emoticon button, bound either to an EmoticonInputPanel or to a
 * PersonalStatusBar. Each constructor leaves the other owner null, and the click toggles the
 * Emoticon lower panel on whichever owner is set.
 */
package com.melralin.ui;

import android.view.View;

final class EmoticonButtonClickListener implements View.OnClickListener {
    EmoticonButtonClickListener(final EmoticonInputPanel panel) { this.panel = panel; this.bar = null;}
    final EmoticonInputPanel panel;
    EmoticonButtonClickListener(final PersonalStatusBar bar) { this.panel = null; this.bar = bar;}
    final PersonalStatusBar bar;

    @Override
    public final void onClick(final View view) {
        // A non-null bar takes the toggle and returns, so the panel path runs only for the panel
        // constructor.
        if (bar != null) {
            PersonalStatusBar.toggleLowerPanel(bar, LowerPanelMode.Emoticon);
            return;
        }
        EmoticonInputPanel.toggleLowerPanel(panel, LowerPanelMode.Emoticon);
    }
}
