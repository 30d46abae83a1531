/*
 * EphemeralPicker bound to an input panel that turns cancel, confirm and value changes into panel
 * state updates.
 */
package com.melralin.ui;

import android.content.Context;

import com.melralin.ui.views.EphemeralPicker;

final class TimebombPicker extends EphemeralPicker {
    TimebombPicker(final EmoticonInputPanel panel, final Context context) {
        super(context);
        this.panel = panel;
    }
    final EmoticonInputPanel panel;

    @Override
    public final void onCancel() {
        // Cancel closes the lower pane and resets the state to NoValueSet, with -1 as the count.
        panel.setLowerPanel(LowerPanelMode.None);
        panel.setTimebombState(TimebombState.NoValueSet, -1);
    }

    @Override
    public final void onConfirm() {
        panel.setLowerPanel(LowerPanelMode.Keyboard);
        // Confirm returns to the keyboard. It sends right away only when there is a listener and
        // timebombEditable or attachmentShowing holds true.
        if (panel.actionClickedListener != null
            && (panel.timebombEditable.get2() || panel.attachmentShowing.get2())) {
            panel.actionClickedListener.onSend();
        }
    }

    @Override
    public final void onValueChanged(final int seconds) {
        panel.setTimebombState(TimebombState.ValueSet, seconds);
    }
}
