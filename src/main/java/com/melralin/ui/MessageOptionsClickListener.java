/*
 * Click handler that flips the panel's stickerPickerShowing flag and animates
 * messageOptionsFlipper to match.
 */
package com.melralin.ui;

import android.view.View;

import com.melralin.R;

final class MessageOptionsClickListener implements View.OnClickListener {
    MessageOptionsClickListener(final EmoticonInputPanel panel) { this.panel = panel;}
    final EmoticonInputPanel panel;

    @Override
    public final void onClick(final View view) {
        // Animations are set before setDisplayedChild so the switch uses them. Showing slides
        // child 1 in from the bottom and the old child out the top, hiding runs the reverse, and
        // the button's selected state mirrors the flag.
        panel.stickerPickerShowing = !panel.stickerPickerShowing;
        panel.messageOptionsFlipper.setInAnimation(panel.getContext(),
            panel.stickerPickerShowing ? R.anim.slide_in_bottom : R.anim.slide_in_top);
        panel.messageOptionsFlipper.setOutAnimation(panel.getContext(),
            panel.stickerPickerShowing ? R.anim.slide_out_top : R.anim.slide_out_bottom);
        panel.messageOptionsFlipper.setDisplayedChild(panel.stickerPickerShowing ? 1 : 0);
        panel.messageOptionsButton.setSelected(panel.stickerPickerShowing);
    }
}
