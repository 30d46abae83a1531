/*
 * Singleton helper that opens the app's invite screens and turns user choices and scanned codes
 * into invitation requests. Contact and PIN invites are registered with the data store as request
 * objects, group invites go through the group service, and channel invites become channel
 * requests. Scanned QR content is routed by its shape. A channel id goes to channel subscription.
 * A string of 28 or more characters with a hex PIN at indexes 4–11 becomes a contact or group
 * invite. Other long content is treated as a group QR code. Longer flows are passed to
 * ConditionMonitor as Condition objects, which read this instance's pendingContacts and context.
 */
package com.melralin.invite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.common.base.Optional;
import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.ContentHub;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableListValue;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.group.Contact;
import com.melralin.group.GroupMemberInvite;
import com.melralin.group.GroupQRCodeScannedRequestGroupAccess;
import com.melralin.group.GroupService;
import com.melralin.group.GroupsSupport;
import com.melralin.iceberg.ContactNumber;
import com.melralin.iceberg.LocalContact;
import com.melralin.model.ActivityEntry;
import com.melralin.model.ActivityType;
import com.melralin.model.AddUserBlockedItemRequest;
import com.melralin.model.BlockedItemType;
import com.melralin.model.ChannelInvitationSendRequest;
import com.melralin.model.ContactInvitationRequest;
import com.melralin.model.Contact2;
import com.melralin.model.Invitation;
import com.melralin.model.InviteMethod;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.model.SubscribeReason;
import com.melralin.model.UserDataModel;
import com.melralin.ui.activities.CaptureBarcodeActivity;
import com.melralin.ui.activities.InviteActivity;
import com.melralin.ui.activities.SelectContactActivity;
import com.melralin.ui.activities.SentPendingInviteActivity;
import com.melralin.ui.activities.TapToInviteActivity;
import com.melralin.ui.activities.VanityPinState;
import com.melralin.ui.dateofbirth.BottomSheetItem;
import com.melralin.ui.dateofbirth.BottomSheetMenu;
import com.melralin.util.ChannelUtils;
import com.melralin.util.CommonUtils;
import com.melralin.util.StringUtils;
import com.melralin.util.TriState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Access/send invites.
 */
public final class InviteHelper {
    /**
     * Combined count of contacts and pending invitations at which isContactLimitReached shows its
     * dialog and blocks further invites.
     */
    private static final int INVITE_LIMIT = 2000;
    /**
     * Shared app models. Its dataStore receives the registered requests, and its settings is cast
     * to GroupService for group sends, both here and in the Condition classes of this package.
     */
    static final ContentHub appServices = Alaskaki.getAppModels();
    /**
     * Set by the first getInstance call and reused afterwards, since the field is static.
     */
    private static InviteHelper instance = null;
    /**
     * Observable activity entries that GroupInviteTask and ScanInviteTask scan for entries of a
     * resolved user before sending a group invite.
     */
    final ObservableListValue<ActivityEntry> pendingContacts = appServices.dataStore.getActivityEntries();
    public final Context context;
    /**
     * Read by ScanInviteTask: senderMessage is passed as the member invite's first argument, and
     * senderName is formatted into its message text.
     */
    String senderMessage;
    String senderName;

    private InviteHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns the single instance, creating it on the first call from the argument's application
     * context. Later calls ignore their context, so the stored context is the application context
     * and not the caller's Activity.
     */
    public static InviteHelper getInstance(Context context) {
        InviteHelper inviteHelper;
        if (instance != null) {
            inviteHelper = instance;
        } else {
            instance = new InviteHelper(context.getApplicationContext());
            inviteHelper = instance;
        }
        return inviteHelper;
    }

    /**
     * Accepts 6 to 8 characters drawn from letters, digits, '-' and '_', then rejects hex strings
     * shaped like PINs so they are not taken as invite codes. Example: "ab_12-x" passes, while
     * "0A1B2C3D" is 8 hex digits and fails the third test.
     */
    public static boolean isValidInviteCode(String inviteCode) {
        boolean valid = true;
        if (!inviteCode.matches("^[-A-Za-z0-9_]{6,8}$")) {
            valid = false;
        } else if (inviteCode.matches("[Cc][0-9A-Fa-f]{8}")) {
            valid = false;
        } else if (inviteCode.matches("[0-9A-Fa-f]{8}")) {
            valid = false;
        }
        return valid;
    }

    /**
     * True only for exactly 8 hex digits, the PIN form that handleBarcodeResult checks at indexes
     * 4–11 of a scan.
     */
    public static boolean isHexPin(String inviteCode) {
        return inviteCode.matches("[0-9A-Fa-f]{8}");
    }

