/*
 * Renders group update announcements (picture captions, comments and likes, new calendar events,
 * new list items and list comments) as a chat bubble wrapped in an incoming or outgoing
 * MessageViewHolder. createView inflates the bubble and caches its child views, bind fills them
 * for one MessageKey according to the update type, and recycle clears them for reuse. bind returns
 * early, leaving the holder unbound and no click listener set, while the message, picture, event
 * or list state is still unknown, and for update types it does not handle. Taps go to
 * UpdateBubbleClickListener with the bound update, long presses to UpdateBubbleLongClickListener.
 */
package com.melralin.ui.messages;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.group.CalendarEvent;
import com.melralin.group.GroupComment;
import com.melralin.group.GroupList;
import com.melralin.group.GroupPicture;
import com.melralin.group.GroupPictureComment;
import com.melralin.group.Message2;
import com.melralin.messaging.UpdateNotification;
import com.melralin.messaging.UpdateType;
import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.chats.ItemDelegate;
import com.melralin.util.DateFormatHelper;
import com.melralin.util.DateUtilsCompat;
import com.melralin.util.GroupHelper;
import com.melralin.util.TriState;
import com.melralin.util.image.ImageFetcher;
import com.melralin.util.image.ImageWorker;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * This class contains rendering logic for Update Messages (announcements)
 * within chats.
 */
public final class ChatUpdateBubble implements ItemDelegate, BubbleViews {
    /**
     * Package-private because the click and long-click listeners read it to open screens and the
     * context menu.
     */
    final Context context;
    private final boolean isIncoming;
    /**
     * Used to load the picture thumbnail, and handed to holder.bind when the update's target is
     * unavailable.
     */
    private final ImageFetcher imageLoader;
    /**
     * Handed to holder.bind when an update renders normally.
     */
    private final ImageFetcher viewCallback;
    private View rootView;
    /**
     * Set from key.key in bind and read by UpdateBubbleClickListener at click time, so the target
     * opens in the bubble's current group.
     */
    String conversationId;

    /**
     * Every path through bind that gets past the unknown-state checks sets upperLayer's
     * visibility; recycle only restores the divider and lower layer.
     */
    private LinearLayout upperLayer;
    private View lowerLayer;
    private View bodyDivider;

    private MessageViewHolder holder;
    private LinearLayout subjectLayout;
    private ImageView iconView;
    private TextView subjectView;
    private InlineImageTextView subtitleView;
    private InlineImageTextView commentView;;
    

    /**
     * isIncoming decides in createView whether the incoming or outgoing holder frames the bubble.
     */
    public ChatUpdateBubble(Context context, boolean isIncoming, ImageFetcher imageLoader, ImageFetcher viewCallback) {
        this.context = context;
        this.isIncoming = isIncoming;
        this.imageLoader = imageLoader;
        this.viewCallback = viewCallback;
    }

    @Override
    public List<View> getViews() {
        return Collections.singletonList(this.rootView);
    }
    
    /** {@inheritDoc} */
    @Override
    public View createView(final LayoutInflater inflater, final ViewGroup container) {
        if (this.isIncoming) {
            this.holder = new IncomingMessageViewHolder(inflater, container);
        } else {
            this.holder = new OutgoingMessageViewHolder(inflater, container);
        }

        // The holder inflates the update layout into its frame; rootView is the bubble content
        // that getViews returns and the listeners attach to, while holder.getRoot() is the whole
        // row returned to the list.
        this.rootView = holder.createView(inflater, R.layout.chat_bubble_update);
        this.upperLayer = (LinearLayout) rootView.findViewById(R.id.chat_update_bubble_upper_layer);
        this.bodyDivider = upperLayer.findViewById(R.id.message_body_divider);
        this.lowerLayer = rootView.findViewById(R.id.chat_update_bubble_lower_layer);

        this.subjectLayout = (LinearLayout) rootView.findViewById(R.id.chat_update_bubble_subject_layout);
        this.iconView = (ImageView) rootView.findViewById(R.id.chat_update_bubble_imageView);
        this.subjectView = (TextView) rootView.findViewById(R.id.chat_update_bubble_subject);
        this.subtitleView = (InlineImageTextView) rootView.findViewById(R.id.chat_update_bubble_subtitle);
        this.commentView = (InlineImageTextView) rootView.findViewById(R.id.chat_update_bubble_comment_textview);
        // The divider starts visible, which is the same state recycle restores.
        rootView.findViewById(R.id.message_body_divider).setVisibility(View.VISIBLE);

        // The long-click listener is set once here; recycle clears only the click listener, which
        // bind attaches again for each rendered update.
        rootView.setOnLongClickListener(new UpdateBubbleLongClickListener(this));
        
        return holder.getRoot();
    }

