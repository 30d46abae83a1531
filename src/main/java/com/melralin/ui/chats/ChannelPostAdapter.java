/*
 * Paged list adapter for channel posts. newView inflates a row and keeps its views in a PostLayout
 * tag, and bindView fills that layout from a Post, showing either an inline video view or a sized
 * image. Image loaders are kept per image view in a weak map, so a recycled row can cancel a load
 * meant for another post. releaseResources cancels those loads, dismisses messages and stops
 * video. Channel permissions decide which comment, stats and flag views appear. For admins, the
 * ids of unread posts that are shown are collected in seenPostUris.
 */
package com.melralin.ui.chats;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableStoreValue;
import com.melralin.bali.ui.channels.ChannelBaseActivity;
import com.melralin.bali.ui.main.customControls.LikeableImageView;
import com.melralin.d.a.listing.RemoteList;
import com.melralin.model.ChannelInfo;
import com.melralin.model.ChannelRef;
import com.melralin.model.Post;
import com.melralin.model.UserDataModel;
import com.melralin.ui.LinkifyTextView;
import com.melralin.ui.ObservingImageView;
import com.melralin.ui.PagedAdapter;
import com.melralin.ui.views.VideoPostView;
import com.melralin.ui.views.VideoViewReadyListener;
import com.melralin.util.ChannelUtils;
import com.melralin.util.CommonUtils;
import com.melralin.util.DateFormatHelper;
import com.melralin.util.ImageLoader;
import com.melralin.util.PostUtils;
import com.melralin.util.StringUtils;
import com.melralin.util.TriState;
import com.melralin.util.image.BitmapPool;
import com.melralin.util.image.ImageOptions;
import com.melralin.util.image.ImageUtil;
import com.jalsafen.videoplayer.KmkExoVideoView;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.HashSet;
import java.util.WeakHashMap;

public class ChannelPostAdapter extends PagedAdapter {

    final UserDataModel settings = Alaskaki.getAdsModel();

    private View.OnClickListener clickListener;
    final ObservableStoreValue<Post> postSource;
    final ChannelBaseActivity channelActivity;
    //True when the user can neither manage the channel nor view its stats
    final boolean plainMode;
    final ChannelInfo config;

    /**
     * Public so callers can read which unread posts were put on screen for an admin; entries are
     * added only in bindView.
     */
    public final HashSet<String> seenPostUris = new HashSet<String>(32);
    /**
     * Weak, so the adapter does not keep a video view alive; stopVideo checks both for a reference
     * that was never set and for one that has been cleared.
     */
    WeakReference<KmkExoVideoView> videoView;

    private final BitmapPool imageLoader;
    /**
     * Weak keys let an image view that is no longer referenced drop out of the map; bindView reads
     * the entry to learn whether the view's last load was for the same post.
     */
    private final WeakHashMap<ObservingImageView,ImageLoader> animatorsByView;

    //User state of each post in the channel
    private final RemoteList<ChannelRef> userStates;
    private VideoViewReadyListener videoCallback;

    /**
     * Inflates a fresh row on every call and ignores convertView. Field names do not match their
     * views: countText is the timestamp, nameText the read count, timeText the comment count and
     * dateText the hype count.
     */
    @Override public final View newView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(channelActivity).inflate(R.layout.list_item_channel_post, parent, false);
        PostLayout layout = new PostLayout();
        layout.photo = (ObservingImageView) view.findViewById(R.id.channel_post_image);
        layout.photo.setLimitedLengthAnimation(false);
        layout.captionText = findLinkifyTextView(view, R.id.channel_post_title);
        layout.bodyText = findLinkifyTextView(view, R.id.channel_post_body);
        layout.actionButton = (Button) view.findViewById(R.id.channel_post_cta_button);
        layout.countText = findTextView(view, R.id.channel_post_timestamp);
        layout.nameText = findTextView(view, R.id.channel_post_read_count);
        layout.timeText = findTextView(view, R.id.channel_post_comments_count);
        layout.shareButton = (ImageButton) view.findViewById(R.id.channel_post_comments_image);

