/*
 * Adapts the featured post list for display. Each row shows a channel header, the post's image or
 * video, its title, body, call-to-action button, time and counts. newView builds each row once
 * with a PostViewHolder tag, and bindView fills it from the owning binder's data model only when
 * both the post and channel verdicts are YES. getItems reorders the items once to follow the
 * featured channel order. getCount reports no rows until the binder's grid layout has children.
 */
package com.melralin.ui.views;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.bali.ui.main.customControls.LikeableImageView;
import com.melralin.model.ChannelInfo;
import com.melralin.model.ChannelItem;
import com.melralin.model.Post4;
import com.melralin.model.Post2;
import com.melralin.ui.ObservingImageView;
import com.melralin.ui.StableIdListAdapter;
import com.melralin.util.ChannelUtils;
import com.melralin.util.DateFormatHelper;
import com.melralin.util.ImageLoader;
import com.melralin.util.PostUtils;
import com.melralin.util.StringUtils;
import com.melralin.util.TriState;
import com.melralin.util.image.ImageUtil;
import com.melralin.util.image.ImageWorker;

import org.json.JSONObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ChannelPostsAdapter extends StableIdListAdapter
{
    /**
     * Supplies the data model, context, image fetcher, loader cache and the click and video
     * listeners shared by all rows.
     */
    final ChannelPostListBinder owner;
    /**
     * Null until the first getItems call; afterwards it marks that the reorder has been done.
     */
    private ArrayList<ChannelItem> orderedPosts;

    public ChannelPostsAdapter(ChannelPostListBinder channelPostListBinder, ObservableValue observableValue)
    {
        super(observableValue);
        owner = channelPostListBinder;
    }

    /**
     * Items are keyed by itemId, so the base adapter's stable ids follow that field.
     */
    @Override
    protected final Object getKey(Object obj)
    {
        return ((ChannelItem)obj).itemId;
    }

    @Override
    protected final void bindView(View view, Object obj)
        throws ObservableException
    {
        ChannelItem item = (ChannelItem)obj;
        ChannelInfo channel = owner.dataManager.getChannel(item.channelUri);
        Post4 post = owner.dataManager.getPost(item.getKey());
        // A row is filled only when both post and channel are resolved to YES; otherwise bindView
        // returns without touching the view.
        if (post.verdict == TriState.YES && channel.triState == TriState.YES)
        {
            PostViewHolder viewHolder = (PostViewHolder)view.getTag(R.id.view_holder);
            // The avatar's tag records the uri last loaded into it, so a recycled row of the same
            // channel skips reloading the avatar.
            String avatarTag = (String)viewHolder.avatar.getTag();
            if (avatarTag == null || !avatarTag.equals(channel.avatarUri))
            {
                int i = owner.context.getResources().getDimensionPixelSize(R.dimen.avatar_size);
                owner.imageLoader.loadImage(channel.avatarUri, viewHolder.avatar, i, i);
                viewHolder.avatar.setTag(channel.avatarUri);
            }
            viewHolder.channelName.setText(channel.name);
            viewHolder.channelDescription.setText(channel.description);
            viewHolder.verifiedBadge.setVisibility(channel.verified ? View.VISIBLE : View.GONE);
            viewHolder.joinButton.setVisibility(!channel.subscribed && !channel.owner ? View.VISIBLE : View.GONE);
            // The image and video are hidden and reset first, so a recycled row never shows the
            // previous post's media; the branches below then show at most one of them.
            viewHolder.postImage.setVisibility(View.GONE);
            viewHolder.videoPost.reset();
            viewHolder.videoPost.setVisibility(View.GONE);
            if (ChannelUtils.hasPlayableMedia(post.video))
            {
                // The VideoViewTracker passed here is the binder's listener, and its
                // onVideoViewReady stops the previously tracked video view.
                viewHolder.videoPost.bind(post.images, channel.uri, post.postId, post.video, null, owner.videoViewListener, null);
                viewHolder.videoPost.start();
            } else
            {
                // Loaders are cached per postId and built once. If creation returns null, nothing
                // is cached and it is tried again on the next bind.
                ImageLoader imageInfo = owner.imageInfoCache.get(post.postId);
                if (imageInfo == null)
                {
                    List<JSONObject> images = post.images;
                    if (images != null && images.size() > 0)
                    {
                        imageInfo = PostUtils.createImageLoader(images, channel.uri, post.postId);
                        if (imageInfo != null)
                        {
                            owner.imageInfoCache.put(post.postId, imageInfo);
                        }
                    }
                }
                if (imageInfo != null && !StringUtils.isBlank(imageInfo.imageUri))
                {
                    Resources resources = owner.context.getResources();
                    // Width left after the left and right margins, e.g. 1080 screen pixels minus 2
                    // × 16 margin gives 1048.
                    int availableWidth = resources.getDisplayMetrics().widthPixels
                            - resources.getDimensionPixelSize(R.dimen.post_item_image_margin_left_right) * 2;
                    // Height that keeps the image's aspect ratio at that width: an 800 × 600 image
                    // at width 1048 gives 600 / 800 × 1048 = 786.
                    int height = (int)((float)imageInfo.height / imageInfo.width * availableWidth);
                    int maxDimension = ImageUtil.getMaxBitmapDimension(owner.context);
                    // Over the bitmap limit, the height is clamped and the width scaled to keep
                    // the ratio. For a 400 × 4000 image with a limit of 2048, the width becomes
                    // 400 × 2048 / 4000 = 204 by integer division.
                    if (height > maxDimension)
                    {
                        viewHolder.postImage.getLayoutParams().width = imageInfo.width * maxDimension / imageInfo.height;
                        viewHolder.postImage.getLayoutParams().height = maxDimension;
                    } else
                    {
                        viewHolder.postImage.getLayoutParams().height = height;
                        viewHolder.postImage.getLayoutParams().width = availableWidth;
                    }
                    viewHolder.postImage.setVisibility(View.VISIBLE);
                    // The image is decoded at the final layout size chosen above.
                    imageInfo.display(viewHolder.postImage, owner.imageLoader.imageCache, viewHolder.postImage.getLayoutParams().width, viewHolder.postImage.getLayoutParams().height);
                } else
                {
                    // Cancels any image work still pending for this view before hiding it, so an
                    // earlier request cannot fill the recycled row.
                    ImageWorker.cancelPotentialWork(viewHolder.postImage);
                    viewHolder.postImage.setVisibility(View.GONE);
                }
            }
            ChannelPostListBinder.bindText(viewHolder.postTitle, post.title);
            // The body text is the post content passed through appendBrowserUrl together with the
            // video data.
            ChannelPostListBinder.bindText(viewHolder.postBody, ChannelUtils.appendBrowserUrl(post.content, post.video));
            if (ChannelUtils.hasTextAndUrl(post.callToAction))
            {
                viewHolder.ctaButton.setVisibility(View.VISIBLE);
                viewHolder.ctaButton.setText(ChannelUtils.getText(post.callToAction));
            } else
            {
                viewHolder.ctaButton.setVisibility(View.GONE);
            }
            // timePosted must parse as a long, or parseLong throws NumberFormatException. It is
            // divided by 1000 before formatting, so 1234567 becomes 1234.
            viewHolder.timestamp.setText(DateFormatHelper.formatTime(owner.context, Long.parseLong(post.timePosted) / 1000L));
            NumberFormat numberFormat = NumberFormat.getNumberInstance();
            String count;
            // A blank count is shown as 0; the same rule applies to the like count below.
            if (StringUtils.isBlank(post.commentCount)) {
                count = "0";
            } else {
                count = post.commentCount;
            }
            viewHolder.commentsCount.setText(StringUtils.formatNumber(count, numberFormat));
            if (StringUtils.isBlank(post.likeCount)) {
                count = "0";
            } else {
                count = post.likeCount;
            }
            viewHolder.hypesCount.setText(StringUtils.formatNumber(count, numberFormat));
            viewHolder.hypesImage.setLiked(post.hyped);
        }
    }

    // Orders the posts once by the featured channel order; posts of other channels follow.
    @Override
    public final List<ChannelItem> getItems()
    {
        Object obj;
        HashMap hashmap;
        int i;
        // Items are keyed by channelUri, so of several items from one channel only the last
        // survives. With channels A, B, C and a featured order of C, A, the result is C, A, then
        // B. The base list is replaced in place with this order.
        if (orderedPosts == null)
        {
            obj = super.getItems();
            hashmap = new HashMap(((List) (obj)).size());
            for (i = 0; i < ((List) (obj)).size(); i++) {
                hashmap.put(((ChannelItem)((List) (obj)).get(i)).channelUri, ((List) (obj)).get(i));
            }
            orderedPosts = new ArrayList<>(((List) (obj)).size());
            // Each featured entry is read as a Post2 and matched by its uri.
            List list = (List)owner.dataManager.getFeaturedChannels().get2();
            for (i = 0; i < list.size(); i++) {
                if (hashmap.get(((Post2)list.get(i)).uri) != null) {
                    orderedPosts.add((ChannelItem)hashmap.remove(((Post2)list.get(i)).uri));
                }
            }

            // Leftover items follow in HashMap iteration order, which is unspecified.
            if (hashmap.size() > 0) {
                orderedPosts.addAll(hashmap.values());
            }

            ((List) (obj)).clear();
            ((List) (obj)).addAll(orderedPosts);
        } else {
            obj = super.getItems();
        }
        return ((List) (obj));
    }

    @Override
    public final int getCount()
    {
        // No rows are reported while the grid layout is still empty.
        if (owner.gridLayout.getChildCount() > 0) {
            return super.getCount();
        }
        return 0;
    }

    @Override
    protected final View newView(int i, View view, ViewGroup viewgroup)
    {
        View itemView = LayoutInflater.from(owner.context).inflate(R.layout.list_item_channel_post, viewgroup, false);
        // The preview header stub is made visible on every newly inflated row.
        itemView.findViewById(R.id.channel_post_preview_header_stub).setVisibility(View.VISIBLE);
        PostViewHolder viewHolder = new PostViewHolder();
        viewHolder.avatar = (ObservingImageView)itemView.findViewById(R.id.channel_avatar);
        viewHolder.channelName = (TextView)itemView.findViewById(R.id.channel_name);
        viewHolder.channelDescription = (TextView)itemView.findViewById(R.id.channel_description);
        viewHolder.verifiedBadge = (ImageView)itemView.findViewById(R.id.channel_show_verified);
        viewHolder.joinButton = (ImageView)itemView.findViewById(R.id.join_channel);
        viewHolder.postImage = (ObservingImageView)itemView.findViewById(R.id.channel_post_image);
        viewHolder.videoPost = (VideoPostView)itemView.findViewById(R.id.video_post_view);
        viewHolder.postImage.setLimitedLengthAnimation(false);
        viewHolder.postTitle = ChannelPostListBinder.findTextView(itemView, R.id.channel_post_title);
        viewHolder.postBody = ChannelPostListBinder.findTextView(itemView, R.id.channel_post_body);
        viewHolder.ctaButton = (Button)itemView.findViewById(R.id.channel_post_cta_button);
        viewHolder.timestamp = ChannelPostListBinder.findTextView(itemView, R.id.channel_post_timestamp);
        viewHolder.commentsCount = ChannelPostListBinder.findTextView(itemView, R.id.channel_post_comments_count);
        viewHolder.hypesCount = ChannelPostListBinder.findTextView(itemView, R.id.channel_post_hypes_count);
        viewHolder.commentsImage = (ImageButton)itemView.findViewById(R.id.channel_post_comments_image);
        viewHolder.hypesImage = (LikeableImageView)itemView.findViewById(R.id.channel_post_hypes_image);
        // Every clickable part shares one listener; PostClickAction tells them apart by view id.
        itemView.setOnClickListener(owner.itemClickListener);
        viewHolder.joinButton.setOnClickListener(owner.itemClickListener);
        viewHolder.postTitle.setOnClickListener(owner.itemClickListener);
        viewHolder.postBody.setOnClickListener(owner.itemClickListener);
        viewHolder.ctaButton.setOnClickListener(owner.itemClickListener);
        viewHolder.timestamp.setOnClickListener(owner.itemClickListener);
        viewHolder.commentsCount.setOnClickListener(owner.itemClickListener);
        viewHolder.hypesCount.setOnClickListener(owner.itemClickListener);
        viewHolder.commentsImage.setOnClickListener(owner.itemClickListener);
        viewHolder.hypesImage.setOnClickListener(owner.itemClickListener);
        // bindView reads the holder back from this tag.
        itemView.setTag(R.id.view_holder, viewHolder);
        return itemView;
    }
}
