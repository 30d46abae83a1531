/*
 * Handles a choice in the mute-duration list. A valid index picks an hour count from defaultTypes
 * and stores now plus that many hours as the conversation's mute expiry; any other index stores
 * the boolean form instead.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

import com.melralin.d.lists.MessageTextHelper;

final class MuteDurationListener implements DialogInterface.OnClickListener {
    final MuteSwitchListener owner;
    /**
     * Holds -1 until a valid item is chosen.
     */
    private int selectedIndex;

    MuteDurationListener(MuteSwitchListener owner) {
        this.owner = owner;
        selectedIndex = -1;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (which >= 0 && which < ViewMpcProfileActivity.defaultTypes.length) {
            selectedIndex = which;
            // Convert hours to milliseconds
            final long durationInMilliseconds = System.currentTimeMillis() + ViewMpcProfileActivity.defaultTypes[selectedIndex] * 60L * 60 * 1000;
            MessageTextHelper.storeExpiry(owner.activity.mpcUri, durationInMilliseconds);
        } else {
            MessageTextHelper.storeExpiry(owner.activity.mpcUri, true);
        }
    }
}
