package com.melralin.ui;

import android.view.View;

/**
 * The share button hands the tap to the listener the pin view's owner set.
 */
final class SharePinClickListener implements View.OnClickListener {
    final ProfilePinView view;

    SharePinClickListener(ProfilePinView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        if (view.shareButtonClickListener != null) {
            view.shareButtonClickListener.onClick(v);
        }
    }
}
