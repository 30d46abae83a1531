/*
 * Closes the panel's lower pane, then asks the panel's action listener to attach a picture, doing
 * nothing more when no listener is set.
 */
package com.melralin.ui;

import android.view.View;

final class AttachPictureClickListener implements View.OnClickListener {
    AttachPictureClickListener(final EmoticonInputPanel panel) { this.panel = panel;}
    final EmoticonInputPanel panel;

    @Override
    public final void onClick(final View view) {
        panel.closeLowerPanel();
        if (panel.actionClickedListener != null) {
            panel.actionClickedListener.onAttachPicture();
        }
    }
}
