/*
 * Handles a click on the artist channel button: logs it, then builds a URI from the artist id and
 * passes it to the fragment's static website opener.
 */
package com.melralin.ui.appdetails;

import android.view.View;

import com.melralin.AppLog;

final class ArtistChannelClickListener implements View.OnClickListener
{
    final StickerDetailFragment fragment;
    final String artistId;

    ArtistChannelClickListener(final StickerDetailFragment fragment, final String artistId)
    {
        this.fragment = fragment;
        this.artistId = artistId;
    }

    @Override
    public final void onClick(View view)
    {
        AppLog.logWarning("Artist Channel button clicked", StickerDetailFragment.class);
        // The artist id is appended after the fixed prefix with no escaping, so it goes into the
        // URI exactly as stored.
        StickerDetailFragment.openArtistWebsite(fragment, "bbmi:///" + artistId);
    }
}
