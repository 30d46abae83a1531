/*
 * Paged list adapter for a channel's subscribers. newView inflates a row and tags it with a
 * SubscriberViewHolder. bindView fills in the name and avatar only for subscribers whose
 * moderationState is YES. It prefers the loaded user record and its model avatar. Otherwise it
 * falls back to the subscriber's own name and avatars, keeping the images it builds in an LRU
 * cache keyed by user URI.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.Observable;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableStoreValue;
import com.melralin.model.Contact;
import com.melralin.model.DrawableHolder;
import com.melralin.model.Contact2;
import com.melralin.ui.PagedAdapter;
import com.melralin.ui.SquaredObservingImageView;
import com.melralin.util.ImageDrawable;
import com.melralin.util.ObservableValue;
import com.melralin.util.TriState;

final class SubscriberAdapter extends PagedAdapter {
    final ChannelSubscribersActivity activity;
    private Context context;
    private final LruCache<String, com.melralin.async.ObservableValue<DrawableHolder>> avatarCache;

    public SubscriberAdapter( final ChannelSubscribersActivity activity, final ObservableStoreValue model ) {
        super(model, 40);
        this.activity = activity;

        this.context = activity.getBaseContext();
        // The cache holds at most 60 avatar observables keyed by user URI, and the least recently
        // used ones are dropped first.
        this.avatarCache = new LruCache<>(60);
    }

    @Override
    public final View newView( final int position, View view, final ViewGroup parent ) {

        // Any recycled view passed in is ignored, and a fresh row is always inflated.
        view = LayoutInflater.from(this.context).inflate(R.layout.list_item_channel_subscriber, parent, false);

        final SubscriberViewHolder holder = new SubscriberViewHolder(this);
        holder.avatar = (SquaredObservingImageView) view.findViewById(R.id.subscriber_avatar);
        holder.nameText = (TextView) view.findViewById(R.id.subscriber_name);


        // The holder is stored under a resource-id key so bindView can read it back with the same
        // key.
        view.setTag(R.id.view_holder, holder);

        return view;
    }

    @Override
    public final void bindView( final View view, final Object item ) throws ObservableException {

        final Contact contact = (Contact) item;
        final SubscriberViewHolder holder = (SubscriberViewHolder) view.getTag(R.id.view_holder);
        // Rows whose moderationState isn't YES are left as they are, so their views keep whatever
        // they already show.
        if (contact.moderationState == TriState.YES) {

            final Contact2 airy = Alaskaki.getAdsModel().getUser(contact.userUri);

            // If the user record is loaded, its display name and the model's avatar observable are
            // used.
            if (airy.status == TriState.YES) {

                holder.nameText.setText(airy.displayName);
                final com.melralin.async.ObservableValue<DrawableHolder> image = Alaskaki.getAdsModel().getAvatarForUser(airy);
                holder.avatar.setObservableImage(image);

            } else {

                holder.nameText.setText(contact.displayName);

                // Looks up the cache by URI. On a miss, an image is built only when the subscriber
                // has avatars, sized to the avatar view's layout height, and then it is cached.
                com.melralin.async.ObservableValue<DrawableHolder> image = this.avatarCache.get(contact.userUri);
                if (image == null && contact.avatars != null && contact.avatars.size() > 0) {
                    image = ImageDrawable.create(contact.avatars, holder.avatar.getLayoutParams().height).load(this.context);
                    this.avatarCache.put(contact.userUri, image);
                }

                if (image != null) {
                    holder.avatar.setObservableImage(image);
                } else {
                    // With no cached or buildable image, a new observable wrapping the default
                    // avatar is created on each bind and is not cached.
                    holder.avatar.setObservableImage(new ObservableValue<>(new DrawableHolder(Alaskaki.getAdsModel().avatarRepository.getDefaultAvatarDrawable())));
                }
            }
        }
    }
}
