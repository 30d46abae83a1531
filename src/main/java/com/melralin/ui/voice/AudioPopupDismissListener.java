/*
 * Unregisters the popup from AudioRouter when it is dismissed, balancing the addListener in
 * AudioDevicePopup's constructor so a closed popup gets no more device callbacks.
 */
package com.melralin.ui.voice;

import android.widget.PopupWindow;

import com.brarovia.bbm.AudioRouter;

final class AudioPopupDismissListener implements PopupWindow.OnDismissListener
{
    AudioPopupDismissListener(final AudioDevicePopup popup) {
      this.popup = popup;
    }

    @Override
    public final void onDismiss() {
      AudioRouter.getInstance(this.popup.context).removeListener(this.popup);
    }

    final AudioDevicePopup popup;
}