        // With comments off, the comment count and its button stay hidden, and bindView then skips
        // writing the comment count.
        if (!config.commentsEnabled) {
        	layout.timeText.setVisibility(View.GONE);
        	layout.shareButton.setVisibility(View.GONE);
        }
        layout.dateText = findTextView(view, R.id.channel_post_hypes_count);
        layout.likeButton = (ImageButton) view.findViewById(R.id.channel_post_read_image);
        layout.likeImage = (LikeableImageView) view.findViewById(R.id.channel_post_hypes_image);

		// Stats views become visible only here. bindView writes the read count only when nameText
		// is visible, so this permission decides whether the count is shown.
		if(config.canViewStats) {
			layout.likeButton.setVisibility(View.VISIBLE);
			layout.nameText.setVisibility(View.VISIBLE);
		}
        layout.badge = (ImageView) view.findViewById(R.id.channel_post_reported);
        layout.label = (TextView) view.findViewById(R.id.channel_post_reported_count);
        // The call-to-action button gets its own listener holding this row's layout, while the
        // comment and hype views share the one adapter-wide clickListener.
        layout.actionButton.setOnClickListener(new ShareClickListener2(this, layout));
        layout.shareButton.setOnClickListener(clickListener);
        layout.likeImage.setOnClickListener(clickListener);
        layout.videoView = (VideoPostView) view.findViewById(R.id.video_post_view);
        // save tag for when item is bound
        view.setTag(layout);
        return view;
    }

    /**
     * Blank text hides the view and empties it. Otherwise the text is set as SPANNABLE and made
     * visible only when the current text does not equal the new string.
     */
    private static void setTextOrHide(TextView textView, String text) {
        if(StringUtils.isBlank(text)) {
            textView.setVisibility(View.GONE);
            textView.setText("");
        }
        else if(!textView.getText().equals(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text, TextView.BufferType.SPANNABLE);
        }
    }

    private static TextView findTextView(View view, int resourceId) {
        return (TextView) view.findViewById(resourceId);
    }

    private static LinkifyTextView findLinkifyTextView(View view, int resourceId) {
        return (LinkifyTextView) view.findViewById(resourceId);
    }

    @Override
    public final void bindView(View view, Object item) throws ObservableException {
        // The row's PostLayout comes from the tag set in newView, so bindView must only receive
        // views created by newView.
        Post post = (Post) item;
        PostLayout layout = (PostLayout) view.getTag();
        ImageLoader animator = this.animatorsByView.get(layout.photo);
        // A loader kept for this image view but made for another post is cancelled and dropped, so
        // that its result does not land in a row now showing a different post.
        if (animator != null && !animator.postId.equals(post.postId)) {
            animator.cancelLoad();
            animator = null;
        }
        // Only posts whose verdict is YES get their views filled; for any other value this method
        // leaves the row untouched.
        if (post.verdict == TriState.YES) {
            // A new loader is made only when none was kept and the post has at least one image.
            // createImageLoader can return null, and then nothing is stored.
            if (animator == null && post.images != null && post.images.size() > 0) {
                animator = PostUtils.createImageLoader(post.images, config.channelUri, post.postId);
                if (animator != null) {
                    this.animatorsByView.put(layout.photo, animator);
                }
            }

            // The photo starts hidden and is shown again only on the non-video path, once a size
            // has been computed.
            layout.photo.setVisibility(View.GONE);
            // reset the video view unless it already shows this post and the post has playable media
            boolean shouldShowVideoImage = ChannelUtils.hasPlayableMedia(post.video);
            // The reset is skipped when the view already holds this post and the post has playable
            // media.
            if (!shouldShowVideoImage || !TextUtils.equals(post.postId, layout.videoView.getPostUri())) {
                layout.videoView.reset();
                layout.videoView.setVisibility(View.GONE);
            }

            if (shouldShowVideoImage) {
                // The video view receives the same loader map that this adapter cancels in
                // releaseResources and cancelLoads.
                layout.videoView.bind(post.images, config.channelUri, post.postId, post.video, null, this.videoCallback, this.animatorsByView);
                layout.videoView.start();
            }
            else {
                if (animator != null && !StringUtils.isBlank(animator.imageUri)) {
                    Resources r = channelActivity.getResources();
                    // Target width is the screen width minus the left/right margin on both sides.
                    // With a 1080px screen and a 16px margin that is 1080 - 32 = 1048.
                    int width = r.getDisplayMetrics().widthPixels-(r.getDimensionPixelSize(R.dimen.post_item_image_margin_left_right)*2) ;
                    // Height keeps the loader's aspect ratio. A 800x600 image at width 1048 gives
                    // (600/800) * 1048 = 786.
                    int height = (int)(((float) animator.height / animator.width) * width);
                    int maxHeight = ImageUtil.getMaxBitmapDimension(channelActivity);

                    // When the height exceeds the device maximum, both sides shrink. With a
                    // maximum of 700, the 800x600 image becomes height 700 and width 700*800/600 =
                    // 933.
                    if(height > maxHeight) {
                        height = maxHeight;
                        // width is proportional to the new height to keep the image shape
                        width = height * animator.width / animator.height;
                        layout.photo.getLayoutParams().width = width;
                        layout.photo.getLayoutParams().height = height;
                    } else {
                        layout.photo.getLayoutParams().width = width;
                        layout.photo.getLayoutParams().height = height;
                    }

                    layout.photo.setVisibility(View.VISIBLE);
                    // The loader draws into the photo through the adapter's BitmapPool, at the
                    // width and height just stored in the layout params.
                    animator.display(layout.photo, this.imageLoader, layout.photo.getLayoutParams().width, layout.photo.getLayoutParams().height);

                } else {
                    layout.photo.setVisibility(View.GONE);
                }
            }

            setTextOrHide(layout.captionText, post.title);
            // The body text is the post content combined by ChannelUtils with a browser URL taken
            // from the post's video data.
            setTextOrHide(layout.bodyText, ChannelUtils.appendBrowserUrl(post.content, post.video));

            // The button appears only when the call to action has both text and a URL, and only
            // then is layout.url overwritten.
            if (ChannelUtils.hasTextAndUrl(post.callToAction)) {
                layout.actionButton.setVisibility(View.VISIBLE);
                layout.actionButton.setText(ChannelUtils.getText(post.callToAction));
                layout.url = ChannelUtils.getUrl(post.callToAction);
            } else {
                layout.actionButton.setVisibility(View.GONE);
            }

            if(!StringUtils.isBlank(post.timePosted)) {
                // timePosted is parsed as a long and divided by 1000 before formatting, so "90000"
                // is passed as 90. A value that is not blank but not numeric makes parseLong throw
                // NumberFormatException.
                layout.countText.setText(DateFormatHelper.formatTime(channelActivity, Long.parseLong(post.timePosted) / 1000));
            } else {
                layout.countText.setText("");
            }

            // The locale's number format is used for all counts; a blank count is shown as "0".
            NumberFormat nf = NumberFormat.getNumberInstance();
            if(config.commentsEnabled)
            {
            	layout.timeText.setText(StringUtils.formatNumber(StringUtils.isBlank(post.commentCount) ? "0" : post.commentCount, nf));
            }
            layout.dateText.setText(StringUtils.formatNumber(StringUtils.isBlank(post.likeCount) ? "0" : post.likeCount, nf));

            // The visibility check stands in for the canViewStats test made in newView.
            if (layout.nameText.getVisibility() == View.VISIBLE) {
                layout.nameText.setText(StringUtils.formatNumber(StringUtils.isBlank(post.readCount) ? "0" : post.readCount, nf));
            }
            layout.postId = post.postId;
            layout.likeImage.setLiked(post.hyped);
            // The flag badge shows for managers, or for stats viewers whose user-state entry for
            // this post exists. That entry is looked up by a key joined from the channel URI and
            // the post id.
            if (post.flagCount > 0 && (config.canManage || (config.canViewStats && userStates.getElementByKey(ChannelUtils.joinKeys(config.channelUri, post.postId)).exists == TriState.YES))) {//If the flag count is not zero, populate Flag Data
                ChannelUtils.updateBadgeView(config, post.flagCount, post.flagged, layout.badge, layout.label);
            } else {//Else, clear Flag Data
            	layout.badge.setVisibility(View.GONE);
                layout.label.setVisibility(View.GONE);
            }
            if (config.canManage && !post.isRead && !seenPostUris.contains(post.postId)) {//For admins, remember the unread posts that were shown
                seenPostUris.add(post.postId);
            }
        }
    }

    /**
     * Builds the image pool and the weak loader map, derives plainMode, and looks up the per-post
     * user-state list by the channel URI.
     */
    public ChannelPostAdapter(ObservableStoreValue<Post> source, ChannelInfo config, ChannelBaseActivity context) {
        // 30 is the page size handed to PagedAdapter for this source.
        super(source, 30);
        this.postSource = source;
        this.channelActivity = context;
        this.imageLoader = BitmapPool.create(new ImageOptions(), this.channelActivity);
        this.animatorsByView = new WeakHashMap<ObservingImageView,ImageLoader>();
        this.config = config;
        this.plainMode = !config.canManage && !config.canViewStats;
        this.clickListener = new PostPreviewClickListener(this);
       this.userStates = (RemoteList<ChannelRef>) Alaskaki.getAdsModel().getRemoteList(config.channelUri);
        videoCallback = new ChannelPostVideoListener(this);
    }

    /**
     * Unlike cancelLoads, this also empties the loader map, so the next bindView creates new
     * loaders.
     */
    public final void releaseResources() {
        for (ImageLoader animator : this.animatorsByView.values()) {
            animator.cancelLoad();
        }
        this.animatorsByView.clear();
        CommonUtils.dismissAllMessages();
        stopVideo();
    }


    /**
     * Cancels the image loads still running. The loaders stay in the map.
     */
    public final void cancelLoads() {
        if (this.imageLoader != null) {
            for (ImageLoader animator : this.animatorsByView.values()) animator.cancelLoad();
        }
    }

    /**
     * Acts only when a video view has been recorded and not yet collected.
     */
    public final void stopVideo() {
        if (videoView != null && videoView.get() != null) {
            videoView.get().stop();
        }
    }

    /**
     * Clears the video URI of each visible row whose post has playable media; a null list is
     * ignored.
     */
    public static void clearVisibleVideoUris(ListView listView) {
        if (listView != null) {
            int firstVisiblePos = listView.getFirstVisiblePosition();
            int lastVisiblePos = listView.getLastVisiblePosition();
            // pos and viewIndex step together because getChildAt counts from the first visible
            // child. With rows 5 to 8 visible, positions 5..8 map to children 0..3.
            for (int pos = firstVisiblePos, viewIndex = 0; pos <= lastVisiblePos; pos++, viewIndex++) {
                Object itemAtPosition = listView.getItemAtPosition(pos);
                if (itemAtPosition instanceof Post) {
                    Post post = (Post) itemAtPosition;
                    if (ChannelUtils.hasPlayableMedia(post.video)) {
                        View view = listView.getChildAt(viewIndex);
                        if (view != null) {
                            Object tag = view.getTag();
                            if (tag instanceof PostLayout) {
                                PostLayout layout = (PostLayout) tag;
                                if (layout.videoView != null) {
                                    layout.videoView.videoUri = null;
                                    BbmLog.logInfo("Cleared video post view uri for postId=" + layout.postId);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
