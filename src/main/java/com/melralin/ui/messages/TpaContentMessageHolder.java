/*
 * Builds and fills a chat bubble for content from a partner app: an icon, the app's message text
 * and an optional custom message from the user. createView inflates the layout inside an incoming
 * or outgoing MessageViewHolder and caches its views. bind resets them, checks the message, loads
 * its Message3 context record and the matching partner app, then wires one tap listener and one
 * long-press listener to the text views and icon. The package-visible context, partnerSettings,
 * messageContext and partnerApp fields are what those listeners read when a tap arrives, so they
 * reflect the last bind.
 */
package com.melralin.ui.messages;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.ObservableValue;
import com.melralin.async.ObservableException;
import com.melralin.model.BotInfo;
import com.melralin.model.DrawableHolder;
import com.melralin.model.Message2;
import com.melralin.model.MessageStatus2;
import com.melralin.model.RecallStatus;
import com.melralin.model.Contact2;
import com.melralin.model.Message3;
import com.melralin.services.AttachmentFetcher;
import com.melralin.ui.LinkifyTextView;
import com.melralin.ui.chats.ItemDelegate;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.util.PartnerAppUtil;
import com.melralin.util.TriState;
import com.melralin.util.image.ImageWorker;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a view of a partner app content message
 * 
 */
public final class TpaContentMessageHolder implements ItemDelegate, BubbleViews {

	final Context context;
	/**
	 * Taken from the model once and searched by app id, both in bind for the icon and in the tap
	 * listener for the launch target.
	 */
	final AttachmentFetcher partnerSettings;
	/**
	 * Context record of the bound message; the tap listener ignores taps while it is null.
	 */
	Message3 messageContext;
	private final boolean isIncoming;
	protected View contentView;
	protected ImageView vendorIcon;
	protected ImageView statusIcon;
	protected LinkifyTextView messageText;
	protected LinkifyTextView customMessageText;
	/**
	 * Partner app record looked up by app id in bind and set to null by resetViews.
	 */
	BotInfo partnerApp;

	private MessageViewHolder binder;

	/**
	 * The settings object is fetched from the app model at construction and kept for the holder's
	 * life.
	 */
	public TpaContentMessageHolder(final Context context, boolean isIncoming) {
                this.partnerSettings = Alaskaki.getAdsModel().getAttachmentFetcher();
		this.context = context;
		this.isIncoming = isIncoming;
	}

	/**
	 * Clears both texts, the icon and the tap listeners bind set on the texts and icon, so a
	 * reused bubble cannot launch the previous message's app.
	 */
	private void resetViews() {
		messageText.setText("");
		customMessageText.setText("");
		ImageWorker.cancelPotentialWork(vendorIcon);
		vendorIcon.setImageDrawable(null);
		messageText.setOnClickListener(null);
		customMessageText.setOnClickListener(null);
		vendorIcon.setOnClickListener(null);
		partnerApp = null;
	}

	@Override
	public final View createView(final LayoutInflater inflater,
			final ViewGroup parent) {
		if (isIncoming) {
			binder = new IncomingMessageViewHolder(inflater, parent);
		} else {
			binder = new OutgoingMessageViewHolder(inflater, parent);
		}

		// No listeners are attached here; bind attaches them because they depend on each message's
		// app id and flags.
		contentView = binder.createView(inflater,
				R.layout.chat_bubble_tpa_content, true);
		vendorIcon = (ImageView) contentView
				.findViewById(R.id.message_tpa_content_vendor_icon);
		statusIcon = (ImageView) contentView
				.findViewById(R.id.message_tpa_content_status);
		messageText = (LinkifyTextView) contentView
				.findViewById(R.id.message_tpa_content_message);
		customMessageText = (LinkifyTextView) contentView
				.findViewById(R.id.message_tpa_content_custom_message);

		binder.applyTextColors(messageText);
		binder.applyTextColors(customMessageText);
		binder.fillWidth();

		return binder.getRoot();
	}

