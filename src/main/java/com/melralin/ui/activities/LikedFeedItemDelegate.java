/*
 * Fills one row of the liked-updates list. The row's key is found by position in the activity's
 * keys, and its markers are read from the map held by likesComputed. The row shows up to four
 * liker avatars, a summary text, a date and, for avatar and shared-photo updates, an image. The
 * first marker decides the text and date, and the count of the other markers selects the plural
 * string. Click listeners expand the image in place and open the full liker list; recycle clears
 * the avatars and image for reuse.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.model.Contact2;
import com.melralin.model.Notification3;
import com.melralin.model.UpdateMarker;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.util.DateFormatHelper;
import com.melralin.util.TriState;
import com.melralin.ui.AvatarView;
import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.ObservingImageView;
import com.melralin.ui.chats.ItemDelegate;

import java.util.ArrayList;
import java.util.LinkedHashMap;

final class LikedFeedItemDelegate implements ItemDelegate {
    final LikedUpdatesAdapter adapter;

    public View itemView;
    public InlineImageTextView contentView;
    public TextView titleDateView;
    public LinearLayout avatarContainer;
    public ObservingImageView imageView;
    /**
     * Per-row toggle flipped by LikedFeedImageClickListener; bind does not reset it.
     */
    public boolean imageExpanded;

    LikedFeedItemDelegate(LikedUpdatesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void bind(Object obj, int position) throws ObservableException {
        // keys and the map can change between refreshes; a position outside keys or a missing
        // computed leaves the row unchanged.
        if (position < 0 || position >= this.adapter.activity.keys.size() || this.adapter.activity.likesComputed == null) {
            return;
        }

        final ArrayList<UpdateMarker> markers = ((LinkedHashMap<String, ArrayList<UpdateMarker>>)this.adapter.activity.likesComputed.get2()).get(this.adapter.activity.keys.get(position));
        if (markers == null || markers.isEmpty()) {
            return;
        }

        // Avatars are rebuilt on every bind because the container may still hold views from a
        // previous item.
        avatarContainer.removeAllViews();
        int avatarCount = 0;
        for (final UpdateMarker marker : markers) {
            final Contact2 contact = Alaskaki.getAdsModel().getContact(marker.userUri);
            final AvatarView avatarView = new AvatarView(this.adapter.activity.getApplicationContext());
            avatarView.setContent(contact);
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.adapter.activity.avatarSize, this.adapter.activity.avatarSize);
            avatarView.setLayoutParams(params);
            avatarContainer.addView(avatarView);
            // Caps the row at four avatars: with six markers, four are drawn and the loop stops.
            if (++avatarCount == 4) {
                break;
            }
        }
        // The first marker is the one FeedUpdatesComputed stored without copying; it supplies the
        // liker name and the date.
        final UpdateMarker update = markers.get(0);
        // The returns below keep the avatars already drawn but skip the text, date and listeners.
        if (update == null || update.triState != TriState.YES) {
            return;
        }
        final String updateId = update.recentUpdateId;
        final Notification3 theFeed = Alaskaki.getAdsModel().getNotification(updateId);
        if (theFeed.moderationState != TriState.YES) {
            return;
        }
        // The liker's contact comes from the app store here, while the avatars above use
        // getContact on the ads model.
        final Contact2 contact2 = Alaskaki.getAppModels().store.getContact(update.userUri);
        // Example: three markers give otherLikesCount 2, which selects the plural form for 2 and
        // passes the first liker's name.
        final int otherLikesCount = markers.size() - 1;
        String contentText = "";
        final String likerName = MessageTextHelper.getDisplayName(contact2);
        // Only the Avatar and SharedPhoto cases can make the image visible
        // again.
        imageView.setVisibility(View.GONE);
        switch (theFeed.type) {
            case Avatar:
                if (otherLikesCount == 0) {
                    contentText = this.adapter.activity.getApplicationContext().getString(R.string.one_person_liked_item_content_avatar_text, likerName);
                }
                else {
                    contentText = this.adapter.activity.getApplicationContext().getResources().getQuantityString(R.plurals.multipersons_liked_item_content_avatar_text, otherLikesCount, otherLikesCount, likerName);
                }
                // avatarTimeComputed gives the newest Avatar notification time of the local user,
                // or -1 when there is none.
                final long latestTimestamp = (Long) this.adapter.activity.avatarTimeComputed.get2();
                // The local user's current avatar is shown only if this update is at least as new
                // as the latest avatar change. Example: with a latest time of 500, an update at
                // 500 shows the image and one at 400 does not.
                if (latestTimestamp != -1L && theFeed.timestamp >= latestTimestamp) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setObservableImage(Alaskaki.getAdsModel().getAvatarImage(Alaskaki.getAdsModel().getContact(Alaskaki.getAdsModel().getLocalUserUri())));
                }
                break;
            case DisplayName:
                if (otherLikesCount == 0) {
                    contentText = this.adapter.activity.getApplicationContext().getString(R.string.one_person_liked_item_content_name_text, likerName, theFeed.newData);
                }
                else {
                    contentText = this.adapter.activity.getApplicationContext().getResources().getQuantityString(R.plurals.multipersons_liked_item_content_name_text, otherLikesCount, otherLikesCount, likerName, theFeed.newData);
                }
                break;
            case PersonalMessage:
                if (otherLikesCount == 0) {
                    contentText = this.adapter.activity.getApplicationContext().getString(R.string.one_person_liked_item_content_status_text, likerName, theFeed.newData);
                }
                else {
                    contentText = this.adapter.activity.getApplicationContext().getResources().getQuantityString(R.plurals.multipersons_liked_item_content_status_text, otherLikesCount, otherLikesCount, likerName, theFeed.newData);
                }
                break;
            case SharedPhoto:
                if (otherLikesCount == 0) {
                    contentText = this.adapter.activity.getApplicationContext().getString(R.string.one_person_liked_item_content_shared_photo_text, likerName);
                }
                else {
                    contentText = this.adapter.activity.getApplicationContext().getResources().getQuantityString(R.plurals.multipersons_liked_item_content_shared_photo_text, otherLikesCount, otherLikesCount, likerName);
                }
                
                // Both the activity's image loader and a non-empty path are needed; otherwise the
                // image stays hidden and the path is logged.
                if (this.adapter.activity.imageLoader != null && !TextUtils.isEmpty(theFeed.path)) {
                	imageView.setVisibility(View.VISIBLE);
                	this.adapter.activity.imageLoader.loadImage(theFeed.path, this.imageView);
                }
                else {
                    BbmLog.logError("FeedsLikeNotification: cannot load the image path=%s", new Object[] { theFeed.path });
                }
                break;
			default:
				break;
        }
        // Types without a case leave contentText empty, and the text view keeps its earlier
        // content.
        if (!TextUtils.isEmpty(contentText)) {
            this.contentView.setText(contentText);
        }
        // The date shown is the first marker's timestamp, not the notification's.
        titleDateView.setText(DateFormatHelper.formatTime(this.adapter.activity.getApplicationContext(), update.timestamp));

        imageView.setOnClickListener(new LikedFeedImageClickListener(this));
        // The position stored here is used to look up keys when the row is clicked, not when it is
        // bound.
        itemView.setOnClickListener(new OpenLikersClickListener(this,position));
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        // The view is inflated without attaching; the RecyclerView attaches the returned view.
        itemView = inflater.inflate(R.layout.item_liked_feeds, viewGroup, false);
        contentView = (InlineImageTextView)itemView.findViewById(R.id.liked_feeds_content);
        titleDateView = (TextView)itemView.findViewById(R.id.liked_feeds_title_date);
        avatarContainer = (LinearLayout)itemView.findViewById(R.id.liked_feeds_avatar_container);
        imageView = (ObservingImageView)itemView.findViewById(R.id.liked_feeds_imageView);
        return itemView;
    }

    @Override
    public final void recycle() {	
        // Clearing the avatars and image keeps a reused row from showing the previous item's
        // content.
        avatarContainer.removeAllViews();
        imageView.clearImage();
    }
}
