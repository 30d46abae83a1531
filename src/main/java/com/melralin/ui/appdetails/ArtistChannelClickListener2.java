/*
 * Click handler that logs the gesture and opens the artist's channel. It hands the fragment a link
 * built from a fixed scheme prefix and the stored artistId.
 */
package com.melralin.ui.appdetails;

import android.view.View;

import com.melralin.BbmLog;

final class ArtistChannelClickListener2 implements View.OnClickListener {
    final AppDetailsFragment fragment;
    final String artistId;

    ArtistChannelClickListener2(AppDetailsFragment fragment, String artistId) {
        this.fragment = fragment;
        this.artistId = artistId;
    }

    @Override
    public void onClick(View v) {
        BbmLog.logGesture("Artist Channel button clicked", AppDetailsFragment.class);
        AppDetailsFragment.launchLink(fragment, "bbmi:///" + artistId);
    }
}
