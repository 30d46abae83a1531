package com.melralin.util;

import android.support.v7.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.messages.Listener;
import com.melralin.model.BotInfo;
import com.melralin.model.Message3;
import com.melralin.model.MessageContentType;
import com.melralin.model.MessageFactory;
import com.melralin.model.MessagePriority;
import com.melralin.model.UserDataModel;
import com.melralin.services.AttachmentFetcher;
import com.melralin.services.ServiceUtils;
import com.melralin.util.image.ImageUtil;
import com.f.a.a.a.j;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Partner line application utility.
 */
public final class PartnerAppUtil
{
	/**
	 * Method names accepted after the "api" segment in isPartnerUri. Matching is exact and
	 * case-sensitive, unlike the "api" segment itself.
	 */
	private static final List<String> SUPPORTED_METHODS = new ArrayList<String>();
	/**
	 * Guid the Dyson library was last initialized with in this process. It is null until the first
	 * DYSON identifier is handled, so initialization runs once per process even when a guid is
	 * already stored.
	 */
	private static String dysonAppGuid = null;

	static
	{
		SUPPORTED_METHODS.add("registerWithBbm");
		SUPPORTED_METHODS.add("openContactPicker");
		SUPPORTED_METHODS.add("invokePartner");
		SUPPORTED_METHODS.add("sendMessage");
		SUPPORTED_METHODS.add("shareToFeed");
		SUPPORTED_METHODS.add("serverMessage");
		SUPPORTED_METHODS.add("deviceMessage");
		SUPPORTED_METHODS.add("contactPickerResponse");
		SUPPORTED_METHODS.add("share");
		SUPPORTED_METHODS.add("openConversation");
		SUPPORTED_METHODS.add("rwv");
	}

	/**
	 * Sender is the regId from the model's user info and receiver is bbmId. bbmId must be non-null
	 * because it is unboxed. Returns null when "url" or "identifiers" is missing.
	 */
	public static String buildInvokeUrl(final JSONObject configuration, final Long bbmId, final String token)
	{
		String partnerAppInvokeString = null;
		try
		{
			String url = configuration.getString("url");
			Uri.Builder invokePartnerBuilder = appendInvokeParams(Uri.parse(url), Long.toString(Alaskaki.getAdsModel().getUserInfo().regId), Long.toString(bbmId), token);
			partnerAppInvokeString = appendIdentifiers(configuration, invokePartnerBuilder);
		}
		catch (JSONException e)
		{
			BbmLog.logError(e);
		}

		return partnerAppInvokeString;
	}

