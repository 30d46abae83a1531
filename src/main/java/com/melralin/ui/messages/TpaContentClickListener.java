/*
 * Handles taps on a partner app content message by opening that app's content. It first looks for
 * a partner settings entry matching the app id. With an entry it opens PartnerWebViewActivity on
 * the entry's invocation URL; without one it sends a VIEW intent to the app's invokeUrl, or shows
 * a not-installed dialog. The app id, message and per-direction flags are fixed when bind creates
 * the listener, while the partner app record, message context and settings are read from the
 * holder at tap time; activity and JSON failures are only logged.
 */
package com.melralin.ui.messages;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.model.Message2;
import com.melralin.ui.activities.PartnerWebViewActivity;
import com.melralin.util.PartnerAppUtil;
import com.melralin.util.TriState;

import org.json.JSONException;
import org.json.JSONObject;

final class TpaContentClickListener implements View.OnClickListener {
	final TpaContentMessageHolder holder;
	/**
	 * Read from the content JSON in bind, where each defaults to true, so a tap is honoured unless
	 * the content opts that direction out.
	 */
	final boolean incomingClickable;
	final boolean outgoingClickable;
	final String appId;
	final Message2 message;

	TpaContentClickListener(TpaContentMessageHolder tpaContentMessageHolder,
			String appId, Message2 message, boolean incomingClickable,
			boolean outgoingClickable) {
		this.holder = tpaContentMessageHolder;
		this.appId = appId;
		this.message = message;
		this.incomingClickable = incomingClickable;
		this.outgoingClickable = outgoingClickable;
	}

	@Override
	public final void onClick(final View v) {
		BbmLog.logDebugFor("TpaContentMessageHolder clicked", // $NON-NLS-1$
				TpaContentMessageHolder.class);
		String context = PartnerAppUtil
				.getContext(holder.messageContext);
		final JSONObject partnerAppEntry = PartnerAppUtil.findEntryById(
				appId, holder.partnerSettings);

		// An empty appId returns silently here, while a non-empty one first shows the unavailable
		// dialog.
		if (holder.partnerApp.trustLevel != TriState.YES
				&& partnerAppEntry == null) {
			//if Tpa not settings and partnerAppEntry is null then it is not available
			//if the partnerAppEntry is available then it will have the intent to open up regardless of whether it is installed or not
			if (!TextUtils.isEmpty(appId)) {
				PartnerAppUtil
						.showSimpleDialog(
								holder.context,
								holder.context
										.getString(R.string.partner_app_feature_unavailable_error));
			}
			return;
		}

		try {
			// A tap while the holder has no context record does nothing.
			if (holder.messageContext == null) {
				return;
			}
			// Incoming messages need incomingClickable and outgoing ones need outgoingClickable;
			// an incoming message with incomingClickable false does nothing even when
			// outgoingClickable is true.
			if ((!message.incoming || incomingClickable)
					&& (message.incoming || outgoingClickable)) {
				// A settings entry takes precedence, so the web view path is used without any
				// check that the partner app is installed.
				if (partnerAppEntry != null) {
					JSONObject invocation = partnerAppEntry
							.getJSONObject("invocation");
					if (invocation != null) {
						String templateUrl = invocation.getString("url");
						// The template URL is first expanded with the context string, then
						// identifiers described by the invocation object are appended.
						String url = PartnerAppUtil.appendIdentifiers(
								invocation, PartnerAppUtil
										.buildDeviceMessageUri(
												templateUrl, context));
						if (url != null) {
							Intent intent = new Intent(holder.context,
									PartnerWebViewActivity.class);
							intent.putExtra("initialUrl", url);
							// The conversation URI extra is added only when the message has a
							// conversation id.
							if(message.conversationId != null) {
								String conversationUri = "bbmpim://conversation/" + message.conversationId;
								intent.putExtra("conversationUri", conversationUri);
							}
							// partnerToken holds the hasSingleAutoSend result for the entry, and
							// paypalToken is always true.
							intent.putExtra("partnerToken", PartnerAppUtil.hasSingleAutoSend(partnerAppEntry));
							intent.putExtra("paypalToken", true);
							intent.putExtra("appId", appId);
							holder.context.startActivity(intent);
						}
					}
				} else {
					// The intent first carries the raw invokeUrl only to test whether an installed
					// app can handle it; its data is replaced with the built URL before launching.
					final Intent tpaIntent = new Intent();
					tpaIntent.setAction(Intent.ACTION_VIEW);
					tpaIntent.setData(Uri.parse(holder.partnerApp.invokeUrl));

					// Resolution is checked against the application context rather than the
					// holder's context.
					if (!PartnerAppUtil.isIntentResolvable(
							Alaskaki.getInstance()
							.getApplicationContext(), 
							tpaIntent)) {
						BbmLog.logDebug(
								"TPA: app is not installed: "
										+ holder.partnerApp.displayName
										+ " in "
										+ TpaContentMessageHolder.class
												.getName());
						PartnerAppUtil.showNotInstalledDialog(
								holder.context, holder.partnerApp.displayName,
								holder.partnerApp.installUrl);
					} else {
						String url = PartnerAppUtil
								.buildDeviceMessageUrl(
										holder.partnerApp.invokeUrl,
										context);
						tpaIntent.setData(Uri.parse(url));
						// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the holder's
						// context is not an Activity.
						tpaIntent
								.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						BbmLog.logDebug(
										"Invoke TPA Uri: "
												+ url
												+ " in "
												+ TpaContentMessageHolder.class
														.getName());
						holder.context.startActivity(tpaIntent);
					}
				}
			}
		} catch (final ActivityNotFoundException anfe) {
			// A failed launch is logged with the partner app id and the tap is otherwise dropped.
			BbmLog.logError(
							"Error trying to invoke url for partner appid: "
									+ holder.partnerApp.appId, anfe);
		} catch (final JSONException e) {
			BbmLog.logError(e);
		}
	}
}
