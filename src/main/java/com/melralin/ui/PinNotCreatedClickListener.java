package com.melralin.ui;

import android.view.View;

/**
 * A tap on "no custom PIN yet" opens the custom PIN in the shop.
 */
final class PinNotCreatedClickListener implements View.OnClickListener {
    final ProfilePinView view;

    PinNotCreatedClickListener(ProfilePinView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        ProfilePinView.openCustomPinShop(view);
    }
}