	@Override
	public final void bind(final Object object, final int position)
			throws ObservableException {
		final MessageItem item = (MessageItem) object;
		// Resetting first means an early return below still leaves the bubble blank instead of
		// showing the previous message.
		resetViews();
		final Message2 message = item.message;
		if (message.trustLevel != TriState.YES) {
			BbmLog.logDebug("Shouldn't ever get here. Nonexistent messages have their own item type.");
			return;
		}
		binder.bind(item);
		final Contact2 sender = Alaskaki.getAdsModel().getUser(
				message.senderUri);
		messageContext = Alaskaki.getAdsModel().getTextMessageContext(
				message.textMessageContextId);
		final Message3 context = this.messageContext;
		// A missing context record is logged and the rest is skipped, leaving the texts and icon
		// reset with no tap listeners.
		if (context == null) {
			BbmLog.logInfo("TextMessageContext cannot be empty.",
					TpaContentMessageHolder.class);
			return;
		}

		String appId = PartnerAppUtil.getAppId(context);
		JSONObject content = context.partnerAppContent;
		// Both flags default to true when the partner content JSON lacks them; the tap listener
		// compares them with the message's direction.
		boolean incomingClickable = content.optBoolean("incomingClickable",
				true);
		boolean outgoingClickable = content.optBoolean("outgoingClickable",
				true);

		partnerApp = Alaskaki.getAdsModel().getPartnerApp(appId);

		final TpaContentLongClickListener tpaLongClickListener = new TpaContentLongClickListener(
				this);
		// One listener of each kind is shared by the content view, both text views and the icon.
		final TpaContentClickListener tpaClickListener = new TpaContentClickListener(
				this, appId, message, incomingClickable, outgoingClickable);

		// Progress is read once to scale both text views; a failed message reads it again through
		// updateMessageText.
		Float progress = item.progress.get2();
		MessageViewHelper.setTextScaled(messageText, progress);
		contentView.setOnLongClickListener(tpaLongClickListener);

		if (messageText != null) {
			String messageTextString = PartnerAppUtil
					.getAppMessage(context);

			// Text and listeners are set only when the app message is non-null, so otherwise the
			// text stays empty and untappable after the reset.
			if (messageTextString != null) {
				messageText.setText(messageTextString);
				messageText.setOnClickListener(tpaClickListener);
				messageText.setOnLongClickListener(tpaLongClickListener);
			}
		}

		//if it failed override the customMessageText's original visibility and show the message text instead
		if (message.status == MessageStatus2.Failed) {
			// A failed message shows its own text through updateMessageText in place of the custom
			// message, and that view gets no tap listener.
			customMessageText.setVisibility(View.VISIBLE);
			MessageViewHelper.updateMessageText(message, customMessageText,
					item.theme, item.progress.get2());
		} else if (customMessageText != null) {
			String userMessage = PartnerAppUtil.getUserCustomMessage(context);
			MessageViewHelper.setTextScaled(customMessageText, progress);

			// Whitespace-only custom messages count as empty, so "  " hides the view while "Hi"
			// shows it with both listeners.
			if (!TextUtils.isEmpty(userMessage.trim())) {
				customMessageText.setVisibility(View.VISIBLE);
				customMessageText.setText(userMessage);
				customMessageText.setOnClickListener(tpaClickListener);
				customMessageText.setOnLongClickListener(tpaLongClickListener);
			} else {
				customMessageText.setVisibility(View.GONE);
			}
		}

		// A settings entry's iconUrl wins over the partner app's own icon; an entry without
		// iconUrl makes getString throw, which is only logged and leaves the icon blank.
		JSONObject partnerAppEntry = PartnerAppUtil.findEntryById(appId, partnerSettings);
		if (partnerAppEntry != null) {
			try {
				String url = partnerAppEntry.getString("iconUrl");
				if (!TextUtils.isEmpty(url)) {
					ObservableValue<DrawableHolder> drawable = Alaskaki
							.getAdsModel().getAvatarForUri(url);
					// The icon is taken from the observable's current value at bind time.
					if (drawable != null) {
						vendorIcon
								.setImageDrawable(drawable.get2().drawable);
					}
				}
			} catch (JSONException e) {
				BbmLog.logError(e);
			}
		} else {
			// Without a settings entry, the icon is loaded from the partner app record.
			PartnerAppUtil.loadPartnerIcon(partnerApp, vendorIcon);
		}

		if (vendorIcon != null) {
			vendorIcon.setOnClickListener(tpaClickListener);
			vendorIcon.setOnLongClickListener(tpaLongClickListener);
		}

		MessageViewHelper.updateStatusIcon(item.isFirst, message, statusIcon);

		BbmLog.logDebugFor("setMessage: message: " + message.message + " timestamp: "
						+ message.timestamp + " sender: "
						+ MessageTextHelper.getDisplayName(sender), TpaContentMessageHolder.class);
	}

	@Override
	public final void recycle() {
		// The binder is cleared, then the views and listeners through resetViews; messageContext
		// stays as it was until the next bind replaces it.
		binder.clear();
		resetViews();
	}

	@Override
	public final List<View> getViews() {
		return Collections.<View> singletonList(contentView);
	}
}
