/*
 * ObservableMonitor that redraws the timer controls from the panel's timebombState, then refreshes
 * the options button.
 */
package com.melralin.ui;

import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.ui.views.IconType;
import com.melralin.ui.views.MessageOptionsView;

/**
 * Responsible for maintaining UI state that maps directly onto model state.
 */
final class StickerLifecycle extends ObservableMonitor {
    StickerLifecycle(final EmoticonInputPanel panel) { super((byte) 0); this.panel = panel;}
    final EmoticonInputPanel panel;

    @Override
    protected final void evaluate() throws ObservableException {
        final MessageOptionsView timerView;
        // The timer icon goes on messageOptionsButton when that button shows the TIMER icon type,
        // and on timebombButton otherwise. If the chosen view is null, everything is skipped,
        // including refreshOptionsButton.
        if (panel.messageOptionsButton.getIconType() == IconType.TIMER) {
            timerView = panel.messageOptionsButton;
        } else {
            timerView = panel.timebombButton;
        }

        if (timerView == null) {
            return;
        }
        // ValueSet writes timebombCount to both buttons. Disabled and EnterpriseDisabled show the
        // disabled timer icon and OtherPartyUnSupported shows the plain one, while Hide and
        // NoValueSet change nothing here.
        switch (panel.timebombState.get2()) {
            case ValueSet:
                panel.messageOptionsButton.setValue(panel.timebombCount);
                panel.timebombButton.setValue(panel.timebombCount);
                break;
            case Disabled:
            case EnterpriseDisabled:
                timerView.setImageResource(R.drawable.ic_timer_disabled);
                break;
            case OtherPartyUnSupported:
                timerView.setImageResource(R.drawable.ic_timer);
                break;
            default:
                break;
        }
        panel.refreshOptionsButton();
    }
}
