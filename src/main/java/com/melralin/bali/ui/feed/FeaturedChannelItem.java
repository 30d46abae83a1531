/*
 * A single feed card holding a list of featured channels. Opening it starts the channels screen,
 * and it has no action-mode menu.
 */
package com.melralin.bali.ui.feed;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.Menu;

import com.melralin.R;
import com.melralin.bali.ui.channels.ChannelsMainActivity;
import com.melralin.chatlist.list.ListItem;

import java.util.List;

public final class FeaturedChannelItem extends FeedItem {
    public final List<ListItem> channels;

    public FeaturedChannelItem(List<ListItem> channels, long timestamp) {
        super(FeedItemType.FEATUREDCHANNEL, timestamp);
        this.channels = channels;
    }

    @Override
    public final String getKey() {
        // The key is the list's string form, so two items whose lists print the same share a key.
        return this.channels.toString();
    }

    @Override
    public final void open(Activity activity) {
        Intent intent = new Intent(activity, ChannelsMainActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public final Integer[] getMenuIds() {
        // No menu resources, so callers get null rather than an empty array.
        return null;
    }

    @Override
    public final String getTitle(Activity activity) {
        Resources r = activity.getResources();
        return r.getString(R.string.update_popular_channels_title);
    }

    @Override
    public final boolean onActionItemClicked(int menuItem, Activity activity) {
        // Reports every id as handled without doing anything.
        return true;
    }

    @Override
    public final void prepareMenu(Menu menu, Activity activity) {
    }

    public final List<ListItem> getChannels() {
        return channels;
    }
}
