/*
 * Opens conversation screens for one or more selected contacts. A selection of two or more
 * contacts becomes a conference: a conversation URI is generated from a random id, a
 * StartConferenceRequest is registered, and ConversationActivity opens on that URI at once. A
 * single contact is reached either by user URI or by PIN. Those paths first ask MessageTextHelper
 * for the conversation URI as a ListenableFuture, then ChatRequestTask or PinChatRequestTask, run
 * as the future's listener, builds and starts the intent. startChat holds the intent building for
 * the URI path and for callers that already know the conversation URI.
 */
package com.melralin.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.model.StartConferenceRequest;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.d.lists.RegistrationJson;
import com.melralin.ui.activities.ConversationActivity;
import com.melralin.ui.activities.StartChatActivity;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public final class ChatLauncher {
    /**
     * Reads the selected contacts from two string-list extras, URIs and PINs, and counts both; a
     * missing list counts as zero. A null intent is logged and ignored, and a total of zero opens
     * nothing.
     */
    public static void startChatFromIntent(Context context, Intent intent) {
        if (intent == null) {
            BbmLog.logWarning("onMultipersonChat: NULL data");
            return;
        }
        ArrayList<String> contactUris = intent.getStringArrayListExtra("com.melralin.selectedcontactsuris");
        ArrayList<String> contactPins = intent.getStringArrayListExtra("com.melralin.selectedcontactspins");
        int uriCount = contactUris == null ? 0 : contactUris.size();
        // For example, two URIs and one PIN give a total of 3 and a conference, while one PIN
        // alone gives 1 and the single-contact path.
        int total = (contactPins == null ? 0 : contactPins.size()) + uriCount;
        if (total > 1) {
            // The conference URI is built locally from a random id, so it is known before anything
            // is registered and can go straight to the request, the tracker and the activity.
            String conversationUri = "bbmpim://conversation/" + MessageTextHelper.generateRandomId();
            boolean protectedEnabled = intent.getBooleanExtra("com.melralin.allSelectedAreProtectedEnabled", false);
            StartConferenceRequest request = MessageFactory.startConference(conversationUri, RegistrationJson.buildAll(contactPins, contactUris));
            request.setProtect(protectedEnabled);
            ((ObjectStore) Alaskaki.getAdsModel()).register(request);
            // The tracker gets the full participant count, URIs and PINs together.
            Alaskaki.getEventTracker().recordMultiChatParticipant(conversationUri, total);
            Intent conversationIntent = new Intent(context, ConversationActivity.class);
            conversationIntent.putExtra("conversation_uri", conversationUri);
            context.startActivity(conversationIntent);
            BbmLog.logUserAction("open", "Conversation");
            return;
        }
        // Only reached with exactly one contact, since any total above one returned above.
        if (total > 0) {
            startChatFromSelection(context, intent);
        }
    }

    /**
     * Picks one contact: the first URI wins when any URI is present, otherwise the first PIN.
     * Extra entries are ignored, and two empty or missing lists do nothing. Unlike
     * startChatFromIntent, this reads the extras without a null check on the intent.
     */
    public static void startChatFromSelection(Context context, Intent intent) {
        ArrayList<String> contactUris = intent.getStringArrayListExtra("com.melralin.selectedcontactsuris");
        ArrayList<String> contactPins = intent.getStringArrayListExtra("com.melralin.selectedcontactspins");
        if (contactUris != null && contactUris.size() > 0) {
            startChatWithUser(context, contactUris.get(0));
        } else if (contactPins == null || contactPins.size() <= 0) {
        } else {
            startChatWithUserDefaults(context, contactPins.get(0));
        }
    }

    public static void requestChatWithUser(Context context, String userUri, Uri fileUri, String text, String contentType, String contentId, HashMap<String, String> partnerAppContent, String passphrase, int forwardMode) {
        // Delegates with no call started.
        requestChatWithUser(context, userUri, fileUri, text, contentType, contentId, partnerAppContent, passphrase, forwardMode, ChatRequestCodes.NO_CALL);
    }

    /**
     * Requests the resolved conversation URI for the user and attaches a ChatRequestTask as its
     * listener. With the direct executor, the task runs on whichever thread completes the future,
     * or at once on this thread if the future is already done, so the activity is started from
     * that thread.
     */
    public static void requestChatWithUser(Context context, String userUri, Uri fileUri, String text, String contentType, String contentId, HashMap<String, String> partnerAppContent, String passphrase, int forwardMode, int callMode) {
        BbmLog.logInfo("Requesting chat with user %s and file %s", userUri, fileUri);
        ListenableFuture<String> fetchResolvedName = MessageTextHelper.fetchResolvedName(userUri);
        fetchResolvedName.addListener(new ChatRequestTask(fetchResolvedName, userUri, context, fileUri, text, contentId, contentType, partnerAppContent, passphrase, forwardMode, callMode), MoreExecutors.directExecutor());
    }

    public static void startChatWithUser(Context context, String userUri) {
        // Plain chat: no file, text, content context or passphrase, and forward mode 0.
        requestChatWithUser(context, userUri, null, null, null, null, null, null, 0);
    }

    public static void startChatWithUserDefaults(Context context, String pin) {
        // Looks up the contact id for the PIN and opens a plain PIN chat with no attachments.
        requestChatWithPinUser(context, pin, ContactUtil.getContactId(pin), null, null, null, false, null, 0);
    }

    public static void requestChatWithPinUser(Context context, String pin, long contactId) {
        requestChatWithPinUser(context, pin, contactId, null, null, null, false, null, 0);
    }

    public static void requestChatWithPinUser(Context context, String pin, long contactId, Uri fileUri, String text, HashMap<String, String> partnerAppContent, boolean protectedEnabled, String passphrase, int forwardMode) {
        BbmLog.logInfo("Requesting chat with pin-user %s and file %s", pin, fileUri);
        // The PIN, contact id, protection flag and passphrase go to fetchMessageContent, whose
        // future yields the conversation URI; the task itself receives only the PIN, file, text,
        // forward mode and partner content.
        ListenableFuture<String> fetchMessageContent = MessageTextHelper.fetchMessageContent(pin, contactId, protectedEnabled, passphrase);
        fetchMessageContent.addListener(new PinChatRequestTask(fetchMessageContent, pin, context, fileUri, text, forwardMode, partnerAppContent), MoreExecutors.directExecutor());
    }

    public static void startChatWithFile(String conversationUri, Context context, Uri fileUri, String text, int forwardMode) throws IOException {
        startChat(conversationUri, null, context, fileUri, text, null, null, null, null, forwardMode, ChatRequestCodes.NO_CALL);
    }

    /**
     * Builds the ConversationActivity intent for a known conversation URI. Each optional value
     * becomes an extra only when present: non-null for the file and partner map, non-empty for the
     * strings. A file URI is turned into a path by TransferFileUtils before the activity starts.
     */
    public static void startChat(String conversationUri, String userUri, Context context, Uri fileUri, String text, String contentId, String contentType, HashMap<String, String> partnerAppContent, String passphrase, int forwardMode, int callMode) throws IOException {
        BbmLog.logInfo("Starting chat with %s -> %s", userUri, conversationUri);
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra("conversation_uri", conversationUri);
        if (fileUri != null) {
            intent.putExtra("picturePath", TransferFileUtils.resolveFilePath(context, fileUri));
        }
        if (text != null) {
            // Text is routed by forward mode: 101 and 102 fill the two forward extras, and any
            // other value marks it as shared text and sets the task flags.
            if (forwardMode == 101) {
                intent.putExtra("forwardMessageToConversation", text);
            } else if (forwardMode == 102) {
                intent.putExtra("forwardLargeMessageToConversation", text);
            } else {
                intent.putExtra("sharedText", text);
                // setFlags replaces all earlier flags.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }
        if (!TextUtils.isEmpty(contentId)) {
            intent.putExtra("contextContentId", contentId);
        }
        if (!TextUtils.isEmpty(userUri)) {
            intent.putExtra("contextUserUri", userUri);
        }
        if (!TextUtils.isEmpty(contentType)) {
            intent.putExtra("contextContentType", contentType);
        }
        if (partnerAppContent != null) {
            intent.putExtra("contextContentType_partnerAppContent", partnerAppContent);
        }
        if (!TextUtils.isEmpty(passphrase)) {
            intent.putExtra("contextContentProtectedPassphrase", passphrase);
        }
        // A voice or video call mode adds its auto-start extra and sets its own flags. Because
        // this runs after the text branch, these flags take the place of the shared-text flags
        // when both apply.
        if (callMode == ChatRequestCodes.VOICE_CALL) {
            intent.putExtra("auto_start_voice_call", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        } else if (callMode == ChatRequestCodes.VIDEO_CALL) {
            intent.putExtra("auto_start_video_call", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        }
        BbmLog.logDebug("about to StartChatWith intent=" + intent);
        context.startActivity(intent);
    }

    /**
     * Opens StartChatActivity for a result with request code 1. The context must be an Activity,
     * or the cast throws ClassCastException.
     */
    public static void showStartChat(Context context) {
        Intent intent = new Intent(context, StartChatActivity.class);
        intent.putExtra("com.melralin.showStartChatFromPin", true);
        intent.putExtra("com.melralin.showFindCoworkersWhenAllowed", true);
        ((Activity) context).startActivityForResult(intent, 1);
    }
}
