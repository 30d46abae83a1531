/*
 * Handles a click on the artist web site button: logs it, then passes the stored URL unchanged to
 * the same static opener that the channel button uses.
 */
package com.melralin.ui.appdetails;

import android.view.View;

import com.melralin.AppLog;

final class ArtistWebsiteClickListener implements View.OnClickListener
{
    final StickerDetailFragment fragment;
    final String url;

    ArtistWebsiteClickListener(final StickerDetailFragment fragment, final String url)
    {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final void onClick(View view)
    {
        AppLog.logWarning("Artist Web Site button clicked", StickerDetailFragment.class);
        // The URL is fixed when the listener is built, so a later change to the pack does not
        // reach an existing listener.
        StickerDetailFragment.openArtistWebsite(fragment, url);
    }
}