	/**
	 * Appends the device query params, then one parameter per "identifiers" entry, keyed by its
	 * "name". Types other than REGID and DYSON add nothing. A JSON error returns null, but params
	 * already appended stay on the caller's builder.
	 */
	public static String appendIdentifiers(final JSONObject configuration, final Uri.Builder invokePartnerBuilder)
	{
		String partnerAppInvokeString = null;

		try
		{
			// add dynamic params required by TPAs
			ServiceUtils.addDeviceQueryParams(invokePartnerBuilder);

			JSONArray identifiers = configuration.getJSONArray("identifiers");
			for (int i = 0; i < identifiers.length(); i++)
			{
				String resourceName = identifiers.getJSONObject(i).getString("name");
				String type = identifiers.getJSONObject(i).getString("type");

				if ("REGID".equals(type))
				{
					invokePartnerBuilder.appendQueryParameter(resourceName, Long.toString(Alaskaki.getAdsModel().getUserInfo().regId));
				}
				else if ("DYSON".equals(type))
				{
					final SharedPreferences prefs = Alaskaki.getPreferences();
					String appGuid = prefs.getString("paypal_dyson_lib_app_guid", "");
					// Initialize when no guid is stored yet or when this process has not
					// initialized yet. A stored guid is reused across restarts.
					if (TextUtils.isEmpty(appGuid) || dysonAppGuid == null)
					{
						// if we don't have a guid, create one and store it
						if (TextUtils.isEmpty(appGuid))
						{
							appGuid = UUID.randomUUID().toString();
							SharedPreferences.Editor editor = prefs.edit();
							editor.putString("paypal_dyson_lib_app_guid", appGuid);
							editor.apply();
						}

						BbmLog.logInfo("Initializing Dyson lib with generated app guid: %s", appGuid);
						com.f.a.a.a.f_2.a().a(Alaskaki.getInstance(), appGuid, com.f.a.a.a.k.UNKNOWN,
								Alaskaki.getInstance().getDysonConfig());
						dysonAppGuid = appGuid;
					}

					// acquire a new dyson token on every invocation
					final com.f.a.a.a.f_2 dysonLib = com.f.a.a.a.f_2.a();
					dysonLib.c = null;
					// The local dysonToken keeps this value, and it is the one appended below
					// whatever the following calls do.
					final String dysonToken = dysonLib.d = com.f.a.a.a.f_2.b();
					j.a();
					dysonLib.b = dysonLib.d();
					dysonLib.a(dysonLib.b, null);
					dysonLib.c();

					invokePartnerBuilder.appendQueryParameter(resourceName, dysonToken);
				}
			}

			partnerAppInvokeString = invokePartnerBuilder.toString();
		}
		catch (JSONException e)
		{
			BbmLog.logError(e);
		}

		return partnerAppInvokeString;
	}

	/**
	 * Extract the value of the appId key in the tpaMessage.
	 *
	 * @param message
	 *            a TPA content message
	 * @return the value of appId
	 */
	public static String getAppId(final Message3 message)
	{
		// optString gives "" rather than null when the key is absent, so callers should test with
		// isEmpty. partnerAppContent must be non-null.
		return message.partnerAppContent.optString("appId");
	}

	/**
	 * Extract the value of the appMessage key in the tpaMessage.
	 *
	 * @param message
	 *            a TPA content message
	 * @return the value of appMessage
	 */
	public static String getAppMessage(final Message3 message)
	{
		return message.partnerAppContent.optString("appMessage");
	}

	/**
	 * Extract the value of the userCustomMessage key in the tpaMessage.
	 *
	 * @param message
	 *            a TPA content message
	 * @return the value of userCustomMessage
	 */
	public static String getUserCustomMessage(final Message3 message)
	{
		return message.partnerAppContent.optString("userCustomMessage");
	}

	/**
	 * Extract the value of the context key in the tpaMessage.
	 *
	 * @param message
	 *            a TPA content message
	 * @return the value of context
	 */
	public static String getContext(final Message3 message)
	{
		return message.partnerAppContent.optString("context");
	}

	/**
	 * Check if this intent is resolvable by looking up the intent.
	 *
	 * @param context
	 *            context to check package manager
	 * @param intent
	 *            intent to resolve
	 * @return true if the intent can be resolved
	 */
	public static boolean isIntentResolvable(final Context context, final Intent intent)
	{
		final PackageManager packageManager = context.getPackageManager();

		// A null package manager counts as unresolvable. Only activities that accept the default
		// category are counted, which are the ones an implicit startActivity can reach.
		return (packageManager != null && packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0);
	}

	/**
	 * Loads the given line partner app icon into the specified image view.
	 * <p>
	 *
	 * @param partnerApp
	 *            the line partner app
	 * @param imageView
	 *            the image view to load the icon into
	 */
	public static void loadPartnerIcon(final BotInfo partnerApp, final ImageView imageView)
	{
		if (imageView != null)
		{
			Drawable partnerIcon = null;

			// A custom icon is shown only for apps with trust level YES. Anything else, or a
			// failed decode, falls back to the default partner icon.
			if (partnerApp != null && partnerApp.trustLevel == TriState.YES && !TextUtils.isEmpty(partnerApp.imagePath))
			{
				partnerIcon = ImageUtil.decodeDrawableFromFile(partnerApp.imagePath);
			}

			if (partnerIcon != null)
			{
				imageView.setImageDrawable(partnerIcon);
			}
			else
			{
				imageView.setImageResource(R.drawable.partner_default);
			}
		}
	}

