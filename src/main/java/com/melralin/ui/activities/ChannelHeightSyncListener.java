/*
 * One-shot global-layout callback that gives the lobby's four panes (posts, stats, reports, chats)
 * the height of the tallest one, then unregisters itself from the given view's tree observer.
 */
package com.melralin.ui.activities;

import android.view.View;
import android.view.ViewTreeObserver;

final class ChannelHeightSyncListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final OwnedChannelLobbyActivity activity;
    final View view;

    ChannelHeightSyncListener(OwnedChannelLobbyActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {

        final int postsHeight = activity.postsPane.getHeight();
        final int statsHeight = activity.statsPane.getHeight();
        final int reportsHeight = activity.reportsPane.getHeight();
        final int chatsHeight = activity.chatsPane.getHeight();

        // Give all four panes the height of the tallest one
        if (postsHeight != statsHeight || statsHeight != reportsHeight || reportsHeight != chatsHeight) {
            final int height = Math.max(postsHeight, Math.max(statsHeight, Math.max(reportsHeight, chatsHeight)));
            if (postsHeight != height) {
                activity.postsPane.getLayoutParams().height = height;
            }
            if (statsHeight != height) {
                activity.statsPane.getLayoutParams().height = height;
            }
            if (reportsHeight != height) {
                activity.reportsPane.getLayoutParams().height = height;
            }
            if (chatsHeight != height) {
                activity.chatsPane.getLayoutParams().height = height;
            }
        }

        // Removing the listener after the first pass keeps the resize from running again on later
        // layouts.
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
