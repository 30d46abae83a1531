/*
 * Renders a chat bubble for a message that shares a channel post. createView builds the layout
 * through an incoming or outgoing view holder and wires the click and long-click listeners. bind
 * fills the body text and the post card from the shared-post JSON, and recycle clears the texts
 * and cancels any pending image load. postJson, channelUri, postId and conversationId are
 * package-visible so ChannelPostClickListener can read them on a tap; they keep whatever the last
 * bind with a ready context stored. createView must run before bind or recycle, since both use the
 * views it looks up.
 */
package com.melralin.ui.messages;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.model.Message2;
import com.melralin.model.Message3;
import com.melralin.model.RecallStatus;
import com.melralin.ui.ObservingImageView;
import com.melralin.ui.activities.ActivityTheme;
import com.melralin.ui.chats.ItemDelegate;
import com.melralin.util.ImageLoader;
import com.melralin.util.PostUtils;
import com.melralin.util.StringUtils;
import com.melralin.util.TriState;
import com.melralin.util.image.ImageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ChannelPostBubble implements ItemDelegate, BubbleViews {
    private final boolean compact;
    private View rootView;
    private ImageLoader imageSet;
    private TextView bodyText;
    private ObservingImageView postImage;
    private TextView postTitle;
    private TextView postBody;
    private TextView channelNameText;
    /**
     * Shared-post JSON from the last bind whose context status was YES; it stays null until then
     * and recycle does not clear it, and the click listener does nothing while it is null.
     */
    JSONObject postJson;
    String conversationId;
    String channelUri;
    String postId;
    private MessageViewHolder bubbleHelper;
    final Context context;

    public ChannelPostBubble(Context context, boolean isCompactMode) {
        this.context = context;
        compact = isCompactMode;
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup parent) {

        //register common chat text UI elements
        int layoutId = R.layout.chat_bubble_channel_post;
        // The compact flag selects the incoming-style holder; without it the outgoing holder is
        // used.
        if (compact) {
            bubbleHelper = new IncomingMessageViewHolder(inflater, parent);
        } else {
            bubbleHelper = new OutgoingMessageViewHolder(inflater, parent);
        }

        //register chat image UI elements
        rootView = bubbleHelper.createView(inflater, layoutId, true);
        bodyText = (TextView) rootView.findViewById(R.id.message_body);
        bubbleHelper.applyTextColors(bodyText);
        bubbleHelper.fillWidth();
        postImage = (ObservingImageView) rootView.findViewById(R.id.channel_post_image);
        postTitle = (TextView) rootView.findViewById(R.id.channel_post_title);
        postBody = (TextView) rootView.findViewById(R.id.channel_post_body);
        channelNameText = (TextView) rootView.findViewById(R.id.channel_post_channel_name);
        rootView.setOnClickListener(new ChannelPostClickListener(this));
        rootView.setOnLongClickListener(new ChannelPostLongClickListener(this));

        // Returns the holder's root, while getViews reports rootView itself.
        return bubbleHelper.getRoot();
    }

    @Override
    public final void bind(Object object, int position) throws ObservableException {

        // unpack the message details
        MessageItem row = (MessageItem) object;
        Message2 message = row.message;
        // Only a Failed recall status takes the updateMessageText path; any other status keeps the
        // body text that is set later from the post JSON.
        boolean isFailed = message.recallStatus == RecallStatus.Failed;

        // a failed message gets its body text updated, otherwise only the text scale is applied
        if (isFailed) {
            MessageViewHelper.updateMessageText(message, bodyText, row.theme, row.progress.get2());
        } else {
            MessageViewHelper.setTextScaled(bodyText, row.progress.get2());
        }

        // show all the bubble stuff
        bubbleHelper.bind(row);
        // Forgets the loader from an earlier bind; a new one is made below only when the post has
        // images, and recycle cancels only what is left here.
        imageSet = null;

        //Shared channel post metadata from Message3 object, if any.
        Message3 textMessageContext = Alaskaki.getAdsModel().getTextMessageContext(message.textMessageContextId);

        // look up the theme colors
        ActivityTheme current = row.theme;
        Resources resources = context.getResources();
        int bodyTextColor = resources.getColor(current.primaryTextColor);
        int chanelTitleColor = resources.getColor(current.secondaryTextColor);
        int separatorColor = resources.getColor(current.secondaryTextColor);

        // fill the card only once the shared post context is available
        if (textMessageContext.status == TriState.YES) {
            postJson = textMessageContext.sharedChannelPost;
            // optString gives an empty string for a missing key, so channelUri and postId are
            // never null after this.
            channelUri = postJson.optString("channelUri");
            postId = postJson.optString("postId");
            if (!isFailed) { // if the message failed to send, don't overwrite body text with default
                // set the shared text, or the default one
                if (postJson.has("sharedText")) {
                    String sharedText = postJson.optString("sharedText");
                    if (!TextUtils.isEmpty(sharedText)) {
                        bodyText.setText(sharedText);
                    } else {
                        showDefaultSharedText();
                    }
                } else {
                    showDefaultSharedText();
                }

            }
            String channelDisplayName = postJson.optString("channelDisplayName");
            JSONArray postImages = postJson.optJSONArray("postImages");
            // A missing or non-array postImages leaves the list empty, which hides the image
            // below; optJSONObject puts null in the list for an entry that is not an object.
            ArrayList<JSONObject> postImagesArray = new ArrayList<JSONObject>();
            if(postImages != null) {
                for (int i = 0; i < postImages.length(); i++) {
                    postImagesArray.add(postImages.optJSONObject(i));
                }
            }
            String postContent = postJson.optString("postContent");
            String postTitleText = postJson.optString("postTitle");
            // A missing or non-boolean channelBadge counts as no badge.
            boolean hasChannelBadge = postJson.optBoolean("channelBadge", false);

            // Kept for the click listener.
            this.conversationId = message.textMessageContextId;

            //set the channel post image
            if(postImagesArray.size() > 0) {

                // The loader supplies the width and height used for sizing below.
                imageSet = PostUtils.createImageLoader(postImagesArray, channelUri, postId);
                postImage.setVisibility(View.VISIBLE);

                postImage.setLimitedLengthAnimation(false);
                // scale down to fit the maximum bitmap height
                int width = imageSet.width;
                int height = imageSet.height;
                int max = ImageUtil.getMaxBitmapDimension(context);

                // Only the height is capped, keeping the aspect ratio; for example a 1000x5000
                // image with a max of 4096 gives a ratio of 0.8192, so width is ceil(819.2) = 820
                // and height is 4096. A width above max passes unchanged.
                if (height > max) {
                    double ratio = (double) max / (double) imageSet.height;
                    width = (int) Math.ceil(ratio * (double) imageSet.width);
                    height = max;
                }

                imageSet.display(postImage, null, width, height);
            } else {
                postImage.setVisibility(View.GONE);
            }

            //set the channel post body
            postBody.setText(postContent, TextView.BufferType.SPANNABLE);

            //set the channel post title if it exists
            boolean isBlank = StringUtils.isBlank(postTitleText);
            // A blank title hides the view, but the text is still assigned, so a stale title never
            // lingers in the reused view.
            postTitle.setVisibility(isBlank ? View.GONE : View.VISIBLE);
            postTitle.setText(postTitleText, TextView.BufferType.SPANNABLE);

            //set the channel name label
            channelNameText.setText(channelDisplayName, TextView.BufferType.SPANNABLE);
            if(hasChannelBadge) {
                Drawable badge = context.getResources().getDrawable(R.drawable.ic_official);
                int channelTitleHeight =  context.getResources().getDimensionPixelSize(R.dimen.post_item_title_text_height);
                // Scales the badge to the title text height while keeping its aspect ratio: a
                // 48x24 drawable with a height of 36 gets bounds 0,0,72,36. setCompoundDrawables
                // uses these bounds as given, so they must be set first.
                badge.setBounds(0, 0, (int) (((float) channelTitleHeight) /badge.getIntrinsicHeight() * badge.getIntrinsicWidth()), channelTitleHeight);
                channelNameText.setCompoundDrawables(null, null, badge, null);

            } else {
                // Removes a badge left by an earlier bind of this reused view.
                channelNameText.setCompoundDrawables(null, null, null, null);
            }

        }

    }

    private void showDefaultSharedText() {
        bodyText.setText(R.string.shared_channel_post_default_text);
    }

    @Override
    public final void recycle() {
        bubbleHelper.clear();

        bodyText.setText(null);

        // Cancels the load that bind started, then clears the image view whether or not a load
        // existed.
        if (imageSet != null) {
            imageSet.cancelLoad();
            imageSet = null;
        }
        postImage.clearImage();

        postTitle.setText(null);
        postBody.setText(null);
        channelNameText.setText(null);
    }

    @Override
    public final List<View> getViews() {
        // Reports only rootView, not the holder's outer root.
        return Collections.singletonList(rootView);
    }
}