	/**
	 * Check if the given URI is a partner URI.
	 *
	 * @param uri
	 *            to test for validity
	 * @return true if a valid partner URI, false otherwise
	 */
	public static boolean isPartnerUri(final Uri uri)
	{
		// a partner URI must have path segments and a scheme other than "http(s)", and either:
		// a) the scheme "bbmapi-1-1", or
		// b) the scheme "bbm" or "bbmi", with host and path segments starting with "api" followed by a
		// supported method, e.g. bbm://api/sendMessage

		boolean isPartnerApp = true;

		// getScheme is null for relative URIs, so uri must carry a scheme. Locale.US keeps
		// matching stable: in a Turkish locale "bbmi" would upper-case to a dotted İ and miss
		// "BBMI".
		final String scheme = uri.getScheme().toUpperCase(Locale.US);

		final boolean isHttp = "HTTP".equals(scheme) || "HTTPS".equals(scheme);

		final boolean isBbm = "BBM".equals(scheme);
		final boolean isBbmi = "BBMI".equals(scheme);

		final boolean isRegisteredApi = "BBMAPI-1-1".equals(scheme);

		if (!uri.getPathSegments().isEmpty() && !isHttp)
		{
			// for "bbmapi-1-1", do not check for a valid api method
			if (!isRegisteredApi)
			{
				// Copied because getPathSegments returns an immutable list and the host is
				// inserted at index 0.
				final List<String> partnerPathSegments = new ArrayList<String>(uri.getPathSegments());

				// "prepend" the host to the path segments
				final String host = uri.getHost();

				if (!TextUtils.isEmpty(host))
				{
					partnerPathSegments.add(0, host);
				}

				// must be bbm/bbmi with at least two segments: "api" and a supported method
				if (!(isBbm || isBbmi) || partnerPathSegments.size() <= 1 || !isApiSegment(partnerPathSegments.get(0))
						|| !isKnownMethod(partnerPathSegments.get(1)))
				{
					isPartnerApp = false;
				}
			}
		}
		else
		{
			isPartnerApp = false;
		}

		return isPartnerApp;
	}

	public static boolean isApiSegment(final String apiSegment)
	{
		return "api".equalsIgnoreCase(apiSegment);
	}

	public static boolean isKnownMethod(final String method)
	{
		// Exact match only, so "SendMessage" is rejected even though "API" passes isApiSegment.
		return SUPPORTED_METHODS.indexOf(method) >= 0;
	}

	/**
	 * Create an dialog for registering with a line partner app.
	 * <p>
	 *
	 * @param context
	 *            the context
	 * @param partnerApp
	 *            the line partner app
	 * @return the partner register dialog builder
	 */
	public static AlertDialog.Builder createRegisterDialog(final Context context, final BotInfo partnerApp, final String bbmId, final String appContext)
	{
		// A null trustLevel counts as not approved. Only YES offers the register action.
		final boolean partnerApproved = partnerApp.trustLevel != null && partnerApp.trustLevel == TriState.YES;
		final AlertDialog.Builder builder =
				new AlertDialog.Builder(context, R.style.BBMAppTheme_darkdialog);

		// Approved apps get an OK button that starts registration through
		// PartnerRegisterClickListener. Others get the failure strings and a listener that only
		// cancels.
		if (partnerApproved)
		{
			builder.setTitle(context.getString(R.string.partner_app_register_dialog_title));
			builder.setPositiveButton(R.string.partner_app_register_dialog_button_ok, new PartnerRegisterClickListener(context, partnerApp, bbmId, appContext));
			builder.setNegativeButton(R.string.partner_app_register_dialog_button_cancel, new CancelClickListener());
			builder.setMessage(String.format(context.getString(R.string.partner_app_register_dialog_message), partnerApp.displayName));
		}
		else
		{
			builder.setTitle(context.getString(R.string.partner_app_register_failed_dialog_title));
			builder.setMessage(String.format(context.getString(R.string.partner_app_register_failed_dialog_message), partnerApp.displayName));
			builder.setNegativeButton(R.string.partner_app_register_failed_dialog_button, new FailedDialogClickListener());
		}

		return builder;
	}

