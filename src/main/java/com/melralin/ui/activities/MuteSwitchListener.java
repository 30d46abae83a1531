/*
 * Reacts to the mute switch. Turning it on shows a themed dialog of mute options, with
 * MuteDurationListener handling the pick and MuteCancelListener unchecking the switch on cancel.
 * Turning it off stores the unmuted state for the conversation.
 */
package com.melralin.ui.activities;

import android.widget.CompoundButton;

import com.melralin.R;
import com.melralin.d.lists.MessageTextHelper;

final class MuteSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ViewMpcProfileActivity activity;

    MuteSwitchListener(ViewMpcProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            final MuteDurationListener listener =  new MuteDurationListener(this);
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity, R.style.BBMAppTheme_dialog)
                    .setTitle(R.string.mute_notifications);
            // The list position passed to MuteDurationListener indexes defaultTypes, so this array
            // must list its options in the same order.
            builder.setItems(builder.getContext().getResources().getTextArray(R.array.mute_notifications_options),
                    listener);
            // Fresh listeners are built on each toggle, so selectedIndex starts at -1 every time.
            builder.setOnCancelListener(new MuteCancelListener(this)).create().show();
        } else { // If it's off state, remove mute
            MessageTextHelper.storeExpiry(activity.mpcUri, false);
        }
    }
}
