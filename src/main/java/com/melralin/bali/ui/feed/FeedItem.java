/*
 * The base for feed entries. It stores the entry's type and timestamp, and declares the hooks each
 * entry implements for its key, opening, title and action-mode menu.
 */
package com.melralin.bali.ui.feed;

import android.app.Activity;
import android.view.Menu;

public abstract class FeedItem {
    public final long timestamp;
    public final FeedItemType type;

    public FeedItem(FeedItemType type, long timestamp) {
        this.type = type;
        this.timestamp = timestamp;
    }

    /**
     * A string timestamp is parsed by FeedItemUtils.parseTimestamp, so non-numeric text becomes 0.
     */
    public FeedItem(FeedItemType type, String timestamp) {
        this(type, FeedItemUtils.parseTimestamp(timestamp));
    }

    public final FeedItemType getType() {
        return type;
    }

    public abstract String getKey();

    public abstract void open(Activity activity);

    public abstract Integer[] getMenuIds();

    public abstract boolean onActionItemClicked(int menuItem, Activity activity);

    public abstract String getTitle(Activity activity);

    public abstract void prepareMenu(Menu menu, Activity activity);
}