    /**
     * True for 'C' or 'c' followed by exactly 8 hex digits, the form that extractChannelId
     * returns.
     */
    public static boolean isChannelPin(String inviteCode) {
        return inviteCode.matches("[Cc][0-9A-Fa-f]{8}");
    }

    /**
     * The same non-empty, at-least-28-characters test that the scan handlers apply before they cut
     * out the PIN at indexes 4–11.
     */
    public static boolean isValidScanContent(String scanResult) {
        return !TextUtils.isEmpty(scanResult) && scanResult.length() >= 28;
    }

    /**
     * Needs at least 8 URL-safe Base64 characters and allows any number of trailing '=' padding
     * characters; matches() tests the whole string.
     */
    public static boolean isBase64Token(String scanResult) {
        return !TextUtils.isEmpty(scanResult) && scanResult.matches("[-_a-zA-Z0-9]{8,}[=]*");
    }

    public static void openInviteScreen(Context launchContext) {
        launchContext.startActivity(new Intent(launchContext, InviteActivity.class));
    }

    /**
     * The PIN travels in the extra_user_pin extra; openInviteForContact adds extra_display_name to
     * the same kind of intent.
     */
    public static void openInviteForPin(Activity launchContext, String pin) {
        Intent inviteActivityIntent = new Intent(launchContext, InviteActivity.class);
        inviteActivityIntent.putExtra("extra_user_pin", pin);
        launchContext.startActivity(inviteActivityIntent);
    }

    public static void openInviteForContact(Activity launchContext, String pin, String displayName) {
        Intent inviteActivityIntent = new Intent(launchContext, InviteActivity.class);
        inviteActivityIntent.putExtra("extra_user_pin", pin);
        inviteActivityIntent.putExtra("extra_display_name", displayName);
        launchContext.startActivity(inviteActivityIntent);
    }

    /**
     * Opens the invite screen for a user who is not a contact yet, with the user's first PIN and
     * display name.
     */
    public static void sendInvite(Activity launchContext, Contact2 contact) {
        openInviteForContact(launchContext, MessageTextHelper.getFirstRecipient(contact), MessageTextHelper.getDisplayName(contact));
    }

    /**
     * Group data travels as extras on the InviteActivity intent. handleBarcodeResult reads the
     * same group_invite, group_uri and group_name keys from the intent it receives.
     */
    public static void openGroupInvite(Activity launchContext, String groupUri, String displayName, boolean isProtected) {
        Intent intent = new Intent(launchContext, InviteActivity.class);
        intent.putExtra("group_invite", true);
        intent.putExtra("group_uri", groupUri);
        intent.putExtra("group_name", displayName);
        intent.putExtra("group_is_protected", isProtected);
        launchContext.startActivity(intent);
    }

    /**
     * Casts the context to Activity, so a non-Activity context throws ClassCastException.
     */
    public static void openInviteFromItem(Context context, Contact contact) {
        openInviteForContact((Activity) context, contact.pin, contact.displayName);
    }

    /**
     * Routes one scan result, checking for a channel id first. Otherwise, content of 28 or more
     * characters becomes a direct contact invite, and shorter or empty content is only logged.
     * Unlike handleBarcodeResult, this path does not check that the PIN is hex and has no group
     * branch.
     */
    public final void handleScanResult(Intent data, Activity activity) {
        String barCodeResult = data.getStringExtra("SCAN_RESULT");
        String channelUri = extractChannelId(barCodeResult);
        if (channelUri != null) {
            handleChannelScan(channelUri, activity);
        } else if (!TextUtils.isEmpty(barCodeResult) && barCodeResult.length() >= 28) {
            // Scanned content: 4-char prefix, 8-char PIN, then a further 8-char block
            String domain = barCodeResult.substring(0, 4);
            String pin = barCodeResult.substring(4, 12);
            // The greeting is the prefix, then the second block, then the PIN, then the default
            // invite text. Example for 28 characters: indexes 0–3, 12–19 and 4–11 are joined in
            // that order, and indexes 20–27 are dropped.
            sendInviteTo(pin, domain + barCodeResult.substring(12, 20) + pin + this.context.getResources().getString(R.string.invite_message_default));
        } else {
            BbmLog.logError("Unexpected QR content %s", barCodeResult);
        }
    }

