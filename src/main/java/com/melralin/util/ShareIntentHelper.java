package com.melralin.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.iceberg.ContactKind;
import com.melralin.iceberg.ContactRef;
import com.melralin.model.Conversation;
import com.melralin.ui.activities.GroupConversationActivity;
import com.melralin.ui.activities.MainActivity;
import com.melralin.ui.dateofbirth.BaseInfoDialogFragment;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Provides utility functionality centered around shares. This is used both for forwarding
 * messages as well as sharing content from other applications.
 */
public final class ShareIntentHelper {
    /**
     * Reads the share type of shared content.
     *
     * @param sharedContent the bundle to check
     * @return the share type if this is shared content or -1 otherwise
     */
    public static int getShareType(final Bundle sharedContent) {

        int sharedType = -1;

        if (sharedContent != null) {
            sharedType = sharedContent.getInt("com.melralin.shareframework.shareType", -1);
        }

        return sharedType;
    }

    /**
     * Unwraps shared content payload according to its type
     *
     * @param sharedContent the shared content to check
     * @return the shared payload (e.g. shared text or list of Uris) if this is a valid shared
     *         content, null otherwise
     */
    public static Object getSharedPayload(final Bundle sharedContent) {

        Object sharedObject = null;
        int shareType = -1;

        if (sharedContent != null && !sharedContent.isEmpty()) {
            shareType = getShareType(sharedContent);
        }

        switch (shareType) {
            case 100:
            case 101:
            case 102:
            case 111:
                sharedObject = sharedContent.getString("com.melralin.shareframework.sharedText");
                break;
            case 200:
                sharedObject = sharedContent.getParcelable("com.melralin.shareframework.sharedFile");
                break;
            case 110:
                sharedObject = sharedContent.getParcelableArrayList("com.melralin.shareframework.imageUris");
                break;
            default:
                // shared payload is null
                break;
        }

        return sharedObject;
    }

    /**
     * Forwards the shared payload to a group conversation
     *
     * @param context needed for views
     * @param shareType the type of the content to be shared
     * @param sharedObject the shared content as a valid object
     * @param groupUri the Uri of the group
     * @param groupConversationUri the Uri of the group conversation on which we want to share
     *            the content
     */
    public static void shareToGroup(final Context context, final int shareType,
            final Object sharedObject, final String groupUri, final String groupConversationUri) {
        switch (shareType) {
        case 100:
        case 111:
            startGroupShare(context, (String) sharedObject, groupUri, groupConversationUri, false);
            break;
        case 101:
            startGroupShare(context, (String) sharedObject, groupUri, groupConversationUri, true);
            break;
        case 110:
            // image URIs
            final ArrayList<Uri> uris = (ArrayList<Uri>) sharedObject;
            String[] filePaths = null;
            if (uris != null && uris.size() > 0) {
                final Uri[] fileUris = new Uri[uris.size()];
                filePaths = TransferFileUtils.resolveFilePaths(context, uris.toArray(fileUris));
            }
            if (filePaths != null && filePaths.length > 0) {
                final Intent intent = new Intent(context, GroupConversationActivity.class);
                intent.putExtra("groupUri", groupUri);
                intent.putExtra("groupConversationUri", groupConversationUri);
                intent.putExtra("pictureBatchPaths", filePaths);
                context.startActivity(intent);
            }
            break;
        }
    }

