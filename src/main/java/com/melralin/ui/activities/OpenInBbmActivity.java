/*
 * Routes an incoming VIEW or open-conversation intent to the matching screen and then finishes,
 * showing at most a dialog or a splash spinner itself. For ACTION_VIEW, onCreate uppercases the
 * URI scheme and host and, for non-HTTP schemes, moves the host to the front of the path segment
 * list. It then tries, in order, partner-app API methods, a port check, a support-report link, PIN
 * and channel invites, store links, group scan links and contact-provider chat types; anything
 * still unhandled falls back to the startup or main screen. Some branches start a screen for a
 * result: onActivityResult turns request code 100 into a sendMessage hand-off to the main screen
 * and code 0 into a chat launch, and finishes for code 200. The internalStoreLinking flag set in
 * onCreate is read later by openStoreItem, and onPause disposes registrationTask if it is still
 * running.
 */
package com.melralin.ui.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.Computed;
import com.melralin.async.ObservableListValue;
import com.melralin.contacts.ContactsSyncUtils;
import com.melralin.group.Conversation;
import com.melralin.group.GroupInvitation;
import com.melralin.invite.InviteHelper;
import com.melralin.messages.ConnectionState;
import com.melralin.messages.ConnectionStatus;
import com.melralin.messages.Listener;
import com.melralin.model.InviteReceivedRequest;
import com.melralin.model.BotInfo;
import com.melralin.model.InviteReceivedType;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.d.lists.ListLoader;
import com.melralin.d.lists.PartnerAppManager;
import com.melralin.telemetry.StickerViewSource;
import com.melralin.telemetry.StoreSource;
import com.melralin.telemetry.StoreViewSource;
import com.melralin.ui.appdetails.StoreItemType;
import com.melralin.util.ChatLauncher;
import com.melralin.util.ChatRequestCodes;
import com.melralin.util.GroupHelper;
import com.melralin.util.PartnerAppUtil;
import com.melralin.util.ProtectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class OpenInBbmActivity extends Activity {
    /**
     * Set from the "internalStoreLinking" extra, and only for VIEW intents that carry it. When
     * true, openStoreItem goes straight to sticker, app or collection detail screens. When false,
     * it routes through the store home screen with the id passed as an extra.
     */
    private boolean internalStoreLinking = false;

    /**
     * Listener added to the ads model's connection while a base64 invite token is being resolved;
     * clearPendingRequest sets it back to null.
     */
    Listener pendingRequest;

    /**
     * Partner-app registration monitor started by the "registerWithBbm" method; onPause disposes
     * it while it is still running, so the registration does not carry on behind a paused
     * activity.
     */
    private ConditionMonitor registrationTask;
    /**
     * Listener added to the groups connection when a group scan link is processed, so the
     * invitation result is received by this activity.
     */
    private GroupInvitationListener groupConsumer;

    /**
     * Read once in onCreate before any partner-app method runs; only the CONNECTED state lets the
     * method switch run, and any other state shows a network dialog instead.
     */
    private final Computed<ConnectionStatus> connectionListener = new OpenInBbmTask(this);

    final ListLoader<BotInfo> conversationListener = new OpenInBbmPendingLoader(this);
    /**
     * Activated only after the splash layout has been set for a bbmpim or bbgpim open-conversation
     * URI, so its work runs while the spinner is on screen.
     */
    private final ConditionMonitor splashLoader = new LoadMonitorTask(this);

    /**
     * Shows the built dialog so that touching outside it does not dismiss it. A cancel, such as
     * the back key, is passed to CancelFinishListener2 bound to the given activity.
     */
    static void showPersistentDialog(OpenInBbmActivity activity, android.support.v7.app.AlertDialog.Builder builder) {
        builder.setOnCancelListener(new CancelFinishListener2(activity));
        android.support.v7.app.AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    /**
     * Static entry to startInvite with no phrase secret, for a PIN invite that needs only the PIN.
     */
    static void startInviteWithoutPhrase(OpenInBbmActivity activity, String pin) {
        activity.startInvite(pin, null);
    }

    /**
     * Walks the array in order and opens the received-invite screen for the first invitation that
     * is in state New and has an id, then finishes this activity and stops the loop. Later
     * matching entries are ignored, and if no entry matches, nothing is started and the activity
     * stays open.
     */
    static void openPendingGroupInvites(OpenInBbmActivity activity, JSONArray invites) {
        for (int i = 0; i < invites.length(); i++) {
            JSONObject object = invites.optJSONObject(i);
            GroupInvitation invitation = new GroupInvitation();
            invitation.fromJson(object);
            if (invitation.state == com.melralin.group.InvitationState.New && invitation.invitationId != null) {
                Intent intent = new Intent(activity, ReceivedPendingGroupInviteActivity.class);
                intent.putExtra("invite_id", invitation.invitationId);
                activity.startActivity(intent);
                activity.finish();
                break;
            }
        }
    }

    /**
     * Clears the pending invite listener reference and returns null.
     */
    static Listener clearPendingRequest(OpenInBbmActivity activity) {
        activity.pendingRequest = null;
        return null;
    }

    /**
     * Opens the main screen on the groups section. CLEAR_TOP removes any activities above an
     * existing main screen in the task, and the SECTION_CHANGED action together with the
     * "active_section" extra selects the section.
     */
    static void openGroupsSection(OpenInBbmActivity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("active_section", R.id.slide_menu_item_main_groups);
        intent.setAction("com.melralin.ui.activities.action.SECTION_CHANGED");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Without an intent there is nothing to route, so the activity logs the case and finishes
        // at once.
        if (intent == null) {
            BbmLog.logInfo("NULL intent for OpenInBbmActivity");
            finish();
            return;
        }

        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri data = getIntent().getData();
            if (getIntent().hasExtra("internalStoreLinking")) {
                internalStoreLinking = getIntent().getBooleanExtra("internalStoreLinking", false);
            }

            getApplication();

            // Uppercasing with Locale.US makes the comparisons against "BBM", "HTTP" and the other
            // constants case-insensitive, and it does not depend on the device locale (for
            // example, the Turkish dotless-i rule).
            String scheme = data.getScheme().toUpperCase(Locale.US);
            boolean isHttp = isHttpScheme(scheme);
            boolean isBbm = "BBM".equals(scheme);
            boolean isBbmi = "BBMI".equals(scheme);
            boolean isBbmapi = "BBMAPI-1-1".equals(scheme);

            boolean handled = false;
            // Mutable copy of the path segments, so the host can be inserted at index 0 below.
            ArrayList<String> elements = new ArrayList<>(data.getPathSegments());

            String dataHost = data.getHost();
            if (!isHttp && !TextUtils.isEmpty(dataHost)) {
                elements.add(0, dataHost);
                dataHost = "";
            }
            // A URI without a host gives null here; mapping it to "" lets the toUpperCase call and
            // the later equals checks run without a null case.
            if (dataHost == null) {
                dataHost = "";
            }
            // The segments in elements are not uppercased, so later segment checks either
            // uppercase each one or use equalsIgnoreCase.
            dataHost = dataHost.toUpperCase(Locale.US);

            // The partner-app path is taken only for the bbm, bbmi or bbmapi-1-1 schemes when
            // PartnerAppUtil accepts the URI as a partner URI. Every other URI goes to the port
            // check and then to the invite, store and contact handling.
            if ((isBbm || isBbmi || isBbmapi) && PartnerAppUtil.isPartnerUri(data)) {
                // the query may carry a partner token, so it is left out of the log
                BbmLog.logDebug("TPA: handleTpa. Uri: " + data.buildUpon().clearQuery().build() + " in "
                        + OpenInBbmActivity.class.getName());
                // A bbmapi-1-1 URI only opens the app: handled stays false, so the fallback at the
                // end starts the startup or main screen.
                if (isBbmapi) {
                    BbmLog.logLifecycle("TPA: scheme bbmapi-1-1 just open bbm", OpenInBbmActivity.class);
                    handled = false;
                } else if (!isBbm && !isBbmi) {
                    BbmLog.logLifecycle("TPA: no other scheme is supported", OpenInBbmActivity.class);
                    handled = false;
                } else {
                    // Index 1 names the API method. With the host moved to the front, a URI with
                    // the API segment as its host and "sendMessage" as its path gives elements
                    // [apiSegment, sendMessage].
                    String bbmApiPath = elements.get(1);
                    boolean isConnected = false;
                    // When the status is not CONNECTED, a dialog is shown whose variant depends on
                    // whether the device has any active network at all. isConnected stays false,
                    // so the method switch is skipped and handled is set true, which keeps the
                    // fallback from opening another screen behind the dialog.
                    if (connectionListener.get().state != ConnectionState.CONNECTED) {
                        ConnectivityManager manager = (ConnectivityManager) this
                                .getSystemService(CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                        if (networkInfo == null) {
                            showNetworkDialog(this, true);
                        } else {
                            //Device has an active network
                            showNetworkDialog(this, false);
                        }
                    } else {
                    	isConnected = true;
                    }

                    // The switch compares the raw method segment, so method names are matched
                    // case-sensitively, unlike the scheme and the host.
                    if (isConnected && bbmApiPath != null) {
                        switch (bbmApiPath) {
                        case ("registerWithBbm"):
                            BbmLog.logDebug("TPA: Register with BBM. Uri: " + data + " in " + OpenInBbmActivity.class.getName());
                            getApplication();
                        	// Registration needs a completed chat state. Until then the startup
                        	// screen opens in a new task placed over the home screen
                        	// (TASK_ON_HOME), so pressing back from it returns to the launcher
                        	// rather than to the calling app.
                        	if (!Alaskaki.getChatState().isComplete()) {
                    			Intent startActivity = new Intent(OpenInBbmActivity.this, StartupActivity.class);
                    			startActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                    			startActivity(startActivity);
                    			finish();
                    		} else if (elements.size() != 0) {
                            	// Both segments are checked before registering: the first must be
                            	// the API segment and the second a method known to PartnerAppUtil;
                            	// otherwise the invalid-request dialog is shown.
                            	if (PartnerAppUtil.isApiSegment(elements.get(0))
                                	&& PartnerAppUtil.isKnownMethod(elements.get(1))) {

                	    	        String appId = data.getQueryParameter("appId");
                                    // A missing, empty or whitespace-only appId cannot be
                                    // registered, so the invalid-request dialog is shown instead.
                                    if (appId == null || TextUtils.isEmpty(appId.trim())) {
                                        String title = getString(R.string.partner_app_register_failed_dialog_title);
                                        String message = getString(R.string.partner_app_invalid_request_dialog);
                                        showInvalidRequestDialog();
                                    } else {
                                        // The "context" query value is passed as the fakePin
                                        // argument of RegistrationTask and may be null when the
                                        // query omits it.
                                        String fakePin = data.getQueryParameter("context");
                                        OpenInBbmHandler listener = new OpenInBbmHandler(this);
                                        PartnerAppManager request = new PartnerAppManager(appId);
                                        RegistrationTask task = new RegistrationTask(this, request,
                                                listener, fakePin);
                                        // Kept in the field before activation so onPause can
                                        // dispose it if the user leaves while it is still running.
                                        registrationTask = task;
                                        registrationTask.activate();
                                    }
                            	} else {
                            		String title = getString(R.string.partner_app_register_failed_dialog_title);
                                    String message = getString(R.string.partner_app_invalid_request_dialog);
                                    showInvalidRequestDialog();
                            	}
                            }
                            // Set true even when the startup screen or a dialog was shown, so the
                            // fallback does not start a second screen.
                            handled = true;
                            break;
                        case ("sendMessage"):
                            // the query carries the partner token, so it is left out of the log
                            BbmLog.logDebug("TPA: Paid Money and Send Message. Uri: " + data.buildUpon().clearQuery().build()
                                    + " in " + OpenInBbmActivity.class.getName());
							 // Every parameter is read before validation; any that is absent from
							 // the query stays null and is forwarded as a null extra.
							 String message = data.getQueryParameter("message");
                             String userCustomMessage = data.getQueryParameter("userCustomMessage");
                             String appId = data.getQueryParameter("appId");
							 String receiverBbmId = data.getQueryParameter("receiverBbmId");
							 String context = data.getQueryParameter("context");
                             String token = data.getQueryParameter("token");
                             String incomingClickable = data.getQueryParameter("incomingClickable");
                             String outgoingClickable = data.getQueryParameter("outgoingClickable");

							// Both texts are trimmed by PartnerAppUtil.trimToMaxLength before they
							// are logged and forwarded.
							message = PartnerAppUtil.trimToMaxLength(message);
							userCustomMessage = PartnerAppUtil.trimToMaxLength(userCustomMessage);

							// This lifecycle log includes the receiver id, the texts and the appId
							// but not the token.
							BbmLog.logLifecycle("TPA: MONEY TRANSFER receiver RegId: " + receiverBbmId + " message: " + message + " | customMessage " + userCustomMessage
                                    + " | appId: " + appId, OpenInBbmActivity.class);

                            // The request is valid only when appId and receiverBbmId are both
                            // non-blank and the trimmed receiverBbmId parses as a long other than
                            // 0. For example, "12345" and " 7 " pass, while "0", "abc" and ""
                            // fail. Long.parseLong also accepts a sign, so "-5" passes. The
                            // untrimmed receiverBbmId is what gets forwarded.
                            boolean validRequest = true;
                            if (appId != null && receiverBbmId != null
                                    && !TextUtils.isEmpty(appId.trim()) && !TextUtils.isEmpty(receiverBbmId.trim())) {
                                try {
                                    if (Long.parseLong(receiverBbmId.trim()) == 0L) {
                                        validRequest = false;
                                    }
                                } catch (NumberFormatException e) {
                                    validRequest = false;
                                }
                            } else {
                                validRequest = false;
                            }

							if (!validRequest) {
                            	String title = getString(R.string.partner_app_invalid_request_dialog_title);
                                String message1 = getString(R.string.partner_app_invalid_request_dialog);
                                showInvalidRequestDialog();
                            } else {

                                // The main screen receives apiAction "sendMessage" with the query
                                // values. The clickable flags and receiverBbmId are added only
                                // when present, and defaultText is read straight from the query
                                // without trimming.
                                Intent mainActivity = new Intent(this, MainActivity.class);
                                mainActivity.putExtra("apiAction", "sendMessage");

                                mainActivity.putExtra("message", message);
                                mainActivity.putExtra("defaultText", data.getQueryParameter("defaultText"));
                                mainActivity.putExtra("userCustomMessage", userCustomMessage);
								if (incomingClickable != null)
									mainActivity.putExtra("incomingClickable", incomingClickable);
								if (outgoingClickable != null)
									mainActivity.putExtra("outgoingClickable", outgoingClickable);
                                mainActivity.putExtra("appId", appId);
                                if (receiverBbmId != null)
									mainActivity.putExtra("receiverBbmId", receiverBbmId);
                                mainActivity.putExtra("context", context);
                                mainActivity.putExtra("token", token);
                                // NEW_TASK lets the main screen start in its own task, separate
                                // from the partner app that sent the URI.
                                mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(mainActivity);
                                finish();
                        	}
                            handled = true;
                            break;
                        case ("openContactPicker"):
                            BbmLog.logDebug("TPA: open contact picker. Uri: " + data + " in " + OpenInBbmActivity.class.getName());
                            // These are the variables declared in the sendMessage case, which
                            // share the switch block's scope. Here they are only assigned, with no
                            // validation, so null values reach the contact screen unchanged.
                            appId = data.getQueryParameter("appId");
                            context = data.getQueryParameter("context");
                            Intent sendContactInfoToPartnerAppActivity = new Intent(this, SendContactInfoToPartnerAppActivity.class);
                            sendContactInfoToPartnerAppActivity.putExtra("appId", appId);
                            sendContactInfoToPartnerAppActivity.putExtra("context", context);
                            startActivity(sendContactInfoToPartnerAppActivity);
                            finish();
                            handled = true;
                            break;
                        case ("rwv"):
                            BbmLog.logDebug("TPA: Refresh web view. Uri: " + data + " in " + OpenInBbmActivity.class.getName());
                            // Starts the partner web view with the "rwv" marker, but handled stays
                            // false. The fallback below therefore also starts the startup or main
                            // screen and finishes this activity.
                            Intent startWebView = new Intent(this, PartnerWebViewActivity.class);
                            startWebView.putExtra("rwv", "true");
                            startActivity(startWebView);
                            handled = false;
                            break;
                        case ("openConversation"):

							Intent openConversation = new Intent(this, MainActivity.class);

						    // Without a conversationUri the main screen opens plainly. With one,
						    // it receives apiAction "openConversation" and the URI under
						    // "conversation_uri".
						    String conversationUri = data.getQueryParameter("conversationUri");
						    if (conversationUri == null) {
                            	startActivity(openConversation);
                            } else {
						    	openConversation.putExtra("apiAction", "openConversation");
	                            openConversation.putExtra("conversation_uri", conversationUri);
                            	startActivity(openConversation);
							}
							finish();
                            handled = true;
						    break;
                            case "share":
                                BbmLog.logDebug("TPA: Share with BBM. Uri: " + data + " in " + OpenInBbmActivity.class.getName());
                                // The message is trimmed first, and an empty result shows the
                                // invalid-request dialog. Otherwise message, appId and
                                // userCustomMessage (the latter two only when non-empty) travel in
                                // a passthrough bundle through a single-choice contact picker. The
                                // picker returns the bundle under request code 100, and the
                                // activity stays open until that result arrives.
                                if (elements.size() != 0) {
                                    appId = data.getQueryParameter("appId");
                                    message = data.getQueryParameter("message");
                                    userCustomMessage = data.getQueryParameter("userCustomMessage");

                                    message = PartnerAppUtil.trimToMaxLength(message);
                                    userCustomMessage = PartnerAppUtil.trimToMaxLength(userCustomMessage);

                                    //If message is empty, return error to the partner_app.
                                    if (TextUtils.isEmpty(message)) {
                                        String message1 = getString(R.string.partner_app_invalid_request_dialog);
                                        showInvalidRequestDialog();
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("message", message);

                                        if (!TextUtils.isEmpty(appId))
                                            bundle.putString("appId", appId);
                                        if (!TextUtils.isEmpty(userCustomMessage))
                                            bundle.putString("userCustomMessage", userCustomMessage);

                                        Intent contactAddTo = new Intent(this, SelectContactActivity.class);
                                        contactAddTo.putExtra("com.melralin.onlyone", true);
                                        contactAddTo.putExtra("com.melralin.selectcontact.bundle.passthrough", bundle);
                                        startActivityForResult(contactAddTo, 100);
                                    }
                                }
                                handled = true;
                            break;
                            case ("shareToFeed"):
                                // Only message and appId are forwarded, unvalidated. Request code
                                // 200 makes onActivityResult simply finish once the share screen
                                // returns.
                                Intent intent1 = new Intent(this, ShareToFeedActivity.class);
                                message = data.getQueryParameter("message");
                                appId = data.getQueryParameter("appId");
                                intent1.putExtra("message", message);
                                intent1.putExtra("appId", appId);

                                startActivityForResult(intent1, 200);
                                handled = true;
                                break;
							default:
       				    // An unknown method leaves handled false, so the fallback opens the
       				    // startup or main screen.
       				    BbmLog.logLifecycle("TPA: no other scheme is supported", OpenInBbmActivity.class);
    				    handled = false;
                        }
                    } else {
                        // Reached when not connected (a dialog is already up) or when the method
                        // segment is null; handled true stops the fallback from starting a screen.
                        handled = true;
                    }

                }
            } else if (data.getPort() != -1) {
                BbmLog.logDebug("Port exists. Finishing activity.");
                finish();
                handled = true;
            } else {

                // Marks invite-style links: HTTP or HTTPS on one of the two pin host names, or the
                // pin, bbm or bbmi schemes.
                boolean betaInviteLink = false;
                if (isHttpScheme(scheme)) {
                    if ("WWW.PIN.BBM.COM".equals(dataHost) || "PIN.BBM.COM".equals(dataHost)) {
                        betaInviteLink = true;
                    }
                } else if ("PIN".equals(scheme) || "BBM".equals(scheme) || "BBMI".equals(scheme)) {
                    betaInviteLink = true;
                }

                if (betaInviteLink) {
                    // A support-report link has exactly two segments, "support" and "report" in
                    // any case. For a non-HTTP link the first of these is the moved host. The "wc"
                    // query value is forwarded as incidentId only when it is non-empty.
                    if (elements.size() == 2) {
                        if ("SUPPORT".equals(elements.get(0).toUpperCase(Locale.US)) && "REPORT".equals(elements.get(1).toUpperCase(Locale.US))) {
                            Intent reportProblemIntent = new Intent(this, ReportProblemActivity.class);

                            String incidentId = data.getQueryParameter("wc");
                            if (!TextUtils.isEmpty(incidentId)) {
                                reportProblemIntent.putExtra("incidentId", incidentId);
                            }

                            startActivity(reportProblemIntent);
                            finish();

                            handled = true;
                        }
                    }
                }

                if (!handled) {
                    // All remaining routes need a completed chat state. Without one the case is
                    // only logged, handled stays false, and the fallback sends the user to the
                    // startup screen.
                    if (Alaskaki.getChatState().isComplete()) {
                        boolean invite = false;

                        if (betaInviteLink) {
                            if (elements.size() != 0) {
                                String first = elements.get(0).toUpperCase(Locale.US);
                                // A shop path under the www pin host opens the store with no type
                                // or content. openStoreItem then takes its last branch and opens
                                // the store home screen.
                                if (isHttp && "WWW.PIN.BBM.COM".equals(dataHost) && "SHOP".equals(first)) {
                                    String storeType = null;
                                    String content = null;
                                    openStoreItem(storeType, content);
                                    invite = true;
                                } else if (InviteHelper.isHexPin(first)) {

                                    // A hex PIN with a base64 "invite" token is resolved through
                                    // the ads model. The cookie is the PIN plus a random UUID so
                                    // the listener can pick out the reply to this request, and the
                                    // listener is added before the request is registered so the
                                    // reply cannot arrive unobserved. A runnable for the PIN is
                                    // posted on this thread's looper after 1000 ms, and both the
                                    // handler and the runnable are handed to the listener.
                                    String invitable = data.getQueryParameter("invite");
                                    if (InviteHelper.isBase64Token(invitable)) {
                                        Handler h = new Handler();
                                        OpenInBbmDelayedRunnable runner = new OpenInBbmDelayedRunnable(this, first);
                                        h.postDelayed(runner, 1000L);
                                        String cookie = first + UUID.randomUUID().toString();
                                        pendingRequest = new OpenInBbmListAddListener(this, cookie, h, runner);
                                        Alaskaki.getAdsModel().connection.addListener(pendingRequest);
                                        final InviteReceivedRequest request = MessageFactory.inviteReceived(false, invitable, InviteReceivedType.Email).setCookie(cookie);
                                        ((ObjectStore) Alaskaki.getAdsModel()).register(request);
                                    } else {
                                        // Without a base64 token, the "ebbmphrase" query value is
                                        // decoded by ProtectionUtils and used as the phrase secret
                                        // for the PIN invite.
                                        String tokens = data.getQueryParameter("ebbmphrase");
                                        String betaBbm = ProtectionUtils.decodeFromUrl(tokens);
                                        startInvite(first, betaBbm);
                                    }
                                    invite = true;

                                } else if (InviteHelper.isChannelPin(first)) {
                                    // A channel PIN starts a channel invite whose completion is
                                    // reported to InviteCompleteListener.
                                    InviteHelper.runChannelInvite(this, first, new InviteCompleteListener(this));
                                    invite = true;
                                }
                            }
                        }

                        if (invite) {
                            handled = true;
                        } else {

                            boolean storeItem = false;
                            String storeType = null;
                            String content = null;
                            if (isHttpScheme(scheme)) {
                                if ("SHOP.BBM.COM".equals(dataHost)) {
                                    if (elements.size() > 0) {
                                        storeType = elements.get(0);
                                    }
                                    if (elements.size() > 1) {
                                        content = elements.get(1);
                                    }
                                    storeItem = true;
                                }
                            } else if ("BBM".equals(scheme) || "BBMI".equals(scheme)) {
                                if ("BBM".equals(scheme) || "BBMI".equals(scheme)) {
                                    if (elements.size() != 0) {
                                        if ("SHOP".equalsIgnoreCase(elements.get(0))) {
                                            if (elements.size() > 1) {
                                                storeType = elements.get(1);
                                            }
                                            if (elements.size() > 2) {
                                                content = elements.get(2);
                                            }
                                            storeItem = true;
                                        }
                                    }
                                }
                            }

                            if (storeItem) {
                                // When the shop is disabled, the policy screen opens with
                                // "shop_disabled" instead of the store. The two flags reuse an
                                // existing policy screen on top rather than stacking a new one.
                                if (Alaskaki.getAdsModel().isShopDisabled()) {
                                    Intent intent2 = new Intent(OpenInBbmActivity.this, PolicyChangeActivity.class);
                                    intent2.putExtra("shop_disabled", true);
                                    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(intent2);
                                    finish();
                                } else
                                    openStoreItem(storeType, content);
                                handled = true;
                            } else if (betaInviteLink && elements.size() == 2
                                    && "GROUP".equals(elements.get(0).toUpperCase(Locale.US))
                                    && InviteHelper.isValidScanContent(elements.get(1))) {
                                // add a listener to consume group invitation results
                                groupConsumer = new GroupInvitationListener(this, (byte) 0);
                                // The consumer is added before processScannedUri runs so the group
                                // invitation result cannot arrive unobserved. The scanned segment
                                // is passed with a "group/" prefix to match the scan format.
                                BbmLog.logLifecycle("Add consumer", OpenInBbmActivity.class);
                                Alaskaki.getAppModels().groups.connection.addListener(groupConsumer);

                                InviteHelper.processScannedUri("group/" + elements.get(1));
                                handled = true;
                            } else if (openContactUri(data)) {
                                handled = true;
                            }
                        }
                    } else {
                        // Only logged here; handled stays false, so the fallback opens the startup
                        // screen.
                        BbmLog.logDebug("don't know BBID creds");
                    }
                }
            }

            // Every VIEW URI that no branch claimed ends here: the startup screen when the chat
            // state is incomplete, otherwise the main screen, each in a new task.
            if (!handled) {
                getApplication();
                Intent intent3;
                if (!Alaskaki.getChatState().isComplete()) {
                    intent3 = new Intent(OpenInBbmActivity.this, StartupActivity.class);
                } else {
                    intent3 = new Intent(OpenInBbmActivity.this, MainActivity.class);
                }
                intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent3);
                finish();
            }

        } else if ("bbm.com.intent.action.ACTION_OPEN_CONVERSATION".equals(action)) {
            // For the open-conversation action, the data URI names the conversation. It is
            // optional, and without it a contact picker opens.
            Uri shareUri = intent.getData();
            if (shareUri == null) {
                // No conversation was given, so let the user pick a contact.
                BbmLog.logDebug("handleOpenConversation: opening contact picker");
                // The picker is started with request code 0, and onActivityResult passes its
                // result to ChatLauncher.startChatFromIntent.
                Intent findIntent = new Intent(this, SelectContactActivity.class);
                findIntent.putExtra("com.melralin.showifbusy", true);
                findIntent.putExtra("com.melralin.showFindCoworkersWhenAllowed", true);
                startActivityForResult(findIntent, 0);
            } else {
                String scheme = shareUri.getScheme();
                BbmLog.logDebug("handleOpenConversation:  scheme=" + scheme + " uri=" + shareUri);
                // Only the bbmpim and bbgpim schemes, in any case, are accepted. Any other scheme
                // opens the main screen and finishes.
                if (!"bbmpim".equalsIgnoreCase(scheme)
                        && !"bbgpim".equalsIgnoreCase(scheme)) {
                    BbmLog.logError("handleOpenConversation: ignoring invalid scheme=" + scheme + " for uri=" + shareUri);
                    // ignore junk scheme intents
                    Intent invalidIntent = new Intent(this, MainActivity.class);
                    startActivity(invalidIntent);
                    finish();
                } else {
                    BbmLog.logDebug("startLoadingConversation: ");

                    // The splash layout is built in code and fills the whole window.
                    RelativeLayout layout = new RelativeLayout(this);
                    layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


                    // Add logo
                    ImageView logoImageView = new ImageView(this);
                    logoImageView.setImageResource(R.drawable.splash_logo);
                    // The logo gets id 1 so the spinner can be placed BELOW it. It is INVISIBLE
                    // rather than GONE, so it still takes up its space and the spinner sits where
                    // it would under a centred logo.
                    logoImageView.setId(1);
                    logoImageView.setVisibility(View.INVISIBLE);
                    RelativeLayout.LayoutParams logolayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    logolayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    layout.addView(logoImageView, logolayoutParams);

                    // Add spinner under logo
                    ContextThemeWrapper newContextThemeWrapper = new ContextThemeWrapper(this, R.style.AppSplashProgressBar);
                    // The themed wrapper makes the AppSplashProgressBar style apply to this
                    // spinner without changing the activity's theme.
                    ProgressBar progressBar = new ProgressBar(newContextThemeWrapper);

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                    layoutParams.addRule(RelativeLayout.BELOW, logoImageView.getId());

                    // getDimension returns pixels as a float, and the int cast truncates the
                    // fraction.
                    layoutParams.topMargin = (int) getResources().getDimension(R.dimen.setup_spinner_top_margin);
                    layout.addView(progressBar, layoutParams);

                    setContentView(layout);
                    // Activated only after setContentView, so the spinner is showing while the
                    // monitor's work runs.
                    splashLoader.activate();
                }
            }
        } else {
            // Any other action, including a null one, is logged and the activity finishes.
            BbmLog.logInfo("Action '" + action + "' not recognized");
            finish();
        }
    }

    @Override
    protected void onPause() {
        // A registration still in progress is disposed when the activity pauses; a finished task
        // is left as it is.
        if (registrationTask != null) {
            if (registrationTask.running) {
                registrationTask.dispose();
            }
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        BbmLog.logDebug("OpenInBbmActivity.onActivityResult: req=" + requestCode + " result=" + resultCode);

        // A cancelled result ends the flow for every request code; for example, backing out of the
        // contact picker just closes this activity.
        if (resultCode == RESULT_CANCELED) {
            finish();
            return;
        }

        // Request 200 is the share-to-feed screen, and nothing more is done after it returns.
        if (requestCode == 200) {
            finish();
            return;
        }

        if (requestCode == 100) {
            /*
                 * Result of launching the SelectContactActivity. If the user selected a conversation, then use that;
                 * otherwise, look at the selected contact.
                 */

            if (resultCode == Activity.RESULT_OK) {
                int conversations;
                ArrayList<String> conversationUris = data.getStringArrayListExtra("com.melralin.selectedcontactsuris");
                ArrayList<String> conversationPins = data.getStringArrayListExtra("com.melralin.selectedcontactspins");
                // The number of picks is the URI count plus the PIN count. For example, one URI
                // and no PINs gives 1. Only the first pick is used below.
                conversations = (conversationUris == null ? 0 : conversationUris.size())
                        + (conversationPins == null ? 0 : conversationPins.size());

                Bundle previousData = data.getBundleExtra("com.melralin.selectcontact.bundle.passthrough");
                // The message is forwarded only when the passthrough bundle came back non-empty
                // and at least one contact was picked; otherwise the result is logged and ignored.
                if (previousData != null && !previousData.isEmpty() && conversations > 0) {
                    String message = previousData.getString("message");
                    String userCustomMessage = previousData.getString("userCustomMessage");
                    String appId = previousData.getString("appId");

                    Intent mainActivity = new Intent(this, MainActivity.class);
                    mainActivity.putExtra("apiAction", "sendMessage");

                    mainActivity.putExtra("message", message);
                    // userCustomMessage and appId are added only when non-empty, while the message
                    // is always added because the share branch required it.
                    if (!TextUtils.isEmpty(userCustomMessage))
                        mainActivity.putExtra("userCustomMessage", userCustomMessage);
                    if (!TextUtils.isEmpty(appId))
                        mainActivity.putExtra("appId", appId);

                    // A conversation URI is preferred over a PIN when both lists have entries.
                    if (conversationUris != null && !conversationUris.isEmpty()) {
                        mainActivity.putExtra("userUri", conversationUris.get(0));
                    } else if (conversationPins != null && !conversationPins.isEmpty()) {
                        mainActivity.putExtra("userPin", conversationPins.get(0));
                    }

                    mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(mainActivity);
                } else {
                    BbmLog.logDebug("OpenInBbmActivity.onActivityResult: ignoring bnd=" + previousData + " tot=" + conversations);
                }
            }
            // For request 100 the activity finishes whatever the result, after the hand-off or the
            // ignored result.
            finish();
        } else if (requestCode == 0) {
            // Request 0 is the contact picker from the open-conversation action; its result intent
            // is passed unchanged to ChatLauncher.
            ChatLauncher.startChatFromIntent(this, data);
            finish();
        }
    }

    /**
     * Expects an already uppercased scheme, as onCreate supplies; a lowercase "http" would not
     * match.
     */
    private static boolean isHttpScheme(String scheme) {
        return "HTTP".equals(scheme) || "HTTPS".equals(scheme);
    }

    /**
     * Returns true only after it has started a screen and finished. The chat kind comes from the
     * intent's MIME type or, when that type is missing or is the plain contact-user type, from the
     * suffix of the component's class name. If neither names a known kind, it logs and returns
     * false.
     */
    private boolean openContactUri(Uri contactProviderUri) {
        boolean handled = false;
        String intentType = getIntent().getType();
        boolean isGroupChat = false;
        boolean isChat = false;
        boolean isVoiceChat = false;
        boolean isVideoChat = false;
        // The plain contact-user type counts as no type, so such intents use the component-name
        // path below.
        if (!TextUtils.isEmpty(intentType) && !"vnd.android.cursor.item/com.melralin.contact.user".equals(intentType)) {
            // a content type was explicitly supplied
            if ("vnd.android.cursor.item/com.melralin.action.groupchat".equals(intentType)) {
                isGroupChat = true;
            } else if ("vnd.android.cursor.item/com.melralin.action.chat".equals(intentType)) {
                isChat = true;
            } else if ("vnd.android.cursor.item/com.melralin.action.voice".equals(intentType)) {
                isVoiceChat = true;
            } else if ("vnd.android.cursor.item/com.melralin.action.video".equals(intentType)) {
                isVideoChat = true;
            } else {
                BbmLog.logInfo("Unexpected type=" + intentType + " uri=" + contactProviderUri + " and componentName=" + getIntent().getComponent());
            }
        } else {
            // no usable type, so the kind of chat comes from the component alias
            ComponentName componentName = getIntent().getComponent();
            if (componentName == null) {
                BbmLog.logWarning("Null componentName and type from intent for uri=" + contactProviderUri);
            } else {
                String className = componentName.getClassName();
                if (TextUtils.isEmpty(className)) {
                    BbmLog.logWarning("null className for componentName=" + componentName + " and uri=" + contactProviderUri);
                } else {
                    if (className.endsWith("ui.activities.OpenInBbmActivity.Chat")) {
                        isChat = true;
                    } else if (className.endsWith("ui.activities.OpenInBbmActivity.VoiceChat")) {
                        isVoiceChat = true;
                    } else if (className.endsWith("ui.activities.OpenInBbmActivity.VideoChat")) {
                        isVideoChat = true;
                    } else if (className.endsWith("ui.activities.OpenInBbmActivity.GroupChat")) {
                        isGroupChat = true;
                    } else {
                        BbmLog.logInfo("Unexpected className=" + className + " componentName=" + componentName + " and uri=" + contactProviderUri);
                    }
                }
            }
        }
        if (isGroupChat) {
            // The contact URI is mapped to a group URI, and the chat list, once loaded, is scanned
            // for that group's general-discussion conversation. The first such match wins, and
            // topic chats of the same group are skipped. A pending list or no match opens the
            // group's default conversation.
            String groupUri = ContactsSyncUtils.getUserUriFromContactUri(this, contactProviderUri);
            BbmLog.logDebug("type=" + intentType + " groupUri=" + groupUri + " for contact provider uri=" + contactProviderUri);
            String groupConversationUri = null;
        	ObservableListValue chatList = Alaskaki.getPresenceModel().getChatList();
        	BbmLog.logDebug("chatList=" + chatList + " isPending=" + chatList.isPending() + " size=" + chatList.size());
            if (!chatList.isPending()) {
                // The raw list value is cast to a list of Conversation for the loop.
                for (Conversation next : (List<Conversation>) chatList.get()) {
                    BbmLog.logVerbose("next=" + next + " uri=" + next.uri + " name=" + next.name + " getPrimaryKey=" + next.uri + " groupUri=" + next.groupUri + " generalDiscussion=" + next.generalDiscussion
                            + " exists=" + next.status + " numMessages=" + next.numMessages + " latestTimestamp=" + next.latestTimestamp);
                    if (TextUtils.equals(next.groupUri, groupUri)) {
                        if (next.generalDiscussion) {
                            // global group convo chat
                            groupConversationUri = next.uri;
                            BbmLog.logDebug("found generalDiscussion chat " + next + " name=" + next.name + " groupConversationUri=" + groupConversationUri);
                            break;
                        } else {
                            BbmLog.logDebug("ignoring group topic chat " + next + " name=" + next.name + " groupConversationUri=" + groupConversationUri);
                        }
                    }
                }
            }
            // A null or empty URI both mean no general-discussion chat was found.
            if (groupConversationUri == null || groupConversationUri.length() == 0) {
                BbmLog.logDebug("type=" + intentType + " opening group chat list for groupUri=" + groupUri + " contact provider uri="
                        + contactProviderUri);
                GroupHelper.startDefaultGroupConversation(OpenInBbmActivity.this, groupUri);
            } else {
                BbmLog.logDebug("type=" + intentType + " opening group chat with groupConversationUri=" + groupConversationUri + " groupUri=" + groupUri + " contact provider uri=" + contactProviderUri);
                Intent intent = new Intent(OpenInBbmActivity.this, GroupConversationActivity.class);
                intent.putExtra("groupConversationUri", groupConversationUri);
                intent.putExtra("groupUri", groupUri);
                startActivity(intent);
            }
            // The group path finishes and reports handled even when the mapped group URI is null.
            finish();
            handled = true;
        } else if (isChat || isVideoChat || isVoiceChat) {
            BbmLog.logDebug("type=" + intentType + " opening chat with contact provider uri=" + contactProviderUri);
            // Chat, voice and video all need the contact mapped to a user URI. When the mapping
            // gives null, nothing is started and false is returned, so onCreate falls back to the
            // main screen.
            String bbmUri = ContactsSyncUtils.getUserUriFromContactUri(this, contactProviderUri);
            if (bbmUri != null) {
                if (isVoiceChat) {
                    BbmLog.logDebug("type=" + intentType + " opening voice chat with bbmUri=" + bbmUri);
                    // Voice and video go through requestChatWithUser with their request codes and
                    // no other options, while a plain chat uses startChatWithUser.
                    ChatLauncher.requestChatWithUser(this, bbmUri, null, null, null, null, null, null, 0, ChatRequestCodes.VOICE_CALL);
                } else if (isVideoChat) {
                    BbmLog.logDebug("type=" + intentType + " opening video chat with bbmUri=" + bbmUri);
                    ChatLauncher.requestChatWithUser(this, bbmUri, null, null, null, null, null, null, 0, ChatRequestCodes.VIDEO_CALL);
                } else {
                    BbmLog.logDebug("type=" + intentType + " opening chat with bbmUri=" + bbmUri);
                    ChatLauncher.startChatWithUser(this, bbmUri);
                }
                finish();
                handled = true;
            } else {
                BbmLog.logDebug("didn't find BBM user for type=" + intentType + " contact provider uri=" + contactProviderUri);
            }
        }
        return handled;
    }

    private void startInvite(String pin, String phraseSecret) {
        // The dismissal of the invite action is reported to InviteDismissListener bound to this
        // activity.
        InviteHelper.runInviteAction(this, pin, phraseSecret, new InviteDismissListener(this));
    }

    private void showNetworkDialog(Context context, boolean noNetwork) {
		/*
		 *  Shows the connection dialog; touching outside of it does not dismiss it.
		 */
        android.support.v7.app.AlertDialog.Builder builder = PartnerAppUtil.createAccessDialog(context, noNetwork);
        // The builder uses the given context, but the cancel listener is bound to this activity.
        builder.setOnCancelListener(new OpenInBbmCancelListener(this));
        android.support.v7.app.AlertDialog alert = builder.create();
        // With outside touches ignored, only an explicit cancel reaches OpenInBbmCancelListener.
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    final void showInvalidRequestDialog() {
        // Uses the fixed invalid-request message with the not-registered title; a cancel goes to
        // OpenInBbmCancelListenerAlt.
        String message = getString(R.string.partner_app_invalid_request_dialog);
        String title = getString((R.string.partner_app_not_registered_dialog_title));
        PartnerAppUtil.showDialogWithCancelListener(this, message, title, new OpenInBbmCancelListenerAlt(this));
    }

    /**
     * Start the application store item content activity for the specified item.
     */
    private void openStoreItem(String storeType, String content) {
        // The intent stays null when internal linking is on and an item or list link has no
        // content. In that case nothing is started, but the activity still finishes. A null or
        // unknown type opens the store home screen.
        Intent intent = null;

        // For stickers, internal linking opens the pack details when an id is given and the pack
        // list when it is not. External linking opens the store home screen with "pack_id", set to
        // "" when no id is given.
        if ("stickers".equalsIgnoreCase(storeType)) {
            if (internalStoreLinking) {
                if (!TextUtils.isEmpty(content)) {
                    intent = new Intent(OpenInBbmActivity.this, StickerDetailsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("pack_id", content);
                    intent.putExtra("view_source", StickerViewSource.Link);
                } else {
                    intent = StickerPackListActivity.createIntent(OpenInBbmActivity.this);
                    Intent intent2 = new Intent(OpenInBbmActivity.this, StoreContentActivity.class);
                    // The flags are set on the pack list intent, the one that is started.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
            } else {
                intent = new Intent(OpenInBbmActivity.this, StoreHomeActivity.class);
                intent.putExtra("storeInvokeSource", StoreViewSource.IntentFilter.ordinal());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                if (!TextUtils.isEmpty(content)) {
                    intent.putExtra("pack_id", content);
                    intent.putExtra("view_source", StickerViewSource.Link);
                } else {
                    intent.putExtra("pack_id", "");
                }
            }
        } else if ("item".equalsIgnoreCase(storeType)) {
            // For items, internal linking passes the id as "app_id" with a "viewSource" extra,
            // while the store home screen receives "app_id" with a "view_source" extra.
            if (internalStoreLinking) {
                if (!TextUtils.isEmpty(content)) {
                    intent = new Intent(OpenInBbmActivity.this, AppDetailsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("app_id", content);
                    intent.putExtra("viewSource", StoreSource.Link);
                }
            } else {
                intent = new Intent(OpenInBbmActivity.this, StoreHomeActivity.class);
                intent.putExtra("storeInvokeSource", StoreViewSource.IntentFilter.ordinal());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                if (!TextUtils.isEmpty(content)) {
                    intent.putExtra("app_id", content);
                    intent.putExtra("view_source", StoreSource.Link);
                }
            }
        } else if ("list".equalsIgnoreCase(storeType)) {
            // For lists, the collection id goes to the content screen as "collectionId" but to the
            // store home screen as "collection_id".
            if (internalStoreLinking) {
                if (!TextUtils.isEmpty(content)) {
                    intent = new Intent(OpenInBbmActivity.this, StoreContentActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("type", StoreItemType.APP);
                    intent.putExtra("collectionId", content);
                }
            } else {
                intent = new Intent(OpenInBbmActivity.this, StoreHomeActivity.class);
                intent.putExtra("storeInvokeSource", StoreViewSource.IntentFilter.ordinal());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                if (!TextUtils.isEmpty(content)) {
                    intent.putExtra("collection_id", content);
                }
            }
        } else {
            // A null or unrecognised type opens the store home screen with no item extras.
            intent = new Intent(OpenInBbmActivity.this, StoreHomeActivity.class);
            intent.putExtra("storeInvokeSource", StoreViewSource.IntentFilter.ordinal());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }

        if (intent != null) {
            startActivity(intent);
        }
        // Finishes on every path, whether or not an intent was started.
        finish();
    }

}