    /**
     * Checks the channels permission first. It then extracts the id again, and an id that was
     * already extracted, such as C0123ABCD, comes back unchanged. A network is needed before the
     * channel is requested with the Barcode subscribe reason. Each refusal shows a snackbar, and
     * input that is not an id does nothing.
     */
    public static void handleChannelScan(String channelUri, Activity launchContext) {
        if (Alaskaki.getAdsModel().areChannelsAllowed()) {
            String uriString = extractChannelId(channelUri);
            if (uriString != null) {
                if (ChannelUtils.hasNetworkFor(launchContext)) {
                    ChannelUtils.requestChannelWithFlag(launchContext, ChannelUtils.buildChannelUri(uriString), true, Optional.of(SubscribeReason.Barcode));
                } else {
                    CommonUtils.showSnackbarNow(launchContext, launchContext.getString(R.string.channel_subscribe_error), 0);
                }
            }
        } else {
            CommonUtils.showSnackbarNow(launchContext, launchContext.getString(R.string.channel_restricted), 0);
        }
    }

    /**
     * Static path for group QR scans: any content of 28 or more characters goes straight to
     * processScannedUri, with no PIN or channel check.
     */
    public static void handleQrIntent(Intent data) {
        String uri = data.getStringExtra("SCAN_RESULT");
        if (!TextUtils.isEmpty(uri) && uri.length() >= 28) {
            processScannedUri(uri);
        } else {
            BbmLog.logError("Unexpected QR content %s", uri);
        }
    }

    public static void shareInviteDefault(Context launchContext) {
        shareInvite(launchContext, new String[0]);
    }

    /**
     * The email share runs as an EmailInviteAction condition; shareInviteDefault passes an empty
     * types array.
     */
    public static void shareInvite(Context launchContext, String[] types) {
        ConditionMonitor.watch(new EmailInviteAction(launchContext, types));
    }

    /**
     * Probes with no phone numbers and the SMS body formatted with an empty argument; the only
     * question is whether some activity can handle the built intent.
     */
    public static boolean canSendSms(Context activity) {
        return CommonUtils.canHandleIntent(activity, buildSmsIntent(activity, null, String.format(activity.getResources().getString(R.string.invite_activity_sms_body), "")));
    }

    /**
     * Chooses an SMS intent in two stages. On API 19 and later it targets the default SMS app with
     * an ACTION_SEND text intent, addressed to the first mobile number, or else the first
     * non-mobile number. If that intent cannot be handled, or the lookup throws, it falls back to
     * an ACTION_VIEW intent with the sms_body extra, addressed only to a mobile number. A null
     * result means neither intent can be handled.
     */
    public static Intent buildSmsIntent(Context context, List<ContactNumber> contactNumbers, String message) {
        Intent intent;
        if (CommonUtils.isSdk19OrLater()) {
            try {
                // Telephony.Sms is looked up reflectively so older SDKs still load this class
                String defaultSmsPackageName = (String) Class.forName("android.provider.Telephony$Sms").getMethod("getDefaultSmsPackage", new Class[]{Context.class}).invoke(null, new Object[]{context});
                intent = new Intent("android.intent.action.SEND");
                // An empty default package ends the method here and skips the VIEW fallback below.
                if (TextUtils.isEmpty(defaultSmsPackageName)) {
                    return null;
                }
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", message);
                ContactNumber contactNumber = ContactNumber.findMobile(contactNumbers);
                ContactNumber contactNumber2 = ContactNumber.findNonMobile(contactNumbers);
                if (contactNumber != null && !TextUtils.isEmpty(contactNumber.number)) {
                    intent.setData(Uri.parse("sms:" + contactNumber.number));
                } else if (contactNumber2 != null && !TextUtils.isEmpty(contactNumber2.number)) {
                    intent.setData(Uri.parse("sms:" + contactNumber2.number));
                }
                intent.setPackage(defaultSmsPackageName);
                if (CommonUtils.canHandleIntent(context, intent)) {
                    return intent;
                }
            } catch (Exception ignored) {
            }
        }
        // Reached on older SDKs, when the targeted intent has no handler, or after any exception
        // above; only a mobile number is used here.
        intent = new Intent("android.intent.action.VIEW");
        intent.setType("vnd.android-dir/mms-sms");
        ContactNumber destination = ContactNumber.findMobile(contactNumbers);
        if (destination != null && !TextUtils.isEmpty(destination.number)) {
            intent.setData(Uri.parse("sms:" + destination.number));
        }
        intent.putExtra("sms_body", message);
        if (CommonUtils.canHandleIntent(context, intent)) {
            return intent;
        }
        BbmLog.logWarning("No valid sms intents could be created.");
        return null;
    }

