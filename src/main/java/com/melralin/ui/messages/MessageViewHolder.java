package com.melralin.ui.messages;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.model.Message2;
import com.melralin.model.MessagePriority2;
import com.melralin.model.MessageType;
import com.melralin.model.RecallStatus;
import com.melralin.util.CommonUtils;
import com.melralin.util.DateFormatHelper;
import com.melralin.util.image.ImageFetcher;

/**
 *
 * Base class for all expandable view for {@link MessageItem}.
 * This class implements expandable basic view (show date hints) and
 * chat bubble holding {@link #getRoot()} view.
 * Child has to override {@link #applyTextColors(TextView)} to override
 * expandable specific behavior like link color.
 *
 */
public abstract class MessageViewHolder {

    /**
     * Root of the inflated bubble layout. The date, content container and header are looked up
     * inside it.
     */
    protected final View root;
    protected View contentView;
    ImageView statusIcon;
    private ImageView priorityIcon;
    private final TextView dateText;
    private final ViewGroup contentContainer;

    private final View headerView;

    /**
     * Apply text color to {@link TextView} specific to expandable view.
     *
     * @param text text to apply to text color to, must not be null
     */
    abstract public void applyTextColors(final TextView text);

    public MessageViewHolder(final LayoutInflater inflater, final ViewGroup parent,
        final int layoutResId) {
        // Inflated without attaching, so the caller decides when root joins the parent.
        root = inflater.inflate(layoutResId, parent, false);

        dateText = (TextView)root.findViewById(R.id.message_date);
        contentContainer = (ViewGroup)root.findViewById(R.id.content_specific_container);
        headerView = root.findViewById(R.id.message_header);
    }

    public View createView(final LayoutInflater inflater, final int contentId) {
        return createView(inflater, contentId, false);
    }

    /**
     * Create specialized content view and fill it into the chat bubble.
     *
     * @return specialized content view
     */
    public View createView(final LayoutInflater inflater, final int contentId,
        final boolean highPriority) {

        // A normal message puts its content directly in the container. A high-priority one wraps
        // the content in a priority layout that also holds the priority icon.
        if (highPriority != true) {
            contentView = inflater.inflate(contentId, contentContainer, false);
            contentContainer.addView(contentView);
        }
        else {
            final ViewGroup priorityContainer = (ViewGroup)inflater.inflate(R.layout.priority_message_content_view,
                contentContainer, false);
            contentContainer.addView(priorityContainer);

            // This local shadows the field, and the field is set to the wrapper below.
            final View contentView = inflater.inflate(contentId, priorityContainer, false);
            priorityContainer.addView(contentView);

            this.contentView = priorityContainer;

            priorityIcon = (ImageView)this.contentView.findViewById(R.id.priority);
        }

        // For a high-priority message the wrapper is searched, so the icon may sit in either
        // layout. It stays null if neither has one, which bind checks.
        statusIcon = (ImageView)contentView.findViewById(R.id.message_status);
        return contentView;
    }

    /**
     * Binds a message content to the view. Message content shall decide which view to be
     * expanded. Views have to recycable ({@link #clear()}
     *
     * @param messageItem content item, must not be null,
     */
    public void bind(final MessageItem messageItem) {

        // Call createView first, since the icon fields it sets decide what gets updated here.
        final Message2 message = messageItem.message;
        AppLog.logVerbose("Update view for message: " + message.messageId
            + ", status: " + message.status + String.valueOf(MessageViewHolder.class));

        // With showAvatar set, the date header is hidden. Otherwise it shows the message
        // timestamp.
        if (messageItem.showAvatar) {
            headerView.setVisibility(View.GONE);
        }
        else {
            headerView.setVisibility(View.VISIBLE);

            final Context context = root.getContext();
            final String message_date = DateFormatHelper.formatDateTime(context, message.timestamp);
            dateText.setText(message_date);
        }

        // progress supplies the scale for both the status icon and the priority border.
        final float scale = messageItem.progress.get().floatValue();

        if (statusIcon != null) {
            applyScale(scale);
            MessageViewHelper.updateStatusIcon(messageItem.isFirst, message, statusIcon);
        }
        if (priorityIcon != null) {
            boolean showPriAsBorder = false;

            // The border shows only for messages that are not recalled and are either high
            // priority or pings.
            if ((message.recallStatus != RecallStatus.Recalled) &&
            (message.priority == MessagePriority2.High || message.type == MessageType.Ping)) {
                showPriAsBorder = true;
            }

            if (showPriAsBorder != true) {
                priorityIcon.setVisibility(View.GONE);
            }
            else {
                // In right-to-left configurations the border moves to the right side.
                final Configuration config = Alaskaki.getInstance().getResources().getConfiguration();
                final boolean isRtl = CommonUtils.isRtlConfiguration(config);

                priorityIcon.setBackgroundResource(isRtl ? R.drawable.priority_border_right : R.drawable.priority_border_left);
                priorityIcon.setImageResource(R.drawable.priority);
                MessageViewHelper.setWidthScaled(priorityIcon,scale);
                priorityIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Binds a message content to the view. Message content shall decide which view to be
     * expanded. Views have to recycable ({@link #clear()}
     *
     * @param item content item, must not be null,
     * @param imageLoader for loading participant images
     */
    public void bind(final MessageKey item, final ImageFetcher imageLoader) {

        final com.melralin.group.Message2 message = item.content;

        // A row merged with the one above hides the date header; other rows show the timestamp.
        if (item.mergedWithPrevious) {
            headerView.setVisibility(View.GONE);
        }
        else {
            headerView.setVisibility(View.VISIBLE);

            final Context context = root.getContext();
            final String message_date = DateFormatHelper.formatDateTime(context, message.timestamp);
            dateText.setText(message_date);
        }

        final float scale = item.progress.get().floatValue();

        if (statusIcon != null) {
            applyScale(scale);
            MessageViewHelper.updateRecalledStatusIcon(message, statusIcon);
        }
    }

    public final View getRoot() {
        return root;
    }

    /**
     * Makes the content container as wide as its parent instead of its own layout width.
     */
    public final void fillWidth() {
        contentContainer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    private void applyScale(final float scale) {
        MessageViewHelper.setHeightScaled(statusIcon, scale);
    }

    /**
     * Resets text and images so the holder can be bound to another message. Background 0 removes
     * the priority border.
     */
    public void clear() {
        dateText.setText(null);
        if (statusIcon != null) {
            statusIcon.setImageDrawable(null);
        }

        if (priorityIcon != null) {
            priorityIcon.setImageDrawable(null);
            priorityIcon.setBackgroundResource(0);
        }
    }
}
