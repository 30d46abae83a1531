/*
 * Click handler that logs the gesture and asks the fragment to open the stored vendor site URL
 * through the same launchLink path the artist channel button uses.
 */
package com.melralin.ui.appdetails;

import android.view.View;

import com.melralin.BbmLog;

final class VendorSiteClickListener implements View.OnClickListener {
    final AppDetailsFragment fragment;
    final String url;

    VendorSiteClickListener(AppDetailsFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        BbmLog.logGesture("Vendor Web Site button clicked", AppDetailsFragment.class);
        AppDetailsFragment.launchLink(fragment, url);
    }
}