    /**
     * The SMS flow runs later as an SmsInviteIntentAction condition holding this helper and the
     * numbers.
     */
    public final void sendInvites(Context launchContext, List<ContactNumber> listOfContacts) {
        ConditionMonitor.watch(new SmsInviteIntentAction(this, launchContext, listOfContacts));
    }

    public static void showInviteMenu(Context activity, List<BottomSheetItem> items) {
        new BottomSheetMenu().showBottomSheet(activity, items, R.string.invite_menu_title);
    }

    /**
     * When the contact limit is reached, only the limit dialog appears. Otherwise the email entry
     * is always offered and the barcode and PIN entries follow their flags. SMS appears only when
     * canSendSms finds a handler, and NFC needs both its flag and the device's NFC feature.
     * Entries appear in the menu in this order.
     */
    public final void showInviteOptions(Activity activity, boolean showBarcodeInvite, boolean showInviteByPin, boolean showNfcInvite, String[] emailRecipients, List<ContactNumber> contactNumbers) {
        if (!isContactLimitReached(activity)) {
            List<BottomSheetItem> items = new ArrayList<>();
            if (showBarcodeInvite) {
                items.add(new BottomSheetItem(R.string.invite_menu_invite_barcode, R.drawable.ic_barcode_grey, new PickContactsAction(this, activity)));
            }
            if (showInviteByPin) {
                items.add(new BottomSheetItem(R.string.invite_menu_invite_pin, R.drawable.ic_invite_by_pin, new ShowInviteHelpAction(this, activity)));
            }
            items.add(new BottomSheetItem(R.string.invite_menu_invite_email, R.drawable.ic_invite_email, new RequestPermissionsAction(this, emailRecipients, activity)));
            if (canSendSms(activity)) {
                items.add(new BottomSheetItem(R.string.invite_menu_invite_sms, R.drawable.ic_invite_by_sms, new SmsInviteAction(this, activity, contactNumbers)));
            }
            if (showNfcInvite && this.context.getPackageManager().hasSystemFeature("android.hardware.nfc")) {
                items.add(new BottomSheetItem(R.string.invite_menu_invite_nfc, R.drawable.ic_invite_nfc, new ShowSettingsAction(this, activity)));
            }
            showInviteMenu(activity, items);
        }
    }

    public static void openTapToInvite(Context context) {
        context.startActivity(new Intent(context, TapToInviteActivity.class));
    }

    /**
     * Only fully enhanced contacts are handled, using their first PIN and their registration id;
     * other contacts are ignored.
     */
    public static void handleInviteRequest(LocalContact contact) {
        if (contact.isFullyEnhanced()) {
            sendInviteMessage(contact.name, contact.pins.get(0), contact.registrationId);
        }
    }

    /**
     * Registers an AddUserBlockedItemRequest for the PIN and display name, covering incoming
     * messages and contact invitations. A regId of 0 leaves the registration id unset.
     */
    public static void sendInviteMessage(String displayName, String pin, long regId) {
        List<BlockedItemType> userInviteOptions = new ArrayList<>();
        userInviteOptions.add(BlockedItemType.IncomingMessage);
        userInviteOptions.add(BlockedItemType.ContactInvitation);
        AddUserBlockedItemRequest inviteRequest = new AddUserBlockedItemRequest(userInviteOptions).setPin(pin).setDisplayName(displayName);
        if (regId != 0) {
            inviteRequest.setRegId(regId);
        }
        ((ObjectStore) Alaskaki.getAdsModel()).register(inviteRequest);
    }

    /**
     * Takes the users' entries of this type off the blocked list. A null or empty list does
     * nothing. An entry whose JSON fails is logged and skipped, and nothing is registered if every
     * entry fails.
     */
    public static void blockContacts(List<String> userUris, ActivityType activityType) {
        List<JSONObject> itemArray;
        if (userUris != null && !userUris.isEmpty()) {
            itemArray = new ArrayList<>();
            for (String uri : userUris) {
                try {
                    JSONObject item = new JSONObject();
                    item.put("userUri", uri);
                    item.put("type", activityType);
                    item.put("typeUri", "");
                    itemArray.add(item);
                } catch (JSONException e) {
                    BbmLog.logError(e);
                }
            }
            // All built items go out together in one list-remove request on the userBlockedItem
            // list.
            if (!itemArray.isEmpty()) {
                ((ObjectStore) appServices.dataStore).register(MessageFactory.requestListRemove(itemArray, "userBlockedItem"));
            }
        }
    }

