/*
 * Downloads a channel's avatar off the UI thread, scaled to the platform's large notification icon
 * size, and stores it on the owning ChannelNotification. When the download ends, it asks the
 * manager to move that notification from pending to active. A failed download is logged and leaves
 * the avatar null, so the notification falls back to the default picture.
 */
package com.melralin.ui.notification;

import android.os.AsyncTask;

import com.melralin.AppLog;
import com.melralin.util.StringUtils;
import com.melralin.util.image.ImageFetcher;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Background task in charge of downloading the channel avatar.
 */
final class AvatarDownloadTask extends AsyncTask<Void, Void, Void> {

    /**
     * Shared with the background thread: doInBackground writes owner.avatar, which the
     * notification later reads as its large icon.
     */
    final ChannelNotification owner;

    /**
     * Creates a new AvatarDownloadTask instance
     * 
     * @param jnot
     *            the notification
     */
    AvatarDownloadTask(final ChannelNotification jnot) {
        owner = jnot;
    }

    @Override
    protected final Void doInBackground(final Void... params) {
        if (!StringUtils.isBlank(owner.channel.avatarUrl)) {
            // getDimension returns pixels as a float; the cast truncates any fraction.
            final int width = (int) owner.context.getResources().getDimension(
                    android.R.dimen.notification_large_icon_width);
            final int height = (int) owner.context.getResources().getDimension(
                    android.R.dimen.notification_large_icon_height);

            // A malformed URL or URI is caught below and only logged, so the notification still
            // activates, just without a channel avatar.
            try {
                // use the picture URL to download the file
                final URI channelRedirect = new URL(owner.channel.avatarUrl).toURI();
                final String realUrl = channelRedirect.getPath();
                owner.avatar = ImageFetcher.decodeBitmap(realUrl, width, height);
            } catch (final MalformedURLException e) {
                AppLog.logError(e);
            } catch (final URISyntaxException e) {
                AppLog.logError(e);
            }
        }

        return null;
    }

    @Override
    protected final void onPostExecute(final Void result) {
        // Runs after doInBackground whether or not the download succeeded, so activation always
        // follows the download attempt.
        owner.manager.activatePending(owner.channelData.id, owner.getPostKey());
    }

    @Override
    protected final void onPreExecute() {
        // nothing to do
    }

}
