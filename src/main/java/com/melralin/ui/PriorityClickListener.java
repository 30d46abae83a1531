/*
 * Click handler that toggles the panel's high-priority state by setting the opposite of
 * isHighPriority's current value.
 */
package com.melralin.ui;

import android.view.View;

final class PriorityClickListener implements View.OnClickListener {
    PriorityClickListener(final EmoticonInputPanel panel) { this.panel = panel;}
    final EmoticonInputPanel panel;

    @Override
    public final void onClick(final View view) {
        panel.setHighPriority(!panel.isHighPriority.get());
    }
}