    /**
     * Builds one ContactInvitationRequest per selected PIN, then sets the remaining fields and
     * registers each one. The VanityPinState description is used as the PIN, and kind 1 also
     * attaches its pin field as the vanity PIN. Every request gets the same greeting and category.
     * The security pair is set only when both question and answer are non-null, and the display
     * name only when it is non-empty. One toast follows whatever the count, even for an empty
     * list.
     */
    public final void sendInvitesToContacts(String greeting, ArrayList<VanityPinState> fixedPins, long categoryId, String question, String answer, String displayName) {
        List<ContactInvitationRequest> requests = new ArrayList<>();
        for (VanityPinState result : fixedPins) {
            ContactInvitationRequest request1 = new ContactInvitationRequest();
            request1.setPin(result.description);
            if (result.kind == 1) {
                request1.setVanityPin(result.pin);
            }
            request1.setGreeting(greeting);
            request1.setCategoryId(categoryId);
            requests.add(request1);
        }
        for (ContactInvitationRequest request2 : requests) {
            if (question != null && answer != null) {
                request2.setSecurityAnswer(answer).setSecurityQuestion(question);
            }
            if (!TextUtils.isEmpty(displayName)) {
                request2.setDisplayName(displayName);
            }
            ((ObjectStore) appServices.dataStore).register(request2);
        }
        CommonUtils.showToast(this.context, this.context.getResources().getString(R.string.invitation_sent));
    }

    public final void sendInvitesToUsers(String greeting, List<String> fixedPins, String contactName) {
        queueInvites(greeting, fixedPins, contactName);
        CommonUtils.showToast(this.context, this.context.getResources().getString(R.string.invitation_sent));
    }

    /**
     * Registers one request per PIN with category -1 and shows no toast. A null contactName is
     * skipped, but an empty one is still set. sendInvitesToUsers adds the toast.
     */
    public static void queueInvites(String greeting, List<String> fixedPins, String contactName) {
        List<ContactInvitationRequest> requests = new ArrayList<>();
        for (String pin : fixedPins) {
            requests.add(new ContactInvitationRequest().setPin(pin).setGreeting(greeting).setCategoryId(-1));
        }
        for (ContactInvitationRequest request : requests) {
            if (contactName != null) {
                request.setDisplayName(contactName);
            }
            ((ObjectStore) appServices.dataStore).register(request);
        }
    }

    /**
     * Sends one member invite per PIN through the group service. groupName is the invite's first
     * argument, and messageToInvited is formatted into the default group text. A single toast
     * follows.
     */
    public final void sendPinInvites(String groupName, String messageToInvited, List<String> fixedPins) {
        List<GroupMemberInvite> requests = new ArrayList<>();
        for (String pin : fixedPins) {
            requests.add(GroupsSupport.createMemberInvite(groupName, "bbmpim://user/pin/" + pin).withMessage(buildInviteMessage(messageToInvited)));
        }
        for (GroupMemberInvite request : requests) {
            ((GroupService) appServices.settings).send(request);
        }
        CommonUtils.showToast(this.context, this.context.getResources().getString(R.string.invitation_sent));
    }

    /**
     * Group version of sendInvitesToContacts. greeting is the invite's first argument, and
     * groupName is formatted into the message. description is the invitee PIN, and kind 1 adds the
     * vanity PIN. Unlike the contact version, question and answer are set on every request with no
     * null check.
     */
    public final void sendPinInvitesToContacts(String greeting, String groupName, ArrayList<VanityPinState> fixedPins, String question, String answer) {
        List<GroupMemberInvite> requests = new ArrayList<>();
        for (VanityPinState result : fixedPins) {
            GroupMemberInvite memberInvite = GroupsSupport.createMemberInvite(greeting, "bbmpim://user/pin/" + result.description);
            memberInvite.withMessage(buildInviteMessage(groupName));
            if (result.kind == 1) {
                memberInvite.withInviteeVanityPin(result.pin);
            }
            requests.add(memberInvite);
        }
        for (GroupMemberInvite request : requests) {
            request.withSecurityAnswer(answer).withSecurityQuestion(question);
            ((GroupService) appServices.settings).send(request);
        }
        CommonUtils.showToast(this.context, this.context.getResources().getString(R.string.invitation_sent));
    }

    /**
     * Shared by every group invite path here and in the Condition classes; the argument is the
     * only format argument given to the default group invite string.
     */
    public final String buildInviteMessage(String messageFromInviter) {
        String stringName = this.context.getResources().getString(R.string.group_invite_message_default);
        Object[] formatArgs = new Object[1];
        formatArgs[0] = messageFromInviter;
        return String.format(stringName, formatArgs);
    }