    private static void startGroupShare(final Context ctx, final String sharedText,
            final String groupUri, final String groupConversationUri, final boolean forward) {
        final Intent intent = new Intent(ctx, GroupConversationActivity.class);
        intent.putExtra("groupConversationUri", groupConversationUri);
        intent.putExtra("groupUri", groupUri);
        if (forward) {
            intent.putExtra("forwardMessageToConversation", sharedText);
        } else {
            intent.putExtra("sharedText", sharedText);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        ctx.startActivity(intent);
    }

    /**
     * Forwards the shared payload to an existing conversation
     *
     * @param context needed for views
     * @param shareType the type of the content to be shared
     * @param sharedObject the shared content as a valid object
     * @param conversation the destination conversation
     */
    public static void shareToConversation(final Context context, final int shareType,
            final Object sharedObject, final Conversation conversation) {
        switch (shareType) {
        case 100:
            sendTextToConversation(context, (String) sharedObject, conversation, 0);
            break;
        case 101:
            sendTextToConversation(context, (String) sharedObject, conversation, shareType);
            break;
        case 111:
            sendTextToConversation(context, (String) sharedObject, conversation, 0);
            break;
        case 110:
            // image URIs
            final ArrayList<Uri> uris = (ArrayList<Uri>) sharedObject;
            String[] filePaths = null;
            if (uris != null && uris.size() > 0) {
                final Uri[] fileUris = new Uri[uris.size()];
                filePaths = TransferFileUtils.resolveFilePaths(context, uris.toArray(fileUris));
            }
            if (filePaths != null && filePaths.length > 0) {
                MainActivity.openConversation(conversation.conversationUri, context,
                        filePaths);
            }
            break;
        case 200:
            AppLog.logInfo("Not supported shareType=" + shareType + " sharedData="
                    + sharedObject + " conversation=" + conversation);
            break;
        default:
            break;
        }
    }

    private static void sendTextToConversation(final Context ctx, final String sharedText,
            final Conversation conversation, final int shareType) {
        try {
            ChatLauncher.startChatWithFile(conversation.conversationUri, ctx, null, sharedText, shareType);
        } catch (IOException ioException) {
            AppLog.logError(ioException, "Unable to share with conversation %s",
                    conversation.conversationUri);
        }
    }

    /**
     * Forwards the shared payload to a contact
     *
     * @param context needed for views
     * @param shareType the type of the content to be shared
     * @param sharedObject the shared content as a valid object
     * @param contactRef the destination contact
     */
    public static void shareToContact(final Context context, final int shareType,
            final Object sharedObject, final ContactRef contactRef) {
        if (sharedObject == null) {
            AppLog.logError("share data is empty for %d", shareType);
            return;
        }

        switch (shareType) {
        case 100:
            shareTextToContact(context, (String) sharedObject, contactRef, 0);
            break;
        case 101:
        case 102:
            shareTextToContact(context, (String) sharedObject, contactRef, shareType);
            break;
        case 111:
            shareTextToContact(context, (String) sharedObject, contactRef, 0);
            break;
        case 110:
            // image URIs
            final ArrayList<Uri> uris = (ArrayList<Uri>) sharedObject;
            String[] filePaths = null;
            if (uris != null && uris.size() > 0) {
                final Uri[] fileUris = new Uri[uris.size()];
                filePaths = TransferFileUtils.resolveFilePaths(context, uris.toArray(fileUris));
            }
            if (filePaths != null && filePaths.length > 0) {
                String pinOrContactInfo = null;
                String userUri = null;
                boolean isCcwMember = false;
                if (contactRef.kind == ContactKind.USER) {
                    userUri = contactRef.user.uri;
                } else {
                    isCcwMember = (contactRef.kind == ContactKind.CLOUD_DS_USER);
                    pinOrContactInfo = contactRef.getAddress();
                }
                final boolean hasPin = !TextUtils.isEmpty(pinOrContactInfo);
                if (!hasPin) {
                    pinOrContactInfo = userUri;
                }
                if (hasPin) {
                    if (isCcwMember) {
                        MainActivity.startChatWithPin(context, pinOrContactInfo,
                                contactRef.cloudUser.regId, true, contactRef.getName(),
                                filePaths);
                    } else {
                        MainActivity.startChatWithUserPin(context, pinOrContactInfo,
                                filePaths);
                    }
                } else {
                    MainActivity.startChatWithUser(context, pinOrContactInfo, filePaths);
                }
            }
            break;
        case 200:
            sendFileToContact(context, "", (Uri) sharedObject, contactRef, 0);
            break;
        }
    }

    private static void shareTextToContact(final Context ctx, final String sharedText,
            final ContactRef contactRef, final int shareType) {
        sendFileToContact(ctx, sharedText, null, contactRef, shareType);
    }

    private static void sendFileToContact(final Context ctx, final String sharedText,
            final Uri fileUri, final ContactRef contactRef, final int shareType) {
        String pinOrContactInfo = null;
        long cloudDsPin = 0;
        String userUri = null;
        boolean isCcwMember = false;
        if (contactRef.kind == ContactKind.USER) {
            userUri = contactRef.user.uri;
            pinOrContactInfo = "";
        } else if (contactRef.kind == ContactKind.CLOUD_DS_USER) {
            isCcwMember = true;
            pinOrContactInfo = contactRef.getAddress();
            cloudDsPin = contactRef.cloudUser.regId;
        } else {
            pinOrContactInfo = contactRef.getAddress();
            cloudDsPin = contactRef.localContact.registrationId;
        }
        final boolean hasPin = !TextUtils.isEmpty(pinOrContactInfo);
        if (!hasPin) {
            pinOrContactInfo = userUri;
        }
        if (hasPin) {
            if (isCcwMember) {
                ChatLauncher.requestChatWithPinUser(ctx, pinOrContactInfo, cloudDsPin,
                        fileUri, sharedText, null, true, contactRef.getName(), shareType);
            } else {
                ChatLauncher.requestChatWithPinUser(ctx, pinOrContactInfo, cloudDsPin,
                        fileUri, sharedText, null, false, null, shareType);
            }
        } else {
            ChatLauncher.requestChatWithUser(ctx, pinOrContactInfo, fileUri, sharedText, null,
                    null, null, null, shareType);
        }
    }

    /**
     * Shows a forward confirmation dialog.
     *
     * @param context the context having a FragmentManager
     * @param message the message to forward
     * @param onClickListener the OnClickListener
     * @return the newly created {@link BaseInfoDialogFragment}
     */
    public static BaseInfoDialogFragment showForwardDialog(final Context context,
            final String message, final DialogInterface.OnClickListener onClickListener) {
        BaseInfoDialogFragment dialogFragment = null;

        if (context != null && !TextUtils.isEmpty(message)) {
            dialogFragment = BaseInfoDialogFragment.newInstance(true);
            dialogFragment.setNegativeButtonRes(R.string.cancel).setPositiveButtonRes(
                    R.string.context_menu_forward_message).positiveListener = onClickListener;
            dialogFragment.setFirstLineText(message);
            dialogFragment.maxLines = 4;
            if (dialogFragment.firstLineView != null) {
                dialogFragment.firstLineView.setMaxLines(4);
            }
            dialogFragment.showDialog((android.support.v4.app.FragmentActivity) context);
        }

        return dialogFragment;
    }
}
