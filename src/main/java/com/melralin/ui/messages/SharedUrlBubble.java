/*
 * Renders a chat bubble for a shared link. createView wraps the shared-url layout in an incoming
 * or outgoing holder and caches its child views. bind then fills them from the message context's
 * sharedUrl JSON, reading the keys size, url, filename, caption and thumbnails. The parsed url is
 * kept in currentUrl, which decides whether the thumbnail must be reloaded and is also what the
 * click listener opens. createView must run before bind or recycle, since both use the cached
 * views.
 */
package com.melralin.ui.messages;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.model.Message2;
import com.melralin.model.Message3;
import com.melralin.model.RecallStatus;
import com.melralin.ui.LinkifyTextView;
import com.melralin.ui.chats.ItemDelegate;
import com.melralin.util.FileUtils;
import com.melralin.util.ThumbnailUtils;
import com.melralin.util.TriState;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class SharedUrlBubble implements ItemDelegate, BubbleViews {

    /**
     * Built once for the class and shared by every bubble; the same drawable is assigned to all
     * three builder images (while loading, for an empty uri and on failure).
     */
    private static final DisplayImageOptions displayOptions;

    static {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        builder.showImageOnLoading(R.drawable.quick_share_attachment_dropbox);
        builder.showImageForEmptyUri(R.drawable.quick_share_attachment_dropbox);
        builder.showImageOnFail(R.drawable.quick_share_attachment_dropbox);

        displayOptions = builder.build();
    }

    /**
     * Picks the incoming or outgoing holder in createView and stays fixed for the bubble's
     * lifetime.
     */
    private final boolean incoming;
    private MessageViewHolder bubbleLayout;
    private ImageView statusIcon;
    /**
     * Package-private so SharedUrlClickListener can start the view activity from it.
     */
    final Context context;
    private LinkifyTextView bodyText;
    private android.view.View rootView;
    private TextView labelText;
    private ImageView thumbnailView;
    private ImageView dividerView;
    private TextView sublabelText;
    /**
     * Url parsed by the last bind, package-private because SharedUrlClickListener opens it. It
     * starts empty and recycle resets it to empty.
     */
    String currentUrl = "";

    public SharedUrlBubble(Context context, boolean incoming) {
        this.incoming = incoming;
        this.context = context;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        if (incoming) {
            bubbleLayout = new IncomingMessageViewHolder(inflater, parent);
        } else {
            bubbleLayout = new OutgoingMessageViewHolder(inflater, parent);
        }

        // The listeners and getViews use this view, while createView returns the holder's
        // getRoot() instead.
        rootView = bubbleLayout.createView(inflater, R.layout.chat_bubble_sharedurl);

        bodyText = (LinkifyTextView) rootView.findViewById(R.id.message_body);
        bodyText.setPenetrateContextMenuTouchEvent(true);
        thumbnailView = (ImageView) rootView.findViewById(R.id.message_context_photo);
        labelText = (TextView) rootView.findViewById(R.id.message_context_label);
        sublabelText = (TextView) rootView.findViewById(R.id.message_context_sublabel);
        statusIcon = (ImageView) rootView.findViewById(R.id.message_status_icon);
        dividerView = (ImageView) rootView.findViewById(R.id.message_context_divider);

        bubbleLayout.applyTextColors(bodyText);
        bubbleLayout.applyTextColors(labelText);
        bubbleLayout.applyTextColors(sublabelText);

        bubbleLayout.fillWidth();

        // Clicking the bubble opens the shared url
        rootView.setOnClickListener(new SharedUrlClickListener(this));
        // The long-click listener returns false, so the long press is not consumed here.
        rootView.setOnLongClickListener(new SharedUrlLongClickListener(this));

        return bubbleLayout.getRoot();
    }

    @Override
    public void bind(Object item, int dataPosition) throws ObservableException {
        MessageItem msgItem = (MessageItem) item;
        Message2 message = msgItem.message;

        // A message that is not confirmed is skipped after a debug log, leaving the views as the
        // previous bind set them.
        if (message.trustLevel != TriState.YES) {
            BbmLog.logDebug("Shouldn't ever get here. " + "Nonexistent messages have their own item type.");
            return;
        }

        // Read once and passed to updateMessageText, so the text is scaled with a single progress
        // value.
        final float progress = msgItem.progress.get();

        bubbleLayout.bind(msgItem);

        final Message3 originalMsg = Alaskaki.getAdsModel().getMessageContext(message.textMessageContextId);

        MessageViewHelper.updateMessageText(message, bodyText, msgItem.theme, progress);

        boolean messageFailed = message.recallStatus == RecallStatus.Failed;

        if (labelText != null) {
            final JSONObject shareUrlJson = originalMsg.sharedUrl;
            // Each default stands when its key is missing. A JSONException keeps whatever was
            // parsed before it and only clears the thumbnail url.
            long fileSize = 0;
            String url = "";
            String caption = "";
            String label = "";
            String thumbnailURL = "";

            try {

                if (shareUrlJson.has("size")) {
                    fileSize = shareUrlJson.getLong("size");
                }

                if (shareUrlJson.has("url")) {
                    url = shareUrlJson.getString("url");
                }

                if (shareUrlJson.has("filename")) {
                    label = shareUrlJson.getString("filename");
                }
                if (shareUrlJson.has("caption")) {
                    caption = shareUrlJson.getString("caption");
                }
                if (shareUrlJson.has("thumbnails")) {
                    // Asks for the thumbnail nearest the square avatar size, in pixels for both
                    // width and height.
                    int size = context.getResources().getDimensionPixelSize(R.dimen.conversation_chat_bubble_context_avatar_size);
                    thumbnailURL = ThumbnailUtils.findNearestThumbnailUrl(shareUrlJson.getJSONArray("thumbnails"), size, size);
                }
            } catch (JSONException exception) {
                BbmLog.logError(exception);
                thumbnailURL = "";
            }

            if (!messageFailed) {
                //caption is just the comment/description for the shared url link
                if (shareUrlJson.has("caption")) {
                    bodyText.setText(caption);
                    bodyText.setVisibility(TextUtils.isEmpty(caption) ? View.GONE : View.VISIBLE);
                } else {
                    bodyText.setVisibility((!TextUtils.isEmpty(message.message) && !message.message.startsWith("https://") ? View.VISIBLE : View.GONE));
                }
            } else {
                bodyText.setVisibility(View.VISIBLE);
            }

            // Follows the body's visibility, and is forced on for a failed recall.
            dividerView.setVisibility((bodyText != null && bodyText.getVisibility() != View.GONE) || messageFailed ? View.VISIBLE : View.GONE);

            // The thumbnail is requested only when the url differs from the last one bound, so
            // re-binding the same link does not reload it. With an empty url and an empty
            // currentUrl, no request is made.
            if (!TextUtils.equals(url, currentUrl)) {
                currentUrl = url;
                ImageLoader.getInstance().displayImage(thumbnailURL, thumbnailView, displayOptions);
            }

            MessageViewHelper.updateStatusIcon(msgItem.isFirst, message, statusIcon);

            labelText.setText(label);

            if (sublabelText != null) {
                sublabelText.setVisibility(View.VISIBLE);
                // The size line stays visible but is blank when there is no thumbnail url or the
                // size is negative. A size of 0 with a thumbnail is formatted as a zero size.
                if (TextUtils.isEmpty(thumbnailURL) || fileSize < 0) {
                    sublabelText.setText("");
                } else {
                    sublabelText.setText(FileUtils.formatFileSize(context, fileSize));
                }
            }
        }
    }

    @Override
    public void recycle() {
        bubbleLayout.clear();

        bodyText.setText(null);

        labelText.setText(null);
        sublabelText.setText(null);

        // Resetting this makes the next bind load the thumbnail even when it carries the same url.
        currentUrl = "";
        thumbnailView.setImageDrawable(null);
    }

    @Override
    public List<View> getViews() {
        return Collections.singletonList(rootView);
    }
}
