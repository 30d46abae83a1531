/*
 * Shows the comments of one channel post as list rows, with top-level comments and replies
 * inflated from two layouts and told apart by how many space-separated parts a comment id has. The
 * constructor starts a CommentsLoader that fills pendingTriggers with notification ids keyed by
 * comment id, and bindView sends and removes the matching notification when that comment is bound.
 * For top-level rows bindView can attach ShowHideReplyClickListener and ReplyButtonClickListener,
 * which call back into hideReplyImage, clearHighlight and highlightRow and share activeReplyImage
 * and the highlight fields. populateRow reads the CommentViewHolder that initViewHolder stored in
 * the view tag, so newView must have run for a row before it is bound.
 */
package com.melralin.ui.chats;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableStoreValue;
import com.melralin.async.ObservableValue;
import com.melralin.async.ConditionMonitor;
import com.melralin.model.ChannelInfo;
import com.melralin.model.CommentSummary;
import com.melralin.model.Contact2;
import com.melralin.model.DrawableHolder;
import com.melralin.model.PostRef;
import com.melralin.d.a.listing.RemoteList;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.ui.AvatarView;
import com.melralin.ui.PagedAdapter;
import com.melralin.ui.activities.ViewChannelPostActivity;
import com.melralin.util.ChannelUtils;
import com.melralin.util.DateFormatHelper;
import com.melralin.util.ImageDrawable;
import com.melralin.util.PipeJoiner;
import com.melralin.util.TriState;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ChannelPostCommentAdapter extends PagedAdapter {
    /**
     * Maps a trigger comment id to a channel notification id; CommentsLoader fills it and bindView
     * empties it one entry at a time as each notification is sent.
     */
    final HashMap<String, String> pendingTriggers;
    /**
     * The reply button most recently shown, kept so hideReplyImage can hide it when another row is
     * tapped.
     */
    ImageView activeReplyImage;
    public boolean replyOpen = false;
    final ChannelInfo channelInfo;
    /**
     * While true, ShowHideReplyClickListener ignores row taps.
     */
    public boolean expanded;
    final Context context;
    private boolean hasHighlight;
    /**
     * Id of the highlighted comment; populateRow compares against it so the highlight follows the
     * comment onto whichever recycled view shows it.
     */
    private String highlightedCommentId;
    /**
     * List position of the highlighted row, or -1 when none; the comment itself is read at this
     * position minus one.
     */
    private int highlightedPosition = -1;
    private View highlightedRow;
    private final String postId;
    /**
     * Channel posts looked up by a pipe-joined key, used only to read the consent flag for
     * moderators.
     */
    final RemoteList<PostRef> commentSource;
    public boolean readOnly;
    /**
     * Avatar loads keyed by user uri, at most 60 entries, so rebinding a row for the same
     * commenter reuses one load.
     */
    private final LruCache<String, ObservableValue<DrawableHolder>> avatarCache;
    /**
     * One listener shared by every avatar; it finds its comment through the avatar's tag.
     */
    private View.OnClickListener rowClickListener = new CommentRowClickListener(this);

    public ChannelPostCommentAdapter(ObservableStoreValue<CommentSummary> observableStoreValue, ChannelInfo chInfo, String postId, boolean readOnly, Context context) throws ObservableException {
        super(observableStoreValue, 40);
        channelInfo = chInfo;
        this.postId = postId;
        avatarCache = new LruCache(60);
        // The store value is enabled only when it already holds at least one comment.
        if (observableStoreValue.count() > 0) {
            observableStoreValue.setEnabled(true);
        }
        this.context = context;
        commentSource = (RemoteList) Alaskaki.getAdsModel().getChannelPosts(chInfo.uri);
        this.readOnly = readOnly;
        pendingTriggers = new HashMap();
        // CommentsLoader's isSatisfied returns false until channel notifications have loaded, so
        // trigger entries only appear after that.
        ConditionMonitor.watch(new CommentsLoader(this));
    }

    @Override
    public final View newView(int position, View convertView, ViewGroup parent) {
        // Type 0 is a top-level comment and type 1 a reply, as chosen by getItemViewType; a fresh
        // view is inflated on each call, and any other type returns convertView unchanged.
        switch (getItemViewType(position)) {
            case 0:
                convertView = LayoutInflater.from(this.context).inflate(R.layout.activity_channel_post_comment_row, null);
                initViewHolder(convertView);
                break;
            case 1:
                convertView = LayoutInflater.from(this.context).inflate(R.layout.activity_channel_post_comment_reply_row, null);
                initViewHolder(convertView);
                break;
        }
        return convertView;
    }

    @Override
    public final void bindView(View view, Object item) throws ObservableException {
        CommentSummary comment = (CommentSummary) item;
        if (comment != null) {
            // The context must be a ViewChannelPostActivity; the cast fails for any other host.
            ViewChannelPostActivity activity = (ViewChannelPostActivity) this.context;
            // Removing the entry as it is sent means a rebind of the same comment sends nothing
            // more.
            if (pendingTriggers.get(comment.id) != null) {
                ChannelUtils.sendChannelNotification(pendingTriggers.remove(comment.id));
            }
            // ids with more than two space-separated parts belong to replies
            switch (comment.id.split(" ").length > 2 ? 1 : 0) {
                case 0:
                    // Reply controls are wired only when the channel allows replies and the
                    // comment is not blocked, and the button starts hidden until the row is
                    // tapped.
                    if (!(this.channelInfo.repliesDisabled || comment.isBlocked)) {
                        CommentViewHolder holder = (CommentViewHolder) view.getTag(R.id.view_holder);
                        // The holder keeps the button so the listeners and populateRow can reach
                        // it; on rows never wired here it stays null.
                        holder.replyImage = (ImageView) view.findViewById(R.id.channel_post_replyImage);
                        holder.replyImage.setOnClickListener(new ReplyButtonClickListener(this, comment, holder, view));
                        View.OnClickListener showHideReplyImageClickListener = new ShowHideReplyClickListener(this, holder);
                        if (!comment.isBlocked) {
                            view.setOnClickListener(showHideReplyImageClickListener);
                        }
                        holder.replyImage.setVisibility(View.GONE);
                    }
                    populateRow(view, comment, activity, 0);
                    break;
                default:
                    // Replies are always populated at depth 1, which gives them the subcomment
                    // background.
                    populateRow(view, comment, activity, 1);
                    break;
            }
        }
    }

    /**
     * Looks up each child view once and stores the holder under R.id.view_holder, where bindView
     * and populateRow read it back; replyImage is left unset here.
     */
    private static void initViewHolder(View convertView) {
        CommentViewHolder commentViewHolder = new CommentViewHolder();
        commentViewHolder.commentorName = (TextView) convertView.findViewById(R.id.channel_post_commentor_name);
        commentViewHolder.commentText = (TextView) convertView.findViewById(R.id.channel_post_commentor_text);
        commentViewHolder.avatar = (AvatarView) convertView.findViewById(R.id.channel_post_commentor_photo);
        commentViewHolder.timePosted = (TextView) convertView.findViewById(R.id.channel_post_timeposted);
        commentViewHolder.reportedIcon = (ImageView) convertView.findViewById(R.id.channel_post_comment_reported);
        commentViewHolder.reportedCount = (TextView) convertView.findViewById(R.id.channel_post_comment_reported_count);
        commentViewHolder.blockedIcon = (ImageView) convertView.findViewById(R.id.channel_post_blocked_subscriber_icon);
        convertView.setTag(R.id.view_holder, commentViewHolder);
    }

    /**
     * Fills name, avatar, report badges, blocked state, background, text and time for one row;
     * commentDepth 0 gives a white background and 1 the subcomment colour.
     */
    private View populateRow(View rowView, CommentSummary comment, Activity activity, int commentDepth) throws ObservableException {
        // With no items loaded the row is returned untouched.
        if (getCount() == 0) {
            return rowView;
        }
        CommentViewHolder holder = (CommentViewHolder) rowView.getTag(R.id.view_holder);
        Contact2 user = Alaskaki.getAdsModel().getUser(comment.userUri);
        // Owner comments show the channel name and picture, users whose status is YES show their
        // contact name and avatar, and anyone else shows the name and avatars carried in the
        // comment.
        if (comment.byOwner) {
            holder.commentorName.setText(channelInfo.name);
            holder.avatar.setContent(channelInfo);
        } else if (user.status == TriState.YES) {
            holder.commentorName.setText(MessageTextHelper.getDisplayName(user));
            holder.avatar.setContent(user);
        } else {
            holder.commentorName.setText(comment.displayName);
            // An avatar load, sized to the avatar view's layout height, starts at most once per
            // user uri while the entry stays cached.
            ObservableValue observableValue = (ObservableValue) this.avatarCache.get(comment.userUri);
            if (observableValue == null) {
                List<JSONObject> avatars = comment.avatars;
                if (avatars != null && avatars.size() > 0) {
                    observableValue = ImageDrawable.create(avatars, holder.avatar.getLayoutParams().height).load(context);
                    avatarCache.put(comment.userUri, observableValue);
                }
            }
            if (observableValue != null) {
                holder.avatar.setContent((DrawableHolder) observableValue.get());
            } else {
                // Comments without avatar data fall back to the default avatar.
                holder.avatar.setContent(R.drawable.default_avatar);
            }
        }
        // Key of this comment in commentSource: channel uri, post id and comment id joined with
        // pipes.
        String id = PipeJoiner.joinWithPipe(this.channelInfo.uri, this.postId, comment.id);
        // Badges show when the channel shows reports to everyone, or to a moderator when the
        // entry's consent is YES; the lookup runs only for moderators because of the
        // short-circuit.
        if (this.channelInfo.showReported || (this.channelInfo.moderator && this.commentSource.getElementByKey(id).consent == TriState.YES)) {
            ChannelUtils.updateBadgeView(this.channelInfo, comment.flagCount, comment.flagged, holder.reportedIcon, holder.reportedCount);
        } else {
            holder.reportedIcon.setVisibility(View.GONE);
            holder.reportedCount.setVisibility(View.GONE);
        }
        // Blocked comments are dimmed to 70% opacity and their reply button made unclickable; the
        // blocked colour skips the highlighted row so its highlight survives a rebind.
        if (comment.isBlocked) {
            holder.blockedIcon.setVisibility(View.VISIBLE);
            if (holder.replyImage != null) {
                holder.replyImage.setClickable(false);
            }
            rowView.setAlpha(0.7f);
            if (rowView != this.highlightedRow) {
                rowView.setBackgroundColor(activity.getResources().getColor(R.color.channel_post_blocked_comment_color));
            }
        } else {
            holder.blockedIcon.setVisibility(View.GONE);
            if (holder.replyImage != null) {
                holder.replyImage.setClickable(true);
            }
            rowView.setAlpha(1.0f);
            // A non-blocked row whose id matches highlightedCommentId is repainted with the
            // highlight, which keeps it on a recycled view.
            if (TextUtils.equals(comment.id, this.highlightedCommentId)) {
                rowView.setBackgroundColor(this.context.getResources().getColor(R.color.channel_post_highlight_background));
            } else {
                rowView.setBackgroundColor(activity.getResources().getColor(commentDepth == 0 ? R.color.white : R.color.channel_post_subcomment_color));
            }
        }
        holder.commentText.setText(comment.content, TextView.BufferType.SPANNABLE);
        TextView textView = holder.timePosted;
        // timePosted is divided by 1000 before formatting, so 1500 gives 1 and 999 gives 0; a
        // result of 0 or less shows an empty time.
        long timePostedInSeconds = comment.timePosted / 1000;
        textView.setText(timePostedInSeconds > 0 ? DateFormatHelper.formatTime(this.context, timePostedInSeconds) : "");
        // The comment stored here is what rowClickListener reads to decide which screen to open.
        holder.avatar.setTag(R.id.channel_comment_avatar, comment);
        holder.avatar.setOnClickListener(rowClickListener);
        return rowView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Before any data loads, or for a negative position, the top-level layout is used.
        if (getCount() <= 0 || position < 0) {
            return 0;
        }
        CommentSummary comment = (CommentSummary) getItem(position);
        // An id with three space-separated parts gives type 1, one with two parts gives type 0,
        // and a null item also gives 0.
        return (comment == null || comment.id.split(" ").length <= 2) ? 0 : 1;
    }

    /**
     * Restores the previously highlighted row's background and resets all three highlight fields,
     * but only when a row is stored and its position is above 0. With hasHighlight true only
     * blocked comments are repainted; otherwise non-blocked rows get the subcomment colour.
     */
    public final void clearHighlight() {
        View row;
        if (!(this.highlightedRow == null || this.highlightedPosition <= 0)) {
            // The comment sits one index below the list position, so position 1 maps to item 0.
            CommentSummary comment = this.highlightedPosition > 0 ? (CommentSummary) getItem(this.highlightedPosition - 1) : null;
            if (comment != null) {
                if (this.hasHighlight) {
                    row = this.highlightedRow;
                    if (comment.isBlocked) {
                        row.setBackgroundColor(this.context.getResources().getColor(R.color.channel_post_blocked_comment_color));
                    }
                } else {
                    row = this.highlightedRow;
                    if (comment.isBlocked) {
                        row.setBackgroundColor(this.context.getResources().getColor(R.color.channel_post_blocked_comment_color));
                    } else {
                        row.setBackgroundColor(this.context.getResources().getColor(R.color.channel_post_subcomment_color));
                    }
                }
            }
            this.highlightedRow = null;
            this.highlightedCommentId = null;
            this.highlightedPosition = -1;
        }
    }

    /**
     * Hides only the button recorded in activeReplyImage; the field keeps its value afterwards.
     */
    public final void hideReplyImage() {
        if (this.activeReplyImage != null) {
            this.activeReplyImage.setVisibility(View.GONE);
        }
    }

    /**
     * Clears any earlier highlight first so only one row is painted. Position 3 stores the id of
     * item 2; a position of 0 or less stores the row but no comment id, so a rebind will not
     * repaint it.
     */
    public final void highlightRow(View row, int position) {
        View highlighted;
        clearHighlight();
        this.highlightedPosition = position;
        this.highlightedRow = row;
        if (this.highlightedPosition > 0) {
            this.highlightedCommentId = ((CommentSummary) getItem(this.highlightedPosition - 1)).id;
        }
        this.hasHighlight = true;
        highlighted = this.highlightedRow;
        highlighted.setBackgroundColor(this.context.getResources().getColor(R.color.channel_post_highlight_background));
    }
}
