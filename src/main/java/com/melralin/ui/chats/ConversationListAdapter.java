/*
 * Backs a RecyclerView of conversations with a ConversationDataSource built on the model's message
 * feed, so each item carries filter text for searching. The constructor clears the model's loading
 * flag, sets up an image loader sized to the avatar dimension with a default channel image and a
 * cache with maxDimension 1024, and starts changeWatcher, which calls notifyDataSetChanged when
 * the conversation count changes. Every row uses view type 0 and a ChatListItemHolder delegate,
 * and item ids come from the hash of the display name.
 */
package com.melralin.ui.chats;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.d.lists.TextFilteredList;
import com.melralin.model.UserDataModel;
import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.activities.ConversationItem;
import com.melralin.util.CommonUtils;
import com.melralin.util.image.ImageOptions;
import com.melralin.util.image.LegacyImageLoader;

public final class ConversationListAdapter extends SelectableRecyclerAdapter {
    public ConversationItemCallback listener;
    int lastCount = 0;
    public ObservableMonitor changeWatcher = new ConversationChangeWatcher(this);
    public TextFilteredList<ConversationItem> conversations;
    LegacyImageLoader imageLoader;

    // places the drawable on the leading side of the text for the current layout direction
    static void setLeadingDrawable(InlineImageTextView view, Drawable drawable) {
        if (CommonUtils.isRtlConfiguration(Alaskaki.getAppContext().getResources().getConfiguration())) {
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    @Override
    public final Object getItem(int position) {
        // Positions index straight into the filtered list, so they follow the current filter.
        return this.conversations.getList().get(position);
    }

    public ConversationListAdapter(Activity a, RecyclerView recyclerView) {
        super(a, recyclerView);
        UserDataModel model = Alaskaki.getAdsModel();
        model.loadingFlag.set(Boolean.valueOf(false));
        this.conversations = new ConversationDataSource(this, model.getMessageFeed());
        int iconSize = a.getResources().getDimensionPixelSize(R.dimen.updates_item_avatar_size);
        this.imageLoader = new LegacyImageLoader(a, iconSize);
        this.imageLoader.downsample = true;
        this.imageLoader.loadResourceImage(R.drawable.default_channel);
        ImageOptions options = new ImageOptions();
        options.maxDimension = 1024;
        this.imageLoader.initImageCache(options);
        this.imageLoader.fadeIn = false;
        // The watcher is started last because its evaluate reads conversations, which must already
        // be set.
        this.changeWatcher.start();
    }

    @Override
    public final long getItemId(int position) {
        // Each id is the hashCode of the item's display name, so items with equal names share an
        // id.
        return (long) this.conversations.getList().get(position).getDisplayName().hashCode();
    }

    @Override
    public final int getItemCount() {
        return this.conversations.getList().size();
    }

    @Override
    public final ItemDelegate<ConversationItem> createItemDelegate(int viewType) {
        return new ChatListItemHolder(this);
    }

    @Override
    public final int getItemViewType(int position) {
        return 0;
    }

}
