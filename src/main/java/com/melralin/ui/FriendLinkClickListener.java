package com.melralin.ui;

import android.view.View;

/**
 * The link under a custom PIN opens the custom PIN in the shop.
 */
final class FriendLinkClickListener implements View.OnClickListener {
    final ProfilePinView view;

    FriendLinkClickListener(ProfilePinView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        ProfilePinView.openCustomPinShop(view);
    }
}
