/*
 * Handles the outcome of a single location request for BrirotoQuickShareView. A timeout hides the
 * progress indicator and shows the failure text and error view. A fix loads the location thumbnail
 * and then calls access$3800.
 */
package com.melralin.ui;

import android.location.Location;
import android.view.View;

import com.melralin.R;
import com.melralin.ui.messages.LocationMessageHelper;
import com.melralin.util.SingleLocationListener;

/**
 * Shows the location thumbnail, or a failure message when no location could be obtained
 */
final class BrirotoLocationListener extends SingleLocationListener {

    final BrirotoQuickShareView owner;

    BrirotoLocationListener(BrirotoQuickShareView owner) {
        this.owner = owner;
    }

    @Override
    public final void onTimeout() {
        // INVISIBLE rather than GONE keeps the progress view's space, so the layout around it does
        // not shift.
        this.owner.locationProgress.setVisibility(View.INVISIBLE);
        this.owner.locationStatusText.setText(this.owner.getContext().getString(R.string.location_service_failed));
        this.owner.locationErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onLocation(Location location) {
        LocationMessageHelper.loadLocationThumbnail(location, this.owner.locationThumbnail, this.owner.getResources());
        BrirotoQuickShareView.access$3800(this.owner);
    }
}
