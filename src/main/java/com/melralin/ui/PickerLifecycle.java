/*
 * ObservableMonitor that keeps the send button and the voice/send flipper in step with the panel's
 * timebombEditable and attachmentShowing values.
 */
package com.melralin.ui;

import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

/**
 * Responsible for maintaining UI state that maps directly onto model state.
 */
final class PickerLifecycle extends ObservableMonitor {
    PickerLifecycle(final EmoticonInputPanel panel) { super((byte) 0); this.panel = panel;}
    final EmoticonInputPanel panel;

    @Override
    protected final void evaluate() throws ObservableException {
        // When either value is true, the send button becomes clickable and, if voiceSendDefault is
        // set, the flipper shows child 1. Otherwise it shows child 0 and the send button is not
        // clickable. The animations are set after the switch, so the next switch uses them.
        if (panel.timebombEditable.get2() || panel.attachmentShowing.get2()) {
            if (panel.voiceSendDefault) {
                panel.voiceSendFlipper.setDisplayedChild(1);
                panel.voiceSendFlipper.setInAnimation(panel.getContext(), R.anim.slide_in_top);
                panel.voiceSendFlipper.setOutAnimation(panel.getContext(), R.anim.slide_out_bottom);
            }
            panel.setSendButtonClickable(true);
        } else {
            if (panel.voiceSendDefault) {
                panel.voiceSendFlipper.setDisplayedChild(0);
                panel.voiceSendFlipper.setInAnimation(panel.getContext(), R.anim.slide_in_bottom);
                panel.voiceSendFlipper.setOutAnimation(panel.getContext(), R.anim.slide_out_top);
            }
            panel.setSendButtonClickable(false);
        }
    }
}
