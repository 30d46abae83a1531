/*
 * Keeps the broadcast screen's soft keyboard and suggestion list in step with the focus of the
 * view this listener is attached to.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.util.CommonUtils;

/**
 * Shows or hides the suggestion list when the input focus changes.
 */
final class SearchFocusListener implements View.OnFocusChangeListener {

    final BroadcastActivity activity;

    SearchFocusListener(final BroadcastActivity broadcastActivity) {
        this.activity = broadcastActivity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // The order differs by direction: on losing focus the keyboard is hidden before the list,
        // and on gaining focus the list is shown before the keyboard.
        if (!hasFocus) {
            CommonUtils.hideSoftKeyboard(activity, false);
            activity.suggestionList.setVisibility(View.GONE);
        } else {
            activity.suggestionList.setVisibility(View.VISIBLE);
            CommonUtils.showSoftKeyboard(activity);
        }
    }
}
