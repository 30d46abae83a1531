/*
 * Opens StoreHomeActivity from the profile screen and tags the launch with the ordinal of
 * StoreViewSource.ViewProfile under storeInvokeSource.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.telemetry.StoreViewSource;

final class StoreOpenClickListener implements View.OnClickListener {

    @Override
    public final void onClick(final View v) {
        Intent intent = new Intent(Alaskaki.getInstance().getApplicationContext(), StoreHomeActivity.class);
        // The extra is an int ordinal, which changes if the StoreViewSource constants are
        // reordered.
        intent.putExtra("storeInvokeSource", StoreViewSource.ViewProfile.ordinal());
        this.activity.startActivity(intent);
    }

    StoreOpenClickListener(ViewProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    // Members
    final ViewProfileActivity activity;
}