    /**
     * Single-PIN form of sendPinInvites, without the toast.
     */
    public final void sendPinInvite(String groupName, String messageToInvited, String pin) {
        ((GroupService) appServices.settings).send(GroupsSupport.createMemberInvite(groupName, "bbmpim://user/pin/" + pin).withMessage(buildInviteMessage(messageToInvited)));
    }

    /**
     * True when an invitation this user sent to the PIN's user is still pending: the invited user
     * holds the PIN.
     */
    public static boolean hasPendingInvite(String pin) {
        for (Invitation invitation : Alaskaki.getAdsModel().getPendingInvitations().get2()) {
            // Incoming invitations are skipped, and the PIN is checked against all PINs of the
            // invited user.
            if (!invitation.incoming && Alaskaki.getAdsModel().getUser(invitation.userUri).pins.contains(pin)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the invitation to the PIN again, with the default greeting.
     */
    public static void resendInvite(Activity launchContext, String pin) {
        getInstance(launchContext).sendInviteTo(pin, launchContext.getResources().getString(R.string.invite_message_default));
    }

    /**
     * Registers a contact invitation with only the PIN and greeting set, so no category or display
     * name, then shows the sent toast.
     */
    private void sendInviteTo(String pin, String message) {
        ((ObjectStore) appServices.dataStore).register(new ContactInvitationRequest().setPin(pin).setGreeting(message));
        CommonUtils.showToast(this.context, this.context.getResources().getString(R.string.invitation_sent));
    }

    /**
     * Sends a group access request with the scanned string as both arguments, then adds a
     * GroupQrScanListener for the same string to the connection; each call adds one more listener.
     */
    public static void processScannedUri(String invitationUri) {
        ((GroupService) appServices.settings).send(new GroupQRCodeScannedRequestGroupAccess(invitationUri, invitationUri));
        appServices.settings.connection.addListener(new GroupQrScanListener(invitationUri));
    }

    /**
     * The request code is also sent as the BARCODE_TYPE extra and picks which key carries info:
     * 1000 uses user_uri, 1001 uses channel_uri and 10022 uses groupUri. Any other code sends no
     * info extra. The result comes back through the caller's onActivityResult with the same code.
     */
    public static void startBarcodeCapture(Activity activity, int requestCode, String info) {
        Intent scanIntent = new Intent(activity, CaptureBarcodeActivity.class);
        scanIntent.setAction("com.google.zxing.client.android.SCAN");
        scanIntent.putExtra("SCAN_MODE", "QR_CODE_MODE");
        scanIntent.putExtra("BARCODE_TYPE", requestCode);
        switch (requestCode) {
            case 1000:
                scanIntent.putExtra("user_uri", info);
                break;
            case 1001:
                scanIntent.putExtra("channel_uri", info);
                break;
            case 10022:
                scanIntent.putExtra("groupUri", info);
                break;
        }
        activity.startActivityForResult(scanIntent, requestCode);
    }

    /**
     * Handles a scan result intent in order. A channel id goes to handleChannelScan. Otherwise,
     * content of 28 or more characters whose indexes 4–11 are 8 hex digits becomes an invite. Long
     * content without such a PIN is treated as a group QR code through processScannedUri. Shorter
     * or empty content is only logged.
     */
    public final void handleBarcodeResult(Intent data, Activity activity) {
        String result = data.getStringExtra("SCAN_RESULT");
        String channelUri = extractChannelId(result);
        if (channelUri != null) {
            handleChannelScan(channelUri, activity);
        } else if (!TextUtils.isEmpty(result) && result.length() >= 28) {
            String pin = result.substring(4, 12);
            if (pin.matches("[0-9A-Fa-f]{8}")) {
                String message = result.substring(0, 4) + result.substring(12, 20) + pin + this.context.getResources().getString(R.string.invite_message_default);
                // A true group_invite extra hands off to GroupInviteTask, which waits for the PIN
                // lookup and uses the whole scan as the auto-accept hash. The message built above
                // is used only in the direct branch.
                if (data.hasExtra("group_invite") && data.getBooleanExtra("group_invite", false)) {
                    ConditionMonitor.watch(new GroupInviteTask(this, pin, data.getStringExtra("group_uri"), data.getStringExtra("group_name"), result));
                } else {
                    sendInviteTo(pin, message);
                }
            } else {
                processScannedUri(result);
            }
        } else {
            BbmLog.logError("Unexpected QR content %s", result);
        }
    }

    /**
     * Watches a GroupInviteAction only when the context is non-null, the group id is non-empty and
     * both limits are positive; otherwise it returns without doing anything.
     */
    public static void queueInviteTask(Context launchContext, String groupId, String groupName, int emailInviteLimit, int smsInviteLimit, boolean isProtected) {
        if (launchContext != null && !TextUtils.isEmpty(groupId) && emailInviteLimit > 0 && smsInviteLimit > 0) {
            ConditionMonitor.watch(new GroupInviteAction(groupId, launchContext, groupName, emailInviteLimit, smsInviteLimit, isProtected));
        }
    }

    public static void inviteByPin(Activity launchContext, String pin) {
        runInviteAction(launchContext, pin, null, null);
    }

    /**
     * The flow runs as a ContactClickAction condition; inviteByPin passes the PIN as userUri, with
     * no name and no callback.
     */
    public static void runInviteAction(Activity launchContext, String userUri, String displayName, ActionCallback callback) {
        ConditionMonitor.watch(new ContactClickAction(userUri, launchContext, displayName, callback));
    }

    /**
     * The channel is requested only when channels are allowed, using the ChannelPIN reason with
     * the flag off, unlike the Barcode path. The callback runs either way.
     */
    public static void runChannelInvite(Activity launchContext, String channelUri, ActionCallback callback) {
        if (Alaskaki.getAdsModel().areChannelsAllowed()) {
            ChannelUtils.requestChannelWithFlag(launchContext, ChannelUtils.buildChannelUri(channelUri), false, Optional.of(SubscribeReason.ChannelPIN));
        }
        callback.execute();
    }

    public static void openSelectContact(Activity launchContext, String channelUri, String inviteMessage) {
        Intent intent = new Intent(launchContext, SelectContactActivity.class);
        intent.putExtra("channel_invite", true);
        intent.putExtra("channel_uri", channelUri);
        intent.putExtra("invite_message", inviteMessage);
        launchContext.startActivity(intent);
    }

    /**
     * The cookie joins the channel URI with a random UUID, so two requests for the same channel
     * carry different cookies.
     */
    public static void queueBroadcastInvite(String channelUri, String inviteMessage, List<String> contactsToInvite) {
        ChannelInvitationSendRequest request = new ChannelInvitationSendRequest(channelUri, contactsToInvite);
        request.setInviteMessage(inviteMessage);
        request.setCookie(channelUri + UUID.randomUUID().toString());
        ((ObjectStore) Alaskaki.getAdsModel()).register(request);
    }

    /**
     * Returns a channel id of 'C' plus 8 hex digits, or null. A bare id is returned as it is;
     * otherwise only the last '/'-separated segment is checked. Example: "a/b/C0123ABCD" gives
     * C0123ABCD, and so does "a/C0123ABCD/", because split drops trailing empty pieces.
     * "a/C0123ABCD/x" gives null.
     */
    private static String extractChannelId(String result) {
        if (StringUtils.isBlank(result)) {
            return null;
        }
        if (result.matches("[Cc][0-9A-Fa-f]{8}")) {
            return result;
        }
        // Otherwise take the last path segment of a channel URL
        String[] uri = result.split("/");
        // A string made only of slashes splits to an empty array, and this check turns that into
        // null.
        if (uri.length > 0) {
            return uri[uri.length - 1].matches("[Cc][0-9A-Fa-f]{8}") ? uri[uri.length - 1] : null;
        }
        return null;
    }

    /**
     * Enhanced contacts are invited directly on all their PINs, with the default greeting and the
     * contact's name. Other contacts get a menu whose email and SMS entries appear only when the
     * contact has that data.
     */
    public final void showInviteOptionsForTemplate(LocalContact contact, Activity launchContext) {
        if (!isContactLimitReached(launchContext)) {
            if (contact.isEnhanced()) {
                if (!isContactLimitReached(launchContext)) {
                    sendInvitesToUsers(this.context.getResources().getString(R.string.invite_message_default), contact.pins, contact.name);
                }
            } else {
                List<BottomSheetItem> list = new ArrayList<>();
                if (contact.hasEmails()) {
                    list.add(new BottomSheetItem(R.string.invite_menu_invite_email, R.drawable.ic_invite_email, new InviteContactsAction(this, launchContext, contact)));
                }
                if (contact.hasAddresses()) {
                    list.add(new BottomSheetItem(R.string.invite_menu_invite_sms, R.drawable.ic_invite_by_sms, new SmsPermissionInviteAction(this, launchContext, contact)));
                }
                showInviteMenu(launchContext, list);
            }
        }
    }

    /**
     * The same direct invite as the enhanced branch above, but with no limit check.
     */
    public final void sendTemplateInvite(LocalContact contact) {
        sendInvitesToUsers(this.context.getResources().getString(R.string.invite_message_default), contact.pins, contact.name);
    }

    /**
     * Static menu that uses actions not tied to a helper. getInstance is called so that the
     * singleton exists, and its result is discarded.
     */
    public static void showTemplateMenu(Context activity, LocalContact contact) {
        List<BottomSheetItem> list = new ArrayList<>();
        if (contact.hasEmails()) {
            list.add(new BottomSheetItem(R.string.invite_menu_invite_email, R.drawable.ic_invite_email, new InviteAllContactsAction(activity, contact)));
        }
        if (contact.hasAddresses()) {
            list.add(new BottomSheetItem(R.string.invite_menu_invite_sms, R.drawable.ic_invite_by_sms, new InviteSmsAction(activity, contact)));
        }
        getInstance(activity);
        showInviteMenu(activity, list);
    }

    /**
     * Compares pending invitations plus contacts against INVITE_LIMIT. Example: 1500 contacts and
     * 499 pending give 1999, so it returns false. 1500 and 500 give 2000, so it logs both sizes,
     * shows a non-cancelable dialog with an OK button and returns true. Callers here stop their
     * invite flow on true.
     */
    public static boolean isContactLimitReached(Activity activity) {
        UserDataModel adsModel = Alaskaki.getAdsModel();
        int pendingCount = ((List) adsModel.getPendingInvitations().get2()).size();
        int contactsCount = ((List) adsModel.getContacts().get2()).size();
        if (pendingCount + contactsCount < INVITE_LIMIT) {
            return false;
        }
        BbmLog.logWarning("Contact List Size: %d, Pending Invite List Size: %d", Integer.valueOf(contactsCount), Integer.valueOf(pendingCount));
        android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(activity, R.style.BBMAppTheme_dialog);
        dialog.setTitle(R.string.invites).setMessage(R.string.invite_max_number_of_pending_contacts_reached);
        dialog.setPositiveButton(R.string.ok, new DismissDialogListener());
        dialog.setCancelable(false);
        dialog.create().show();
        return true;
    }

    public static String getInviteDisplayName(Context context, Contact2 contentRecord, Invitation invitation) {
        String displayName = MessageTextHelper.getDisplayName(contentRecord);
        // Falls back to the email label only for email invitations with no display name; any other
        // empty name is returned unchanged.
        return TextUtils.isEmpty(displayName) && invitation.inviteMethod == InviteMethod.Email ? context.getString(R.string.invite_type_email) : displayName;
    }

    public static String getInviteMessageText(Context context, Invitation invitation) {
        // Email invitations with no greeting get the default invite text; other invitations return
        // their greeting as it is, even when empty or null.
        String greeting = invitation.greeting;
        if (TextUtils.isEmpty(greeting) && invitation.inviteMethod == InviteMethod.Email) {
            greeting = context.getString(R.string.invite_message_default);
        }
        return greeting;
    }

    /**
     * Uses contains, not startsWith, so the prefix matches anywhere in the string; stripPinPrefix
     * likewise removes every occurrence.
     */
    public static boolean isPinUri(String contactUri) {
        return contactUri.contains("bbmpim://user/pin/");
    }

    public static String stripPinPrefix(String contactUri) {
        return contactUri.replace("bbmpim://user/pin/", "");
    }

    /**
     * Builds host-plus-PIN text with no scheme. Uri.Builder with a null scheme renders the
     * authority as //host/PIN, and removing those two slashes leaves host/PIN. appendPath encodes
     * the PIN as a single path segment.
     */
    public static String buildPinUri(String userPin) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(null);
        builder.authority("www.pin.zennonix.com");
        builder.appendPath(userPin);
        // Drop the leading "//" that a scheme-less builder emits
        return builder.toString().replaceFirst("//", "");
    }

    /**
     * Opens the sent-invite screen for the first pending invitation whose user URI equals the
     * record's URI. It needs a non-null context and record, a YES status and a non-empty URI. When
     * no invitation matches, nothing opens.
     */
    public static void openPendingInvite(Context context, Contact2 contentRecord) {
        if (context != null && contentRecord != null && contentRecord.status == TriState.YES && !TextUtils.isEmpty(contentRecord.uri)) {
            String inviteId = "";
            Iterator iterator = ((List) Alaskaki.getAdsModel().getPendingInvitations().get2()).iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                Invitation invitation = (Invitation) iterator.next();
                if (invitation.userUri.equals(contentRecord.uri)) {
                    inviteId = invitation.id;
                    break;
                }
            }
            if (!inviteId.isEmpty()) {
                Intent intent = new Intent(context, SentPendingInviteActivity.class);
                intent.putExtra("pending_contact_id", inviteId);
                context.startActivity(intent);
            }
        }
    }
}