    /** {@inheritDoc} */
    @Override
    public void recycle() {
        // Cancels any image load still pending for iconView before clearing it, so a thumbnail
        // requested for the previous message does not land on the reused view.
        holder.clear();
        ImageWorker.cancelPotentialWork(this.iconView);
        this.iconView.setImageDrawable(null);
        this.bodyDivider.setVisibility(View.VISIBLE);
        this.lowerLayer.setVisibility(View.VISIBLE);
        this.subjectView.setText(null);
        this.subtitleView.setText(null);
        this.commentView.setText(null);
        this.rootView.setOnClickListener(null);
    }

/** {@inheritDoc} */
    @Override
    public void bind(Object object, int position) throws ObservableException {
        // The object must be a MessageKey: content holds the message, key the conversation id, and
        // progress the text scale used below.
        final MessageKey key = (MessageKey) object;
        final Message2 message = key.content;

        // While the message status is unknown, nothing is bound.
        if (message.status == TriState.MAYBE) {
            return;
        }

        this.conversationId = key.key;

        // update carries the type plus the picture, event or list identifiers used by each branch
        // and later by the click listener.
        final UpdateNotification update = GroupHelper.buildUpdateInfo(message);
        final float textScale = key.progress.get();
        final Resources res = this.context.getResources();

        // Subject and comment text are sized from the theme and scale; the subtitle only takes the
        // theme's subtitle colour here.
        MessageViewHelper.setMessageTextSized(message, this.subjectView, key.theme, textScale);
        this.subtitleView.setTextColor(res.getColor(key.theme.subtitleColor));
        MessageViewHelper.setMessageTextSized(message, this.commentView, key.theme, textScale);

        GroupPicture picture;

        // The three picture types share one path in which the picture's existence decides between
        // waiting, an unavailable notice, or the thumbnail.
        switch (update.updateType) {
        case PictureCaptionChange:
        case PictureCommentPost:
        case PictureLike:

            picture = Alaskaki.getAppModels().pictureModel.getPicture(update.pictureUri, this.conversationId);

            if (picture.exists == TriState.MAYBE) {
                // Wait until the picture state is known.
                return;
            }

            // For a missing picture, a caption change shows the picture-not-available string and a
            // comment post or like shows the comment-unavailable string.
            if (picture.exists == TriState.NO) {
                this.holder.bind(key, this.imageLoader);
                showUnavailable(key, (update.updateType == UpdateType.PictureCaptionChange) ? R.string.group_conversation_picture_not_available
                        : R.string.group_update_picture_comment_unavailable);
                return;
            }
            
            this.subjectLayout.setVisibility(View.VISIBLE);
            this.subjectView.setVisibility(View.GONE);
            
            // Only a comment post shows the upper layer with the comment text; captions and likes
            // show just the thumbnail and subtitle.
            if (update.updateType == UpdateType.PictureCommentPost){
                this.upperLayer.setVisibility(View.VISIBLE);
                GroupPictureComment comment = Alaskaki.getPresenceModel().getPictureComment(update.pictureCommentId, update.pictureUri);
                this.commentView.setText(comment.text);
            } else {
                this.upperLayer.setVisibility(View.GONE);
            }

            // Prefers the thumbnail and falls back to the full image path when thumbnailPath is
            // null or empty.
            String imageUri = TextUtils.isEmpty(picture.thumbnailPath)? picture.imagePath : picture.thumbnailPath;
            this.imageLoader.loadImage(imageUri, this.iconView);

            // The update text is HTML built by GroupHelper, so it is parsed before being shown.
            this.subtitleView.setText(Html.fromHtml(GroupHelper.getUpdateMessageText(this.context, update, key.theme)));

            break;

        // The events icon is set before the existence check, so a bubble still waiting on the
        // event already shows it.
        case CalendarEventNew:

            this.subjectLayout.setVisibility(View.VISIBLE);
            this.upperLayer.setVisibility(View.GONE);
            
            this.iconView.setImageResource(R.drawable.bubble_events);
            CalendarEvent event = Alaskaki.getPresenceModel().getCalendarEvent(update.appointmentUri, this.conversationId);
            if (event.exists == TriState.MAYBE) {
                // Do nothing and wait
                return;
            }
            this.subtitleView.setVisibility(View.VISIBLE);
            Date now = new Date(System.currentTimeMillis()); // banking on device clock here not network time
            // event.end is in seconds, so it is multiplied by 1000; an end of 3600 becomes
            // 3,600,000 ms and is compared with the device clock.
            Date eventEnd = new Date(1000L * event.end);

            // With no appointment name the subject line is hidden rather than left empty.
            String title = update.appointmentName;
            if (TextUtils.isEmpty(title)) {
                this.subjectView.setVisibility(View.GONE);
            } else {
                this.subjectView.setVisibility(View.VISIBLE);
                this.subjectView.setText(title);
            }
            
            // exists is the event's existence state; the deleted check comes before the date check,
            // so a deleted past event reads as deleted.
            if (event.exists == TriState.NO) {
                // Event deleted?
                this.subtitleView.setText(R.string.group_update_event_deleted);
            } else if (eventEnd.before(now)) {
                // This event is in the past, show a different message to that
                // of an upcoming event.
                this.subtitleView.setText(R.string.group_update_event_past);
            } else {
                // Upcoming event
                final boolean allDay = event.allDayEvent;

                final String whenStr;

                // All-day events show the date range with abbreviated months inside the all-day
                // string; timed events use DateFormatHelper's range; both convert seconds to
                // milliseconds first.
                if (allDay) {
                    whenStr = res.getString(R.string.group_event_all_day_feeds_preview,
                            DateUtilsCompat.formatDateRangeWithFlags(this.context, TimeUnit.SECONDS.toMillis(event.start),
                                    TimeUnit.SECONDS.toMillis(event.end), android.text.format.DateUtils.FORMAT_ABBREV_MONTH));
                } else {
                    whenStr = DateFormatHelper.formatDateRange(this.context, TimeUnit.SECONDS.toMillis(event.start),
                            TimeUnit.SECONDS.toMillis(event.end));
                }

                // The formatted range is placed into the add-event string and set as HTML text.
                String text = this.context.getString(R.string.group_update_message_appointment_add, whenStr);
                this.subtitleView.setHtmlText(text);
            }
            break;

        // ListCommentPost falls through, so both list types share the list lookup and the
        // unavailable handling.
        case ListCommentPost:
            // Comment on a list item
        case ListItemNew:

            GroupList list = Alaskaki.getPresenceModel().getList(update.listUri, this.conversationId);
            if (list.exists == TriState.MAYBE) {
                return;
            }
            // For a deleted list, a comment post shows the comment-unavailable string and a new
            // item shows the list-deleted string.
            if (list.exists == TriState.NO) {
                this.holder.bind(key, this.imageLoader);
                showUnavailable(key,
                        (update.updateType == UpdateType.ListCommentPost) ? R.string.group_update_list_comment_unavailable
                                : R.string.update_list_group_list_was_deleted);
                return;
            }

            // hasComment only changes for comment posts; it stays false for new items.
            Boolean hasComment = false;
            this.iconView.setImageResource(R.drawable.bubble_lists);
            this.subjectLayout.setVisibility(View.VISIBLE);
            
            if (update.updateType == UpdateType.ListCommentPost) {
                this.upperLayer.setVisibility(View.VISIBLE);
                this.subjectView.setVisibility(View.GONE);
                final GroupComment comment = Alaskaki.getPresenceModel().getListComment(update.listCommentId, update.listUri);

                // Any state but NO, including MAYBE, counts as a comment and shows comment.text;
                // NO shows the unavailable string and hides the lower layer and divider.
                hasComment = comment.exists != TriState.NO;
                this.commentView.setText(hasComment ? comment.text : res.getString(R.string.group_update_list_comment_unavailable));
                
                this.lowerLayer.setVisibility(hasComment ? View.VISIBLE : View.GONE);
                this.bodyDivider.setVisibility(hasComment ? View.VISIBLE : View.GONE);
            } else{
                this.upperLayer.setVisibility(View.GONE);
                this.subjectView.setVisibility(View.VISIBLE);
                // An empty item name leaves the subject text as it was.
                if (!TextUtils.isEmpty(update.listItemName)) {
                    this.subjectView.setText(update.listItemName);
                }
            }

            this.subtitleView.setHtmlText(GroupHelper.getUpdateMessageText(this.context, update, key.theme));
            this.subtitleView.setVisibility(View.VISIBLE);
            break;

        // Types with no case here, such as CalendarEventChange or PicturePost, return without
        // binding the holder or setting a click listener.
        default:
            return; // Don't display unknown type
        }

        // Reached only when an update rendered, so only those bubbles respond to taps.
        this.holder.bind(key, this.viewCallback);
        this.rootView.setOnClickListener(new UpdateBubbleClickListener(this, update));
    }


    /**
     * Shows the bubble as pointing at something removed: the retracted status icon when the holder
     * has one, the given string in the theme's unavailable colour and scale, the upper layer shown
     * and the lower layer and divider hidden. Callers bind the holder before calling this.
     */
    private void showUnavailable(MessageKey key, int unavailableString) {
        final float textScale = key.progress.get();

        ImageView statusIcon = this.holder.statusIcon;

        if (statusIcon != null) {
            MessageViewHelper.applyStatusIcon(statusIcon, textScale, MessageIcon.MESSAGE_ICON_RETRACTED);
        }
        this.commentView.setTextColor(this.context.getResources().getColor(key.theme.unavailableColor));
        MessageViewHelper.setTextScaled(this.commentView, textScale);
        this.commentView.setText(unavailableString);
        this.upperLayer.setVisibility(View.VISIBLE);
        this.lowerLayer.setVisibility(View.GONE);
        this.bodyDivider.setVisibility(View.GONE);
    }
}