	public static AlertDialog.Builder createAccessDialog(final Context context, final boolean invalidToken)
	{
		final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.BBMAppTheme_darkdialog);

		// false selects the network-error strings and true the limited-connection strings. Both
		// use the same cancel-only listener.
		if (!invalidToken)
		{
			builder.setTitle(context.getString(R.string.limited_bbm_access));
			builder.setMessage(context.getString(R.string.channel_network_error));
		}
		else
		{
			builder.setTitle(context.getString(R.string.limited_network_connection));
			builder.setMessage(context.getString(R.string.limited_network_connection_info));
		}

		builder.setNegativeButton(R.string.partner_app_register_failed_dialog_button, new LimitedAccessClickListener());
		return builder;
	}

	public static void showDialogWithCancelListener(final Context context, final String title, final String message,
			final DialogInterface.OnCancelListener cancelListener)
	{
		final AlertDialog.Builder builder = createErrorDialog(context, title, message);
		builder.setOnCancelListener(cancelListener);
		final AlertDialog alert = builder.create();
		// Outside touches do not close the dialog.
		alert.setCanceledOnTouchOutside(false);
		alert.show();
	}

	/**
	 * The title is left unset when empty. The single button only cancels the dialog.
	 */
	private static AlertDialog.Builder createErrorDialog(final Context context, final String title, final String message)
	{
		final AlertDialog.Builder builder =
				new AlertDialog.Builder(context, R.style.BBMAppTheme_darkdialog);

		if (!TextUtils.isEmpty(title))
		{
			builder.setTitle(title);
		}

		builder.setMessage(message);
		builder.setNegativeButton(R.string.partner_app_register_failed_dialog_button, new ErrorDialogClickListener());

		return builder;
	}

	/**
	 * Build the notification text for partner line applications.
	 *
	 * @param context
	 *            the context
	 * @param notificationInfo
	 *            the notification information
	 */
	public static String buildNotificationText(final Context context, final Map<String, String> notificationInfo)
	{
		// A non-empty defaultText wins. Otherwise a generic message is used, with the display name
		// filled in when one is present. notificationInfo must be non-null.
		String text = null;

		final String displayName = notificationInfo.get("displayName");
		text = notificationInfo.get("defaultText");

		if (TextUtils.isEmpty(text))
		{
			if (TextUtils.isEmpty(displayName))
			{
				text = context.getString(R.string.partner_app_notification_message);
			}
			else
			{
				text = String.format(context.getString(R.string.partner_app_notification_name_message), displayName);
			}
		}
		return text;
	}

	/**
	 * Sends a TPA Content message.
	 */
	public static void sendTpaContentMessage(final UserDataModel dataModel, final String appId, final String appMessage, final String context, final String userCustomMessage,
			final String localMessageUri, final String networkMessageUri, final String incomingClickable, final String outgoingClickable,
			final MessagePriority messagePriority)
	{
		// If a JSONException occurs, the message is still sent, with tpaContent null or holding
		// only the fields put before the failure.
		JSONObject tpaContent = null;

		try
		{
			// org.json drops a key whose value is null, so a null appId or appMessage is simply
			// absent from the payload.
			tpaContent = new JSONObject().put("appId", appId).put("appMessage", appMessage);

			if (!TextUtils.isEmpty(context))
			{
				tpaContent.put("context", context);
			}

			// The flags are written only for exactly "false". Any other value, including null or
			// "FALSE", leaves the key out.
			if ("false".equals(incomingClickable))
			{
				tpaContent.put("incomingClickable", false);
			}

			if ("false".equals(outgoingClickable))
			{
				tpaContent.put("outgoingClickable", false);
			}

			if (!TextUtils.isEmpty(userCustomMessage))
			{
				tpaContent.put("userCustomMessage", userCustomMessage);
			}
		}
		catch (final JSONException e)
		{
			BbmLog.logInfo(e);
		}

		// create the message from the JSON payload
		dataModel.register(MessageFactory.textMessageWithContext(networkMessageUri, localMessageUri, MessageContentType.PartnerAppContent).setPartnerAppContent(tpaContent)
				.setPriority(messagePriority));

		// Logged after sending. A null tpaContent prints as a blank.
		BbmLog.logLifecycle("TPA: JSON message tpaContent: " + (tpaContent != null ? tpaContent.toString() : " "),
				PartnerAppUtil.class);
	}

	/**
	 * New token generate listener Listener.
	 *
	 * @param callback
	 *            the callback
	 * @return the listener
	 */
	public static Listener newTokenGenerateListener(final ObservableValue<String> callback)
	{
		return new PartnerTokenGenerateListener(callback);
	}

	/**
	 * New token check listener Listener.
	 *
	 * @param callback
	 *            the callback
	 * @return the listener
	 */
	public static Listener newTokenCheckListener(final ObservableValue<String> callback)
	{
		return new PartnerTokenCheckListener(callback);
	}

	/**
	 * Trim the given string to 256 in length.
	 *
	 * @param givenString
	 *            given string to trim
	 * @return trimmed string
	 */
	public static String trimToMaxLength(final String givenString)
	{
		// Null stays null. Whitespace is trimmed before the limit, so "  abc  " gives "abc" and a
		// 300-character string keeps its first 256.
		String trimmedString = null;

		if (givenString != null)
		{
			trimmedString = givenString.trim();

			if (!TextUtils.isEmpty(trimmedString) && trimmedString.length() > 256)
			{
				trimmedString = trimmedString.substring(0, 256);
			}
		}

		return trimmedString;
	}

	public static void showSimpleDialog(final Context context, final String message)
	{
		final AlertDialog.Builder builder = createErrorDialog(context, null, message);
		final AlertDialog alert = builder.create();
		alert.setCanceledOnTouchOutside(false);
		alert.show();
	}

	public static void showNotInstalledDialog(final Context context, final String displayName, final String iUrl)
	{
		final AlertDialog.Builder builder =
				new AlertDialog.Builder(context, R.style.BBMAppTheme_darkdialog);

		// OK click listener
		builder.setPositiveButton(R.string.partner_app_not_installed_dialog_button_ok, new OpenInstallUrlClickListener(context, iUrl));

		// NoOpClickListener does nothing itself when cancel is pressed.
		builder.setNegativeButton(R.string.partner_app_not_installed_dialog_button_cancel, new NoOpClickListener());

		// dialog content
		builder.setTitle(String.format(context.getString(R.string.partner_app_not_installed_dialog_title), displayName));
		builder.setMessage(R.string.partner_app_not_installed_dialog_message);

		// show the dialog
		final AlertDialog theDialog = builder.create();
		theDialog.setCanceledOnTouchOutside(false);
		theDialog.show();
	}

	public static void showInfoDialog(final Context context, final String title, final String message)
	{
		final AlertDialog.Builder builder = createErrorDialog(context, title, message);
		final AlertDialog alert = builder.create();
		alert.setCanceledOnTouchOutside(false);
		alert.show();
	}

	/**
	 * Returns the first entry whose "id" equals mediaId, or null. A malformed entry stops the
	 * search and yields null even if a later entry would match. mediaId must be non-null whenever
	 * entries exist.
	 */
	public static JSONObject findEntryById(final String mediaId, final AttachmentFetcher tpaView)
	{
		// get the entry matching the given mediaId
		JSONObject foundEntry = null;

		if (tpaView != null)
		{
			try
			{
				final ObservableValue<JSONArray> storedPhotos = tpaView.getAttachmentItems();
				final JSONArray entries = storedPhotos.getValue();
				for (int i = 0; i < entries.length(); i++)
				{
					final JSONObject entry = entries.getJSONObject(i);
					if (mediaId.equals(entry.getString("id")))
					{
						foundEntry = entry;
						break;
					}
				}
			}
			catch (final JSONException e)
			{
				BbmLog.logError(e);
			}
		}

		return foundEntry;
	}

	/**
	 * Build the device message URL.
	 *
	 * @param uri
	 *            the URI to execute
	 * @param context
	 *            the context
	 * @return the device message URL
	 */
	public static String buildDeviceMessageUrl(final String uri, final String context)
	{
		return buildDeviceMessageUri(uri, context).toString();
	}

	/**
	 * True only when "entitlements" is an array holding the exact string SINGLE_AUTO_SEND. A
	 * missing or non-array key gives false.
	 */
	public static boolean hasSingleAutoSend(final JSONObject jsonObject) throws JSONException {
		final JSONArray permissions = jsonObject.optJSONArray("entitlements");

		if (permissions != null) {
			for (int i = 0; i < permissions.length(); i++) {
				if ("SINGLE_AUTO_SEND".equals(permissions.getString(i))) {
					return true;
				}
			}
		}

		return false;
	}

	public static Uri.Builder buildDeviceMessageUri(final String uri, final String context)
	{
		final Uri.Builder notificationUri = Uri.parse(uri).buildUpon();
		notificationUri.appendPath("deviceMessage");

		if (!TextUtils.isEmpty(context))
		{
			notificationUri.appendQueryParameter("context", context);
		}
		return notificationUri;
	}

	/**
	 * Build the "contact picker response" URI using the "return uri", the selected contact, the context and the
	 * "action token".
	 *
	 * @param returnUri
	 *            the "return" URI
	 * @param bbmId
	 *            the selected contact BBM ID
	 * @param context
	 *            the context of the line application
	 * @param actionToken
	 *            the action token
	 * @return the contact picker response URI
	 */
	public static String buildContactPickerResponseUrl(final String returnUri, final String bbmId, final String context, final String actionToken)
	{
		// bbmId is appended unconditionally. Context and token are added only when non-empty.
		final Uri.Builder builder = Uri.parse(returnUri).buildUpon();
		builder.appendPath("contactPickerResponse");

		builder.appendQueryParameter("bbmId", bbmId);

		if (!TextUtils.isEmpty(context))
		{
			builder.appendQueryParameter("context", context);
		}

		if (!TextUtils.isEmpty(actionToken))
		{
			builder.appendQueryParameter("token", actionToken);
		}

		// build the URI
		return builder.build().toString();

	}

	public static String buildInvokePartnerUrl(final String invokeUrl, final String senderBbmId,
			final String receiverBbmId, final String token)
	{
		return appendInvokeParams(Uri.parse(invokeUrl), senderBbmId, receiverBbmId, token).build().toString();
	}

	private static Uri.Builder appendInvokeParams(final Uri uri, final String senderBbmId, final String receiverBbmId,
			final String token)
	{
		final Uri.Builder invokePartnerBuilder = uri.buildUpon();
		invokePartnerBuilder.appendPath("invokePartner")
				.appendQueryParameter("senderBbmId", senderBbmId)
				.appendQueryParameter("receiverBbmId", receiverBbmId);

		if (!android.text.TextUtils.isEmpty(token))
		{
			invokePartnerBuilder.appendQueryParameter("token", token);
		}
		return invokePartnerBuilder;
	}
}
