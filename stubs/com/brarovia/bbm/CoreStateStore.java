// Stands in for the device's protocol core's own store (native, not on this machine): the core's
// state kept in a JSON file, answering the app's requests. Registered through ShadowBbmCoreService.
package com.brarovia.bbm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Test-side stand-in for the native core's own store, which is not on this machine: the state it
 * holds lives in one JSON file under the core's home dir, as FILE_NAME. The file holds, per message
 * channel (Core, Groups, Ads), the lists by type, each an array of elements as the app reads them:
 * {"Core": {"global": [{"name": "setupState", "value": {"state": "Success"}}], "user": [...]}}.
 * An optional "keys" object names, per channel and type, the fields that key an element; without
 * it, the fields that the app's own element requests send are the keys, else the core's own keys
 * of a type (KEY_FIELDS: a blocked item by its user and type), else name, id or uri; an element
 * with no key fields matches no stored one (each such add is a new element).
 * It answers the app's list requests from the file in the forms the app's list handlers read
 * (listAll or listElements, then one listChunk marked last; sparseElements, then one sparseChunk
 * marked last, for a paged list, in the order of its sparse ids: a channel's posts by
 * "channelUri|id"); a request that names a list's id (one group's members, one channel's posts,
 * one search's results, one category's contents) gets the elements that hold that id in one of
 * their fields, or whose fields that LIST_ID_FIELDS names make the id (one post's comments:
 * "channelUri postId"; one group list's items: its uri). It applies the app's list writes (add,
 * change, remove) to the file, telling the app as the core does; a change of a global (a setting)
 * that the file lacks adds it, while a change of another element the file lacks (one removed
 * meanwhile) is dropped; a boolean that the app matches on and an element lacks counts as false.
 * The named requests of the jobs (a sent message, file, location, sticker or message with context,
 * a message deleted or resent, a chat's history cleared or muted, a new chat, conference, group or
 * channel, a profile change (a date of birth checked against the state's minimumAge), a chosen
 * status, a new avatar and its picture, an invite made for email or NFC, an invitation sent or
 * answered (with its inviter's answer; declined with its user blocked), a contact removed or
 * blocked (or its re-invite request cleared), a search, the store's content, an app's
 * authorization; a group's lists and items, members and admins, chats, messages, pictures with
 * their comments and likes, events (a new one gets its uri, and one to come is among the group's
 * upcoming events), leaving or deleting it) are applied to the file as the device's core applies
 * them to this user's state, and answered with the list changes or the named result that the
 * app's reply handlers read; each answer is computed from the request and the stored state. The
 * core names its avatar dir (the global avatarBaseDirectory) under its home dir. The store's
 * content ("virtualGoodsContent" in the file, per content type) is written to a file whose path
 * the answer names. Channels and feeds likewise: a channel search finds the stored channels by
 * name or description; a subscription or leave, an own channel's removal, the chat with a
 * channel's owner, a pending post (posted at once, with its own id), a comment, a post's or
 * comment's delete, flags (an own channel's reports follow them), hypes, favourites, hidden
 * updates, a blocked commenter, the own user's feed updates (a shared text or photo, kept as a
 * copy under the home dir) and likes; a post or comment added or removed reaches its paged list
 * as a page of that one element. Other requests (read marks, typing, telemetry) go unanswered. A
 * fresh install has no file: then nothing is answered at all.
 */
public final class CoreStateStore {
    public static final String FILE_NAME = "core-state.json";

    /**
     * The fields that a list's id names, where it is not any one field that holds it: one post's
     * comments are asked as "channelUri postId" (the parts joined by a space), a group list's items
     * by the list's uri.
     */
    private static final Map<String, List<String>> LIST_ID_FIELDS = new HashMap<>();
    /** The key fields of the types whose elements have no name, id or uri of their own. */
    private static final Map<String, List<String>> KEY_FIELDS = new HashMap<>();
    /** The fields, joined by "|", that order a paged list and bound its pages, where that isn't the element's key. */
    private static final Map<String, List<String>> SPARSE_ID_FIELDS = new HashMap<>();
    /** The longest side, in pixels, of the thumbnail that a group picture gets for its upload. */
    private static final int THUMBNAIL_SIZE = 200;

    static {
        LIST_ID_FIELDS.put("channelPostComment", Arrays.asList("channelUri", "postId"));
        LIST_ID_FIELDS.put("groupListItem", Collections.singletonList("listUri"));
        KEY_FIELDS.put("userBlockedItem", Arrays.asList("userUri", "type"));
        SPARSE_ID_FIELDS.put("channelPost", Arrays.asList("channelUri", "id"));
    }

    private final File file;
    private final JSONObject state;

    private CoreStateStore(File file, JSONObject state) {
        this.file = file;
        this.state = state;
    }

    /** The store under the home dir, or null when the file isn't there (a fresh install). */
    static CoreStateStore open(String homeDir) {
        File file = new File(homeDir, FILE_NAME);
        if (!file.isFile()) {
            return null;
        }
        try {
            CoreStateStore store = new CoreStateStore(file, new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
            // The core keeps the users' avatars in a dir of its own under its home dir, and names it to the app.
            if (find(store.list("Core", "global"), "name", "avatarBaseDirectory") == null) {
                store.list("Core", "global").put(new JSONObject().put("name", "avatarBaseDirectory").put("value", new File(homeDir, "avatars").getPath()));
            }
            return store;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Unreadable core state " + file, e);
        }
    }

    /** Answers one message of the app on its channel; returns the core's replies in order. */
    synchronized List<byte[]> handle(String channel, byte[] message) throws JSONException {
        JSONObject json = new JSONObject(new String(message, StandardCharsets.UTF_8));
        String request = json.keys().next();
        JSONObject body = json.getJSONObject(request);
        String type = body.optString("type");
        if (request.equals("requestSparseElements") && type.equals("searchedChannel")) {
            searchChannels(body.optString("id"));
        }
        JSONArray list = ofList(type, list(channel, type), body.optString("id"));
        JSONArray asked = body.optJSONArray("elements");
        List<byte[]> replies = new ArrayList<>();
        switch (request) {
            case "requestListAll":
                replies.add(reply("listAll", head(body)));
                replies.add(reply("listChunk", head(body).put("elements", list).put("last", true)));
                break;
            case "requestListElements":
            case "requestListMatching": {
                JSONArray found = new JSONArray();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject element = list.getJSONObject(i);
                    if (asked != null) {
                        for (int k = 0; k < asked.length(); k++) {
                            if (matches(element, asked.getJSONObject(k), asked.getJSONObject(k).keys())) {
                                learnKeys(channel, type, asked.getJSONObject(k));
                                found.put(element);
                                break;
                            }
                        }
                    } else if (body.optJSONObject("criteria") == null
                            || matches(element, body.getJSONObject("criteria"), body.getJSONObject("criteria").keys())) {
                        found.put(element);
                    }
                }
                replies.add(reply("listElements", head(body).putOpt("cookie", body.opt("cookie"))));
                replies.add(reply("listChunk", head(body).put("elements", found).put("last", true)));
                break;
            }
            case "requestListAdd":
            case "requestListChange":
            case "requestListRemove": {
                if (request.equals("requestListAdd") && type.equals("pendingPost")) {
                    pendingPosts(asked, replies);
                    break;
                }
                if (type.equals("groupCalendarAppointment")) {
                    groupEventWrite(request, body, asked, replies);
                }
                // A channel's fields are stored (and told) as the channel holds them.
                for (int k = 0; k < asked.length() && type.equals("channel"); k++) {
                    asked.put(k, channelFields(asked.getJSONObject(k)));
                }
                // A global (a setting) that a change finds nowhere is added, and the app is told of an add.
                JSONArray applied = new JSONArray();
                JSONArray added = new JSONArray();
                for (int k = 0; k < asked.length(); k++) {
                    if (apply(request, channel, type, list(channel, type), asked.getJSONObject(k)) || !request.equals("requestListChange")) {
                        applied.put(asked.getJSONObject(k));
                    } else if (type.equals("global")) {
                        added.put(asked.getJSONObject(k));
                    }
                }
                if (type.equals("global")) {
                    statusChosen(asked, replies);
                }
                save();
                if (applied.length() > 0) {
                    replies.add(reply(request.equals("requestListAdd") ? "listAdd"
                            : request.equals("requestListChange") ? "listChange" : "listRemove",
                            head(body).put("elements", applied)));
                }
                if (added.length() > 0) {
                    replies.add(reply("listAdd", head(body).put("elements", added)));
                }
                break;
            }
            case "requestSparseElements":
                sparseElements(channel, body, list, replies);
                break;
            case "textMessage":
                textMessage(body, replies);
                break;
            case "fileTransferSend":
                fileTransferSend(body, replies);
                break;
            case "startChat":
                startChat(body, replies);
                break;
            case "startConference":
                startConference(body, replies);
                break;
            case "inviteToConference":
                inviteToConference(body, replies);
                break;
            case "stopConversation":
                stopConversation(body, replies);
                break;
            case "resolveVanityPin":
                resolveVanityPin(body, replies);
                break;
            case "setVanityPin":
                setVanityPin(body, replies);
                break;
            case "getMessageStatus":
                getMessageStatus(body, replies);
                break;
            case "locationSend":
                locationSend(body, replies);
                break;
            case "deleteMessage":
                messageChange(body, new JSONObject().put("deleted", true), replies);
                break;
            case "recallMessage":
                messageChange(body, new JSONObject().put("recallStatus", "Recalled"), replies);
                replies.add(reply("messageRecallResult", new JSONObject().put("conversationUri", body.optString("conversationUri"))
                        .put("id", body.optString("id")).put("recallStatus", "Recalled")));
                break;
            case "resendTextMessage":
                messageChange(body, new JSONObject().put("status", "Sent"), replies);
                break;
            case "clearMessageHistory":
                clearMessageHistory(body, replies);
                break;
            case "muteConversation":
                replies.add(change("Core", "conversation", "conversationUri", body.optString("conversationUri"),
                        new JSONObject().put("muteExpiryTime", body.optLong("expiryTime"))));
                save();
                break;
            case "textMessageWithContext":
                textMessageWithContext(body, replies);
                break;
            case "stickerMessage":
                stickerMessage(body, replies);
                break;
            case "groupStickerSend":
                groupMessageSend(new JSONObject().put("conversationMessagesUri", body.optString("conversationMessagesUri"))
                        .put("message", body.optString("alternativeText")).put("type", "Sticker").put("stickerId", body.optString("stickerId")), replies);
                break;
            case "inviteCreate":
                inviteCreate(body, replies);
                break;
            case "inviteSent":
            case "inviteCancelled":
                inviteFollowed(request.equals("inviteSent"), body);
                break;
            case "contactRemove":
            // A cleared re-invite request (declined, or cleared before a new invitation) drops its sender as a contact.
            case "clearInvite":
                contactRemove(body, replies);
                break;
            case "addUserBlockedItem":
                addUserBlockedItem(body, replies);
                break;
            case "requestChangeAvatar":
                requestChangeAvatar(body, replies);
                break;
            case "requestAvatar":
                requestAvatar(body, replies);
                break;
            case "profileChange":
                profileChange(body, replies);
                break;
            case "contactInvitation":
                contactInvitation(body, replies);
                break;
            case "contactInvitationAccept":
            case "contactInvitationDelete":
                contactInvitationAnswer(request.equals("contactInvitationAccept"), body, replies);
                break;
            case "groupMessageSend":
                groupMessageSend(body, replies);
                break;
            case "groupCreateNew":
                groupCreateNew(body, replies);
                break;
            case "groupListItemCreateNew":
                groupListItemCreateNew(body, replies);
                break;
            case "groupInvitationResponse":
                groupInvitationResponse(body, replies);
                break;
            case "groupListStartNew":
                groupListStartNew(body, replies);
                break;
            case "groupListDelete":
                groupListDelete(body, replies);
                break;
            case "groupListItemEdit":
            case "groupListItemDelete":
            case "groupListItemRestore":
                groupListItemEdit(request, body, replies);
                break;
            case "groupListDiscuss":
                groupListDiscuss(body, replies);
                break;
            case "groupMemberAdminAdd":
            case "groupMemberAdminRemove":
                groupMemberAdmin(body.optString("groupUri"), body.optString("contactUri"), request.equals("groupMemberAdminAdd"), replies);
                break;
            case "groupMemberRemove":
                groupMemberRemove(body, replies);
                break;
            case "groupMemberInvite":
                groupMemberInvite(body, replies);
                break;
            case "groupInvitationSentRemove":
                groupInvitationSentRemove(body, replies);
                break;
            case "groupLeave":
            case "groupDelete":
                groupLeave(body, replies);
                break;
            case "groupAdminSetPassword":
                groupAdminSetPassword(body);
                break;
            case "groupAdminRequestByPassword":
                groupAdminRequestByPassword(body, replies);
                break;
            case "groupCustomIconChange":
                groupCustomIconChange(body, replies);
                break;
            case "groupConversationStart":
                groupConversationStart(body, replies);
                break;
            case "groupConversationDelete":
            case "groupConversationClear":
                groupConversationClear(request.equals("groupConversationDelete"), body, replies);
                break;
            case "groupConversationOptionsEdit":
                groupConversationOptionsEdit(body, replies);
                break;
            case "groupMessageDelete":
            case "groupMessageRecall":
                groupMessageDelete(request.equals("groupMessageRecall"), body, replies);
                break;
            case "groupPictureResizeForUpload":
                groupPictureResizeForUpload(body, replies);
                break;
            case "groupPictureShare":
                groupPictureShare(body, replies);
                break;
            case "groupPictureDelete":
                groupPictureDelete(body, replies);
                break;
            case "groupPictureCommentAdd":
            case "groupPictureFavoriteTagAdd":
                groupPictureCommentAdd(request.equals("groupPictureFavoriteTagAdd"), body, replies);
                break;
            case "groupPictureFavoriteTagRemove":
                groupPictureFavoriteTagRemove(body, replies);
                break;
            case "channelCreate":
                channelCreate(body, replies);
                break;
            case "channelSubscribe":
                channelSubscribe(body, replies);
                break;
            case "channelUnsubscribe":
                channelUnsubscribe(body, replies);
                break;
            case "channelRemoveOwned":
                channelRemoveOwned(body, replies);
                break;
            case "startChannelChat":
                startChannelChat(body, replies);
                break;
            case "postChannelComment":
                postChannelComment(body, replies);
                break;
            case "requestChannelPostDelete":
            case "requestChannelCommentDelete":
                channelDelete(request.equals("requestChannelCommentDelete"), body, replies);
                break;
            case "flagChannel":
            case "unflagChannel":
                changeChannel(body.optString("uri"), new JSONObject().put("flagged", request.equals("flagChannel")), replies);
                break;
            case "channelFavourite":
                changeChannel(body.optString("channelUri"), new JSONObject().put("favorite", body.optBoolean("isFavourite")), replies);
                break;
            case "channelHideUpdate":
                changeChannel(body.optString("channelUri"), new JSONObject().put("hideUpdate", body.optBoolean("hideUpdate")), replies);
                break;
            case "flagChannelPost":
            case "unflagChannelPost":
            case "flagChannelPostComment":
            case "unflagChannelPostComment":
            case "channelIgnorePostFlag":
            case "channelIgnorePostCommentFlag":
                flagPost(request, body, replies);
                break;
            case "channelMarkPostAsHyped":
                hypePost(body, replies);
                break;
            case "channelBlockUser":
                channelBlockUser(body, replies);
                break;
            case "personalMessageBroadcast":
                feedUpdate(new JSONObject().put("type", "PersonalMessage").put("newData", body.optString("text")), replies);
                break;
            case "sharePhoto":
                feedUpdate(new JSONObject().put("type", "SharedPhoto").put("path", keptPhoto(body.optString("path")))
                        .put("description", body.optString("description")).put("sharedPhotoState", "Sent"), replies);
                break;
            case "updateFeedLike":
                updateFeedLike(body, replies);
                break;
            case "authorizeApp":
                authorizeApp(body, replies);
                break;
            case "partnerAppAdd":
                partnerAppAdd(body, replies);
                break;
            case "search":
                search(body, replies);
                break;
            case "searchCloudDirectory":
                searchCloudDirectory(body, replies);
                break;
            case "getVirtualGoodsContent":
                virtualGoodsContent(body, replies);
                break;
            default:
                break;
        }
        return replies;
    }

    /**
     * The elements of a list with an id (one group's, one channel's, one category's): those whose
     * named fields, joined by a space, make the id, or else those holding the id in a field.
     */
    private static JSONArray ofList(String type, JSONArray list, String id) {
        if (id.isEmpty()) {
            return list;
        }
        JSONArray found = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            JSONObject element = list.optJSONObject(i);
            if (LIST_ID_FIELDS.containsKey(type) ? id.equals(joined(element, LIST_ID_FIELDS.get(type), " ")) : holds(element, id)) {
                found.put(element);
            }
        }
        return found;
    }

    private static boolean holds(JSONObject element, String value) {
        for (Iterator<String> it = element.keys(); it.hasNext(); ) {
            if (value.equals(String.valueOf(element.opt(it.next())))) {
                return true;
            }
        }
        return false;
    }

    private static String joined(JSONObject element, List<String> fields, String separator) {
        StringBuilder joined = new StringBuilder();
        for (String field : fields) {
            joined.append(joined.length() > 0 ? separator : "").append(element.optString(field));
        }
        return joined.toString();
    }

    /**
     * A page of a paged list: in the list's order (by its sparse ids), the elements within the asked
     * bounds (both inclusive), up to the limit; a page asked below a maximum alone is the one
     * nearest it. The answer gives the page's bounds and the list's size, then one sparseChunk
     * marked last; no elements give no bounds (the list's end).
     */
    private void sparseElements(String channel, JSONObject body, JSONArray list, List<byte[]> replies) throws JSONException {
        String type = body.optString("type");
        List<JSONObject> ordered = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            ordered.add(list.getJSONObject(i));
        }
        ordered.sort((a, b) -> sparseId(channel, type, a).compareTo(sparseId(channel, type, b)));
        if (body.has("maxId") && !body.has("minId")) {
            Collections.reverse(ordered);
        }
        JSONArray found = new JSONArray();
        String min = null;
        String max = null;
        for (JSONObject element : ordered) {
            String id = sparseId(channel, type, element);
            if (found.length() < body.optInt("limit", Integer.MAX_VALUE)
                    && id.compareTo(body.optString("minId", id)) >= 0 && id.compareTo(body.optString("maxId", id)) <= 0) {
                found.put(element);
                min = min == null || id.compareTo(min) < 0 ? id : min;
                max = max == null || id.compareTo(max) > 0 ? id : max;
            }
        }
        replies.add(reply("sparseElements", head(body).putOpt("minId", min).putOpt("maxId", max).put("estimatedTotal", list.length())));
        replies.add(reply("sparseChunk", head(body).put("elements", found).put("last", true)));
    }

    private String sparseId(String channel, String type, JSONObject element) {
        return SPARSE_ID_FIELDS.containsKey(type) ? joined(element, SPARSE_ID_FIELDS.get(type), "|")
                : element.optString(keys(channel, type, element).get(0));
    }

    // Chats

    /**
     * Adds the text (with its priority, and its timer, if it has one) to each target's conversation as an outgoing message;
     * a user target (a broadcast) gets their 1:1 chat. A timer is kept as an ephemeralMetaData element that the message names.
     */
    private void textMessage(JSONObject body, List<byte[]> replies) throws JSONException {
        JSONArray to = body.optJSONArray("to");
        for (int i = 0; to != null && i < to.length(); i++) {
            JSONObject ephemeral = null;
            if (body.has("ephemeral")) {
                JSONObject metaData = new JSONObject().put("id", freshUri("", list("Core", "ephemeralMetaData"), "id"))
                        .put("viewTime", body.getJSONObject("ephemeral").opt("viewTime"));
                list("Core", "ephemeralMetaData").put(metaData);
                replies.add(update("listAdd", "ephemeralMetaData", null, metaData));
                ephemeral = new JSONObject().put("ephemeralMetaDataId", metaData.getString("id"));
            }
            addOutgoing(to.getString(i), new JSONObject().put("message", body.optString("text")).put("type", "Text")
                    .putOpt("ephemeral", ephemeral).putOpt("priority", body.opt("priority")), replies);
        }
        save();
    }

    /**
     * Sends the file to each target's conversation: a picture as a picture transfer, another file as
     * a file transfer, each with its transfer's element, done; the message carries the description.
     */
    private void fileTransferSend(JSONObject body, List<byte[]> replies) throws JSONException {
        String path = body.optString("path");
        String contentType = URLConnection.guessContentTypeFromName(path);
        boolean picture = contentType != null && contentType.startsWith("image/");
        String type = picture ? "picture" : "fileTransfer";
        long size = new File(path).length();
        JSONArray to = body.optJSONArray("to");
        for (int i = 0; to != null && i < to.length(); i++) {
            String id = freshUri("", list("Core", type), "id");
            JSONObject transfer = new JSONObject().put("id", id).put("incoming", false).put("userUri", localUri())
                    .put("description", body.optString("description")).putOpt("contentType", contentType).put("totalSize", size)
                    .put("currentSize", size);
            if (picture) {
                transfer.put("largestPicturePath", path).put("smallestPicturePath", path).put("status", "Idle").put("success", true);
            } else {
                transfer.put("path", path).put("fileName", new File(path).getName()).put("size", size).put("progress", 100).put("status", "Done");
            }
            list("Core", type).put(transfer);
            replies.add(update("listAdd", type, null, transfer));
            addOutgoing(to.getString(i), new JSONObject().put("message", body.optString("description"))
                    .put("type", picture ? "PictureTransfer" : "FileTransfer").put(picture ? "pictureTransferId" : "fileTransferId", id), replies);
        }
        save();
    }

    /** The message, from the own user, added to the target's conversation (a user's: their 1:1 chat); its last message and count follow. */
    private void addOutgoing(String target, JSONObject message, List<byte[]> replies) throws JSONException {
        JSONObject conversation = find(list("Core", "conversation"), "conversationUri", target);
        if (conversation == null) {
            conversation = oneToOne(target, replies);
        }
        String uri = conversation.getString("conversationUri");
        String id = String.valueOf(conversation.optLong("lastMessage", 0) + 1);
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        message.put("conv", lastSegment(uri)).put("id", id).put("incoming", false).put("senderUri", localUri())
                .put("status", "Sent").put("timestamp", now);
        list("Core", "message").put(message);
        replies.add(update("listAdd", "message", null, message));
        replies.add(change("Core", "conversation", "conversationUri", uri, new JSONObject().put("lastMessage", id)
                .put("messageTimestamp", now).put("numMessages", String.valueOf(conversation.optLong("numMessages", 0) + 1))));
    }

    /** The user's 1:1 conversation, made when there is none. */
    private JSONObject oneToOne(String userUri, List<byte[]> replies) throws JSONException {
        JSONArray conversations = list("Core", "conversation");
        for (int i = 0; i < conversations.length(); i++) {
            if (isOneToOne(conversations.getJSONObject(i), userUri)) {
                return conversations.getJSONObject(i);
            }
        }
        return newConversation(freshUri("bbmpim://conversation/", conversations, "conversationUri"),
                new JSONArray().put(userUri), new JSONObject(), replies);
    }

    private static boolean isOneToOne(JSONObject conversation, String userUri) {
        JSONArray participants = conversation.optJSONArray("participants");
        return !conversation.optBoolean("isConference") && participants != null && participants.length() == 1
                && userUri.equals(participants.optString(0));
    }

    /** The app names the chat (the 1:1 chat it found with the invitee, else a new one): a new one is made. */
    private void startChat(JSONObject body, List<byte[]> replies) throws JSONException {
        String uri = body.getString("conversationUri");
        String user = invitee(body.optJSONObject("invitee"));
        if (find(list("Core", "conversation"), "conversationUri", uri) == null && user != null) {
            newConversation(uri, new JSONArray().put(user), new JSONObject(), replies);
            save();
        }
    }

    private void startConference(JSONObject body, List<byte[]> replies) throws JSONException {
        newConversation(body.getString("conversationUri"), invitees(body.optJSONArray("invitees")),
                new JSONObject().put("isConference", true).put("subject", body.optString("subject"))
                        .put("isProtected", body.optBoolean("protect")).put("isTeamChat", body.optBoolean("teamChat")), replies);
        save();
    }

    private void inviteToConference(JSONObject body, List<byte[]> replies) throws JSONException {
        String uri = body.getString("conversationUri");
        JSONObject conversation = find(list("Core", "conversation"), "conversationUri", uri);
        if (conversation == null) {
            return;
        }
        JSONArray participants = new JSONArray(conversation.optJSONArray("participants") == null ? "[]" : conversation.getJSONArray("participants").toString());
        JSONArray invited = invitees(body.optJSONArray("invitees"));
        for (int i = 0; i < invited.length(); i++) {
            participants.put(invited.getString(i));
            addParticipant(uri, invited.getString(i), replies);
        }
        replies.add(change("Core", "conversation", "conversationUri", uri, new JSONObject().put("participants", participants)));
        save();
    }

    /** The chat ended, or (with several people) left: it is no longer among the user's chats. */
    private void stopConversation(JSONObject body, List<byte[]> replies) throws JSONException {
        String uri = body.getString("conversationUri");
        JSONObject conversation = find(list("Core", "conversation"), "conversationUri", uri);
        if (conversation != null) {
            remove(list("Core", "conversation"), conversation);
            replies.add(update("listRemove", "conversation", null, new JSONObject().put("conversationUri", uri)));
            save();
        }
    }

    private JSONObject newConversation(String uri, JSONArray participants, JSONObject fields, List<byte[]> replies) throws JSONException {
        JSONObject conversation = new JSONObject().put("conversationUri", uri).put("participants", participants)
                .put("isEnabled", true).put("lastMessage", "0").put("numMessages", "0").put("subject", "")
                .put("messageTimestamp", String.valueOf(System.currentTimeMillis() / 1000));
        for (Iterator<String> it = fields.keys(); it.hasNext(); ) {
            String name = it.next();
            conversation.put(name, fields.get(name));
        }
        list("Core", "conversation").put(conversation);
        replies.add(update("listAdd", "conversation", null, conversation));
        for (int i = 0; i < participants.length(); i++) {
            addParticipant(uri, participants.getString(i), replies);
        }
        return conversation;
    }

    private void addParticipant(String conversationUri, String userUri, List<byte[]> replies) throws JSONException {
        JSONObject participant = new JSONObject().put("conversationUri", conversationUri).put("userUri", userUri).put("state", "Active");
        list("Core", "participant").put(participant);
        replies.add(update("listAdd", "participant", null, participant));
    }

    /** The users the invitees name (by uri, else by one of their PINs); unknown ones are left out. */
    private JSONArray invitees(JSONArray invitees) {
        JSONArray users = new JSONArray();
        for (int i = 0; invitees != null && i < invitees.length(); i++) {
            String user = invitee(invitees.optJSONObject(i));
            if (user != null) {
                users.put(user);
            }
        }
        return users;
    }

    private String invitee(JSONObject invitee) {
        if (invitee == null || !invitee.optString("userUri").isEmpty()) {
            return invitee == null ? null : invitee.optString("userUri");
        }
        JSONObject user = userWithPin(invitee.optString("pin"));
        return user == null ? null : user.optString("uri");
    }

    private JSONObject userWithPin(String pin) {
        JSONArray users = list("Core", "user");
        for (int i = 0; i < users.length() && !pin.isEmpty(); i++) {
            JSONArray pins = users.optJSONObject(i).optJSONArray("pins");
            for (int k = 0; pins != null && k < pins.length(); k++) {
                if (pin.equalsIgnoreCase(pins.optString(k))) {
                    return users.optJSONObject(i);
                }
            }
        }
        return null;
    }

    /** The user who holds the custom PIN, as their vanityPin or among their PINs; none for an empty one. */
    private JSONObject holderOfVanityPin(String vanityPin) throws JSONException {
        JSONObject holder = userWithPin(vanityPin);
        JSONArray users = list("Core", "user");
        for (int i = 0; i < users.length() && holder == null && !vanityPin.isEmpty(); i++) {
            if (vanityPin.equalsIgnoreCase(users.getJSONObject(i).optString("vanityPin"))) {
                holder = users.getJSONObject(i);
            }
        }
        return holder;
    }

    /** A custom PIN resolves to the first PIN of the user who holds it (as their vanityPin or among their PINs). */
    private void resolveVanityPin(JSONObject body, List<byte[]> replies) throws JSONException {
        String vanityPin = body.optString("vanityPin");
        JSONObject holder = holderOfVanityPin(vanityPin);
        JSONArray pins = holder == null ? null : holder.optJSONArray("pins");
        JSONObject result = new JSONObject().put("vanityPin", vanityPin);
        if (pins != null && pins.length() > 0) {
            result.put("result", "Success").put("pin", pins.getString(0));
        } else {
            result.put("result", "NotFound");
        }
        replies.add(reply("resolveVanityPinResult", result));
    }

    /**
     * A PIN that is no custom PIN (6 to 8 letters, digits, - or _, not a PIN of 8 hex digits) is
     * invalid; a custom PIN that another user holds (as their vanityPin or among their PINs) is
     * refused; a free one becomes the own user's. An empty one clears the own custom PIN.
     */
    private void setVanityPin(JSONObject body, List<byte[]> replies) throws JSONException {
        String vanityPin = body.optString("vanityPin");
        if (!vanityPin.isEmpty() && (!vanityPin.matches("[-A-Za-z0-9_]{6,8}") || vanityPin.matches("[0-9A-Fa-f]{8}"))) {
            replies.add(reply("setVanityPinResult", new JSONObject().put("result", "Invalid")));
            return;
        }
        JSONObject holder = holderOfVanityPin(vanityPin);
        if (holder != null && !localUri().equals(holder.optString("uri"))) {
            replies.add(reply("setVanityPinResult", new JSONObject().put("result", "Refused")));
            return;
        }
        profileChange(new JSONObject().put("vanityPin", vanityPin), replies);
        replies.add(reply("setVanityPinResult", new JSONObject().put("result", "Success")));
    }

    /** Each participant's status of the message: the stored message's status and time. */
    private void getMessageStatus(JSONObject body, List<byte[]> replies) throws JSONException {
        String uri = body.optString("conversationUri");
        JSONObject conversation = find(list("Core", "conversation"), "conversationUri", uri);
        JSONObject message = null;
        JSONArray messages = list("Core", "message");
        for (int i = 0; i < messages.length() && message == null; i++) {
            JSONObject candidate = messages.getJSONObject(i);
            if (candidate.optString("conv").equals(lastSegment(uri)) && candidate.optString("id").equals(body.optString("messageId"))) {
                message = candidate;
            }
        }
        JSONArray details = new JSONArray();
        JSONArray participants = conversation == null ? null : conversation.optJSONArray("participants");
        for (int i = 0; message != null && participants != null && i < participants.length(); i++) {
            details.put(new JSONObject().put("userUri", participants.getString(i))
                    .put("status", message.optString("status")).put("timestamp", message.optLong("timestamp")));
        }
        replies.add(reply("getMessageStatusResult", new JSONObject().putOpt("cookie", body.opt("cookie"))
                .put("conversationUri", uri).put("messageId", body.optString("messageId")).put("statusDetails", details)));
    }

    // Chats, contacts and profile

    /** The location that the app added just before (by its uiId) gets that id and goes to each conversation named as the own location message. */
    private void locationSend(JSONObject body, List<byte[]> replies) throws JSONException {
        JSONObject location = find(list("Core", "location"), "uiId", body.optString("uiId"));
        if (location != null && !location.has("id")) {
            location.put("id", location.getString("uiId"));
        }
        JSONArray to = body.optJSONArray("to");
        for (int i = 0; location != null && to != null && i < to.length(); i++) {
            addOutgoing(to.getString(i), new JSONObject().put("message", location.optString("name")).put("type", "Location")
                    .put("locationId", location.getString("id")), replies);
        }
        save();
    }

    /** The fields go to the conversation's stored message with the id. */
    private void messageChange(JSONObject body, JSONObject fields, List<byte[]> replies) throws JSONException {
        String conv = lastSegment(body.optString("conversationUri"));
        JSONArray messages = list("Core", "message");
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.getJSONObject(i);
            if (message.optString("conv").equals(conv) && message.optString("id").equals(body.optString("id"))) {
                for (Iterator<String> it = fields.keys(); it.hasNext(); ) {
                    String name = it.next();
                    message.put(name, fields.get(name));
                }
                replies.add(update("listChange", "message", null, new JSONObject(fields.toString()).put("conv", conv).put("id", message.getString("id"))));
            }
        }
        save();
    }

    /** The messages of the conversations named (of all without a name) go. */
    private void clearMessageHistory(JSONObject body, List<byte[]> replies) throws JSONException {
        JSONArray uris = body.optJSONArray("conversationUris");
        List<String> convs = new ArrayList<>();
        for (int i = 0; uris != null && i < uris.length(); i++) {
            convs.add(lastSegment(uris.getString(i)));
        }
        JSONArray messages = list("Core", "message");
        for (int i = messages.length() - 1; i >= 0; i--) {
            JSONObject message = messages.getJSONObject(i);
            if (uris == null || convs.contains(message.optString("conv"))) {
                messages.remove(i);
                replies.add(update("listRemove", "message", null, new JSONObject().put("conv", message.optString("conv")).put("id", message.optString("id"))));
            }
        }
        save();
    }

    /** The message's context (a large message, a shared post, ...) is kept as a textMessageContext that the message names. */
    private void textMessageWithContext(JSONObject body, List<byte[]> replies) throws JSONException {
        JSONObject context = new JSONObject(body.toString());
        for (String field : new String[] {"text", "to", "priority"}) {
            context.remove(field);
        }
        context.put("id", freshUri("", list("Core", "textMessageContext"), "id"));
        list("Core", "textMessageContext").put(context);
        replies.add(update("listAdd", "textMessageContext", null, context));
        addOutgoing(body.optString("to"), new JSONObject().put("message", body.optString("text")).put("type", "TextWithContext")
                .put("textMessageContextId", context.getString("id")).putOpt("priority", body.opt("priority")), replies);
        save();
    }

    private void stickerMessage(JSONObject body, List<byte[]> replies) throws JSONException {
        JSONArray to = body.optJSONArray("to");
        for (int i = 0; to != null && i < to.length(); i++) {
            addOutgoing(to.getString(i), new JSONObject().put("message", body.optString("alternativeText")).put("type", "Sticker")
                    .put("stickerId", body.optString("stickerId")), replies);
        }
        save();
    }

    /**
     * A new invite of the own user (an email's link, an NFC tag): its id, and the invite, the own
     * user's PIN, the invite's type and its id as Base64; the core keeps it until it is sent or cancelled.
     */
    private void inviteCreate(JSONObject body, List<byte[]> replies) throws JSONException {
        String id = freshUri("invite", list("Core", "invite"), "id");
        JSONObject own = find(list("Core", "user"), "uri", localUri());
        JSONArray pins = own == null ? null : own.optJSONArray("pins");
        String invite = java.util.Base64.getEncoder().encodeToString((String.valueOf(pins == null ? "" : pins.optString(0))
                + " " + body.optString("type") + " " + id).getBytes(StandardCharsets.UTF_8));
        list("Core", "invite").put(new JSONObject().put("id", id).put("type", body.optString("type")).put("invite", invite).put("status", "Created"));
        replies.add(reply("inviteCreated", new JSONObject().put("id", id).put("invite", invite).put("type", body.optString("type"))));
        save();
    }

    /** A sent invite is marked sent; a cancelled one goes. */
    private void inviteFollowed(boolean sent, JSONObject body) throws JSONException {
        JSONObject invite = find(list("Core", "invite"), "id", body.optString("id"));
        if (invite != null && sent) {
            invite.put("status", "Sent");
        } else if (invite != null) {
            remove(list("Core", "invite"), invite);
        }
        save();
    }

    /** The contact goes (from the contacts, its categories, the user's isContact); with ignore, its invitations are blocked too. */
    private void contactRemove(JSONObject body, List<byte[]> replies) throws JSONException {
        String uri = body.optString("uri");
        JSONObject contact = find(list("Core", "contact"), "uri", uri);
        if (contact != null) {
            remove(list("Core", "contact"), contact);
            replies.add(update("listRemove", "contact", null, new JSONObject().put("uri", uri)));
        }
        for (JSONObject member = find(list("Core", "categoryContents"), "contactId", uri); member != null;
                member = find(list("Core", "categoryContents"), "contactId", uri)) {
            remove(list("Core", "categoryContents"), member);
            replies.add(update("listRemove", "categoryContents", member.optString("categoryId"), member));
        }
        if (find(list("Core", "user"), "uri", uri) != null) {
            replies.add(change("Core", "user", "uri", uri, new JSONObject().put("isContact", false)));
        }
        if (body.optBoolean("ignore")) {
            block(uri, "ContactInvitation", replies);
        }
        save();
    }

    /** The user of the PIN (a new user of that PIN and name when none holds it) is blocked for each type named. */
    private void addUserBlockedItem(JSONObject body, List<byte[]> replies) throws JSONException {
        JSONObject user = userWithPin(body.optString("pin"));
        if (user == null && !body.optString("pin").isEmpty()) {
            user = new JSONObject().put("uri", freshUri("bbmpim://user/id/", list("Core", "user"), "uri"))
                    .put("pins", new JSONArray().put(body.optString("pin"))).put("displayName", body.optString("displayName"));
            list("Core", "user").put(user);
            replies.add(update("listAdd", "user", null, user));
        }
        JSONArray types = body.optJSONArray("types");
        for (int i = 0; user != null && types != null && i < types.length(); i++) {
            block(user.getString("uri"), types.getString(i), replies);
        }
        save();
    }

    private void block(String userUri, String type, List<byte[]> replies) throws JSONException {
        JSONObject item = new JSONObject().put("userUri", userUri).put("type", type).put("typeUri", "");
        if (!apply("requestListAdd", "Core", "userBlockedItem", list("Core", "userBlockedItem"), item)) {
            replies.add(update("listAdd", "userBlockedItem", null, item));
        }
    }

    /** A chosen status (the global statusMessageId) puts its text and busy state on the own user. */
    private void statusChosen(JSONArray globals, List<byte[]> replies) throws JSONException {
        for (int k = 0; globals != null && k < globals.length(); k++) {
            JSONObject value = globals.getJSONObject(k).optJSONObject("value");
            JSONObject status = value == null || !"statusMessageId".equals(globals.getJSONObject(k).optString("name")) ? null
                    : find(list("Core", "status"), "id", value.optString("id"));
            if (status != null) {
                profileChange(new JSONObject().put("currentStatus", status.optString("status")).put("statusMessage", status.optString("status"))
                        .put("showBusy", status.optBoolean("showBusy")), replies);
            }
        }
    }

    /**
     * The picture becomes the own user's avatar: kept in the core's avatar dir under its hash,
     * which the own user then carries (no picture: no avatar); with autoDelete the file sent goes.
     */
    private void requestChangeAvatar(JSONObject body, List<byte[]> replies) throws JSONException {
        File from = new File(body.optString("file"));
        String hash = "";
        try {
            if (from.isFile()) {
                byte[] picture = Files.readAllBytes(from.toPath());
                hash = digest(new String(picture, StandardCharsets.ISO_8859_1));
                File avatar = new File(avatarDir(), hash);
                avatar.getParentFile().mkdirs();
                Files.write(avatar.toPath(), picture);
                if (body.optBoolean("autoDelete")) {
                    from.delete();
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Avatar not stored " + from, e);
        }
        profileChange(new JSONObject().put("avatarHash", hash), replies);
    }

    /** The user's avatar picture as the stream the app asked for (its stream id), else the stream's error. */
    private void requestAvatar(JSONObject body, List<byte[]> replies) throws JSONException {
        JSONObject user = find(list("Core", "user"), "uri", body.optString("userUri"));
        File avatar = user == null || user.optString("avatarHash").isEmpty() ? null : new File(avatarDir(), user.optString("avatarHash"));
        if (avatar == null || !avatar.isFile()) {
            replies.add(reply("streamError", new JSONObject().put("id", body.optString("streamId"))));
            return;
        }
        try {
            replies.add(("{\"stream\":{\"id\":\"" + body.optString("streamId") + "\",\"last\":true,\"value\":\""
                    + java.util.Base64.getEncoder().encodeToString(Files.readAllBytes(avatar.toPath())) + "\"}}").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("Avatar not read " + avatar, e);
        }
    }

    private File avatarDir() {
        JSONObject global = find(list("Core", "global"), "name", "avatarBaseDirectory");
        return new File(global == null ? "" : global.optString("value"));
    }

    // Profile and contacts

    /**
     * The sent fields go to the own user, in the user list and where the app looks the own user up as a contact.
     * A date of birth under the state's minimumAge (in years) is answered with the age error; any
     * other completes the date of birth validation and enables channels.
     */
    private void profileChange(JSONObject body, List<byte[]> replies) throws JSONException {
        for (String type : new String[] {"user", "contact"}) {
            if (find(list("Core", type), "uri", localUri()) != null) {
                replies.add(change("Core", type, "uri", localUri(), body));
            }
        }
        if (body.has("dateOfBirth") && Instant.ofEpochSecond(body.getLong("dateOfBirth")).atOffset(ZoneOffset.UTC).toLocalDate()
                .plusYears(state.optInt("minimumAge")).isAfter(LocalDate.now(ZoneOffset.UTC))) {
            replies.add(reply("dateOfBirthValidationError", new JSONObject().put("error", "AgeVerificationFailure")));
        } else if (body.has("dateOfBirth")) {
            for (JSONObject global : new JSONObject[] {new JSONObject().put("name", "dateOfBirthValidationState").put("value", "Complete"),
                    new JSONObject().put("name", "channelsState").put("value", new JSONObject().put("state", "Enabled"))}) {
                replies.add(update(apply("requestListChange", "Core", "global", list("Core", "global"), global) ? "listChange" : "listAdd", "global", null, global));
            }
        }
        save();
    }

    /**
     * An invitation sent to a PIN: an outgoing pending contact with its greeting, category and
     * question, of the user who holds the PIN (a PIN that no stored user holds becomes a user of
     * that PIN alone, which the PIN then names).
     */
    private void contactInvitation(JSONObject body, List<byte[]> replies) throws JSONException {
        String pin = body.optString("pin");
        JSONObject user = userWithPin(pin);
        if (user == null && !pin.isEmpty()) {
            user = new JSONObject().put("uri", freshUri("bbmpim://user/id/", list("Core", "user"), "uri")).put("pins", new JSONArray().put(pin));
            list("Core", "user").put(user);
            replies.add(update("listAdd", "user", null, user));
            JSONObject pinToUser = new JSONObject().put("pin", pin.toLowerCase(Locale.ROOT)).put("userUri", user.getString("uri"));
            list("Core", "pinToUser").put(pinToUser);
            replies.add(update("listAdd", "pinToUser", null, pinToUser));
        }
        JSONObject invitation = new JSONObject().put("id", freshUri("out", list("Core", "pendingContact"), "id")).put("incoming", false)
                .put("userUri", user == null ? "" : user.optString("uri")).put("greeting", body.optString("greeting"))
                .put("categoryId", body.optLong("categoryId")).put("inviteMethod", pin.isEmpty() ? "" : "Pin")
                .put("securityQuestion", body.optString("securityQuestion")).put("status", "New").put("read", true)
                .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        list("Core", "pendingContact").put(invitation);
        replies.add(update("listAdd", "pendingContact", null, invitation));
        save();
    }

    /**
     * Either answer removes the invitation; accepting makes its user a contact, declining with
     * ignore blocks the user's invitations. An invitation whose inviter set an answer is accepted
     * only with that answer (case aside): another one marks it BadPassword.
     */
    private void contactInvitationAnswer(boolean accept, JSONObject body, List<byte[]> replies) throws JSONException {
        JSONObject invitation = find(list("Core", "pendingContact"), "id", body.optString("id"));
        if (invitation == null) {
            return;
        }
        if (accept && !invitation.optString("answer").isEmpty() && !invitation.optString("answer").equalsIgnoreCase(body.optString("securityAnswer"))) {
            replies.add(change("Core", "pendingContact", "id", invitation.getString("id"), new JSONObject().put("status", "BadPassword")));
            save();
            return;
        }
        remove(list("Core", "pendingContact"), invitation);
        replies.add(update("listRemove", "pendingContact", null, new JSONObject().put("id", invitation.getString("id"))));
        String userUri = invitation.optString("userUri");
        if (accept && find(list("Core", "contact"), "uri", userUri) == null) {
            if (find(list("Core", "user"), "uri", userUri) == null) {
                JSONObject user = new JSONObject().put("uri", userUri);
                list("Core", "user").put(user);
                replies.add(update("listAdd", "user", null, user));
            }
            replies.add(change("Core", "user", "uri", userUri, new JSONObject().put("isContact", true)));
            JSONObject contact = new JSONObject(find(list("Core", "user"), "uri", userUri).toString());
            list("Core", "contact").put(contact);
            replies.add(update("listAdd", "contact", null, contact));
        }
        if (!accept && body.optBoolean("ignore")) {
            block(userUri, "ContactInvitation", replies);
        }
        save();
    }

    // Groups

    /** The message goes into the group chat as the own outgoing one; the chat's latest message follows. */
    private void groupMessageSend(JSONObject body, List<byte[]> replies) throws JSONException {
        String uri = body.optString("conversationMessagesUri");
        JSONObject conversation = find(list("Groups", "groupConversation"), "uri", uri);
        if (conversation == null) {
            return;
        }
        String id = String.valueOf(conversation.optLong("latestChatId", 0) + 1);
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        JSONObject message = new JSONObject().put("messageId", id).put("conv", lastSegment(uri)).put("incoming", false)
                .put("message", body.optString("message")).put("senderUri", localUri()).put("timestamp", now)
                .put("type", body.optString("type", "Text")).putOpt("quote", body.opt("quote")).putOpt("stickerId", body.opt("stickerId"))
                .put("messageKey", uri + "#" + id).putOpt("pictureUri", body.opt("pictureUri"));
        list("Groups", "groupChat").put(message);
        replies.add(update("listAdd", "groupChat", null, message));
        replies.add(change("Groups", "groupConversation", "uri", uri, new JSONObject().put("latestChatId", id)
                .put("latestMessageId", id).put("latestMessage", body.optString("message")).put("latestTimestamp", now)
                .put("numMessages", String.valueOf(conversation.optLong("numMessages", 0) + 1))));
        save();
    }

    /** A new group with the own user as its admin and its general chat; the group's add carries the request's cookie. */
    private void groupCreateNew(JSONObject body, List<byte[]> replies) throws JSONException {
        JSONObject group = new JSONObject().put("name", body.optString("name")).put("description", body.optString("description"))
                .put("isAdmin", true).put("allowNonAdminToInvite", body.optBoolean("allowNonAdminToInvite"))
                .put("isProtected", body.optBoolean("isProtected")).putOpt("passphrase", body.opt("passphrase"))
                .putOpt("icon", body.opt("icon")).putOpt("customIcon", body.opt("customIcon"));
        newGroup(group, body.optString("localizedGeneralDiscussionConversationName"), null, body.opt("cookie"), replies);
        save();
    }

    private void newGroup(JSONObject group, String chatName, String inviterUri, Object cookie, List<byte[]> replies) throws JSONException {
        String uri = freshUri("bbgroup://group/", list("Groups", "group"), "uri");
        group.put("uri", uri);
        JSONObject chat = new JSONObject().put("uri", chatUri(uri)).put("groupUri", uri).put("name", chatName)
                .put("defaultConversation", true).put("generalDiscussion", true).put("latestChatId", "0")
                .put("latestMessageId", "0").put("latestMessage", "").put("numMessages", "0");
        list("Groups", "groupConversation").put(chat);
        replies.add(update("listAdd", "groupConversation", null, chat));
        for (String member : new String[] {localUri(), inviterUri}) {
            if (member != null && !member.isEmpty()) {
                JSONObject element = new JSONObject().put("uri", member).put("groupUri", uri)
                        .put("isAdmin", member.equals(localUri()) && group.optBoolean("isAdmin"));
                list("Groups", "groupMember").put(element);
                replies.add(update("listAdd", "groupMember", uri, element));
            }
        }
        list("Groups", "group").put(group);
        replies.add(reply("listAdd", head("group", null).put("elements", new JSONArray().put(group)).putOpt("cookie", cookie)));
    }

    /** A new item of the group list, added by the own user. */
    private void groupListItemCreateNew(JSONObject body, List<byte[]> replies) throws JSONException {
        String listUri = body.optString("groupListUri");
        JSONObject groupList = find(list("Groups", "groupList"), "uri", listUri);
        if (groupList == null) {
            return;
        }
        String groupUri = groupList.optString("groupUri");
        JSONObject item = new JSONObject().put("itemId", freshUri(listUri + "/item/", list("Groups", "groupListItem"), "itemId"))
                .put("listUri", listUri).put("groupUri", groupUri).put("title", body.optString("itemName"))
                .put("priority", body.optString("priority")).put("status", body.optString("status")).put("addedByUri", localUri())
                .putOpt("assignedToUri", body.opt("assignedToContactUri")).putOpt("assignedToName", body.opt("assignedToString"))
                .putOpt("category", body.opt("category")).putOpt("dueTimestamp", body.opt("dueDate"));
        list("Groups", "groupListItem").put(item);
        replies.add(update("listAdd", "groupListItem", listUri, item));
        save();
    }

    /** Either answer removes the invitation; Accept adds its group, with the inviter among its members. */
    private void groupInvitationResponse(JSONObject body, List<byte[]> replies) throws JSONException {
        JSONObject invitation = find(list("Groups", "groupInvitation"), "invitationId", body.optString("invitationId"));
        if (invitation == null) {
            return;
        }
        remove(list("Groups", "groupInvitation"), invitation);
        replies.add(update("listRemove", "groupInvitation", null, new JSONObject().put("invitationId", invitation.getString("invitationId"))));
        if ("Accept".equals(body.optString("responseType"))) {
            newGroup(new JSONObject().put("name", invitation.optString("groupName")).put("description", invitation.optString("groupDescription"))
                    .put("isProtected", invitation.optBoolean("groupIsProtected")).put("isAdmin", false),
                    invitation.optString("groupName"), invitation.optString("inviterUri"), null, replies);
        }
        save();
    }

    // Groups

    /** A new list of the group, started by the own user. */
    private void groupListStartNew(JSONObject body, List<byte[]> replies) throws JSONException {
        String groupUri = body.optString("groupUri");
        if (find(list("Groups", "group"), "uri", groupUri) == null) {
            return;
        }
        JSONObject groupList = new JSONObject().put("uri", freshUri(groupUri + "/list/", list("Groups", "groupList"), "uri"))
                .put("groupUri", groupUri).put("name", body.optString("name"));
        list("Groups", "groupList").put(groupList);
        replies.add(update("listAdd", "groupList", groupUri, groupList));
        save();
    }

    /** The list goes, with its items. */
    private void groupListDelete(JSONObject body, List<byte[]> replies) throws JSONException {
        String listUri = body.optString("groupListUri");
        JSONObject groupList = find(list("Groups", "groupList"), "uri", listUri);
        if (groupList == null) {
            return;
        }
        removeAll("groupListItem", "listUri", listUri, listUri, replies, "itemId");
        remove(list("Groups", "groupList"), groupList);
        replies.add(update("listRemove", "groupList", groupList.optString("groupUri"), new JSONObject().put("uri", listUri)));
        save();
    }

    /**
     * An item of the list: an edit sets the fields it names (an empty one stays as it is), a
     * delete marks it deleted and a restore unmarks it; a delete that removes the deleted item
     * takes it off the list.
     */
    private void groupListItemEdit(String request, JSONObject body, List<byte[]> replies) throws JSONException {
        String listUri = body.optString("groupListUri");
        JSONArray items = list("Groups", "groupListItem");
        JSONObject item = null;
        for (int i = 0; i < items.length() && item == null; i++) {
            JSONObject candidate = items.getJSONObject(i);
            if (listUri.equals(candidate.optString("listUri")) && body.optString("itemId").equals(candidate.optString("itemId"))) {
                item = candidate;
            }
        }
        if (item == null) {
            return;
        }
        JSONObject fields = new JSONObject();
        if (request.equals("groupListItemDelete") && body.optBoolean("removeDeletedItem")) {
            remove(items, item);
            replies.add(update("listRemove", "groupListItem", listUri, new JSONObject().put("itemId", item.getString("itemId"))));
        } else if (!request.equals("groupListItemEdit")) {
            fields.put("deleted", request.equals("groupListItemDelete"));
        } else {
            String[] names = {"itemName", "title", "priority", "priority", "status", "status", "category", "category",
                    "assignedToContactUri", "assignedToUri", "assignedToString", "assignedToName", "dueDate", "dueTimestamp"};
            for (int i = 0; i < names.length; i += 2) {
                if (!body.optString(names[i]).isEmpty()) {
                    fields.put(names[i + 1], body.get(names[i]));
                }
            }
        }
        if (fields.length() > 0) {
            replies.add(changed("groupListItem", listUri, item, "itemId", fields.put("lastEditedByUri", localUri())));
        }
        save();
    }

    /** The own user's comment on a group list. */
    private void groupListDiscuss(JSONObject body, List<byte[]> replies) throws JSONException {
        String listUri = body.optString("groupListUri");
        if (find(list("Groups", "groupList"), "uri", listUri) == null) {
            return;
        }
        JSONObject comment = new JSONObject().put("messageId", freshUri("", list("Groups", "groupListComment"), "messageId"))
                .put("listUri", listUri).put("text", body.optString("message")).put("userId", localUri())
                .put("date", System.currentTimeMillis() / 1000);
        list("Groups", "groupListComment").put(comment);
        replies.add(update("listAdd", "groupListComment", listUri, comment));
        save();
    }

    /** The member's admin flag; the own user's is also the group's. */
    private void groupMemberAdmin(String groupUri, String userUri, boolean admin, List<byte[]> replies) throws JSONException {
        JSONObject member = member(groupUri, userUri);
        if (member == null) {
            return;
        }
        replies.add(changed("groupMember", groupUri, member, "uri", new JSONObject().put("isAdmin", admin)));
        if (userUri.equals(localUri())) {
            replies.add(change("Groups", "group", "uri", groupUri, new JSONObject().put("isAdmin", admin)));
        }
        save();
    }

    private void groupMemberRemove(JSONObject body, List<byte[]> replies) throws JSONException {
        String groupUri = body.optString("groupUri");
        JSONObject member = member(groupUri, body.optString("contactUri"));
        if (member != null) {
            remove(list("Groups", "groupMember"), member);
            replies.add(update("listRemove", "groupMember", groupUri, new JSONObject().put("uri", member.getString("uri"))));
            save();
        }
    }

    private JSONObject member(String groupUri, String userUri) {
        JSONArray members = list("Groups", "groupMember");
        for (int i = 0; i < members.length(); i++) {
            JSONObject member = members.optJSONObject(i);
            if (groupUri.equals(member.optString("groupUri")) && userUri.equals(member.optString("uri"))) {
                return member;
            }
        }
        return null;
    }

    /** An invitation to the group sent to a PIN ("bbmpim://user/pin/PIN"), among the sent ones, named as the PIN's user. */
    private void groupMemberInvite(JSONObject body, List<byte[]> replies) throws JSONException {
        String groupUri = body.optString("groupUri");
        if (find(list("Groups", "group"), "uri", groupUri) == null) {
            return;
        }
        JSONObject user = userWithPin(lastSegment(body.optString("invitee")));
        JSONObject invitation = new JSONObject().put("invitationId", freshUri("sent", list("Groups", "groupInvitationSent"), "invitationId"))
                .put("groupUri", groupUri).put("pinUri", body.optString("invitee"))
                .put("displayName", user == null ? "" : user.optString("displayName")).put("timestamp", System.currentTimeMillis() / 1000);
        list("Groups", "groupInvitationSent").put(invitation);
        replies.add(update("listAdd", "groupInvitationSent", null, invitation));
        save();
    }

    private void groupInvitationSentRemove(JSONObject body, List<byte[]> replies) throws JSONException {
        removeAll("groupInvitationSent", "invitationId", body.optString("invitationId"), null, replies, "invitationId");
        save();
    }

    /** The group, its chats and its members go from this user's state, whether the user left it or deleted it. */
    private void groupLeave(JSONObject body, List<byte[]> replies) throws JSONException {
        String groupUri = body.optString("groupUri");
        JSONObject group = find(list("Groups", "group"), "uri", groupUri);
        if (group == null) {
            return;
        }
        removeAll("groupConversation", "groupUri", groupUri, null, replies, "uri");
        removeAll("groupMember", "groupUri", groupUri, groupUri, replies, "uri");
        remove(list("Groups", "group"), group);
        replies.add(update("listRemove", "group", null, new JSONObject().put("uri", groupUri)));
        save();
    }

    /** The group keeps the admin password, which a member then asks for admin rights with. */
    private void groupAdminSetPassword(JSONObject body) throws JSONException {
        JSONObject group = find(list("Groups", "group"), "uri", body.optString("groupUri"));
        if (group != null) {
            group.put("adminPassword", body.optString("setAdministratorPassword"));
            save();
        }
    }

    /** The group's own admin password makes the own user an admin; any other is refused. */
    private void groupAdminRequestByPassword(JSONObject body, List<byte[]> replies) throws JSONException {
        String groupUri = body.optString("groupUri");
        JSONObject group = find(list("Groups", "group"), "uri", groupUri);
        boolean accepted = group != null && !group.optString("adminPassword").isEmpty()
                && group.optString("adminPassword").equals(body.optString("password"));
        JSONObject member = member(groupUri, localUri());
        if (accepted && member != null) {
            replies.add(changed("groupMember", groupUri, member, "uri", new JSONObject().put("isAdmin", true)));
        }
        if (accepted) {
            replies.add(change("Groups", "group", "uri", groupUri, new JSONObject().put("isAdmin", true)));
            save();
        }
        replies.add(reply("groupAdminRequestByPasswordResponse", new JSONObject().put("groupUri", groupUri).put("isPasswordAccepted", accepted)));
    }

    private void groupCustomIconChange(JSONObject body, List<byte[]> replies) throws JSONException {
        String groupUri = body.optString("groupUri");
        if (find(list("Groups", "group"), "uri", groupUri) != null) {
            replies.add(change("Groups", "group", "uri", groupUri,
                    new JSONObject().put("customIcon", body.optBoolean("deleteCustomIcon") ? "" : body.optString("customIcon"))));
            save();
        }
    }

    /** A new chat in the group, added with the request's cookie. */
    private void groupConversationStart(JSONObject body, List<byte[]> replies) throws JSONException {
        String groupUri = body.optString("groupUri");
        if (find(list("Groups", "group"), "uri", groupUri) == null) {
            return;
        }
        JSONObject chat = new JSONObject().put("uri", chatUri(groupUri))
                .put("groupUri", groupUri).put("name", body.optString("name")).put("defaultConversation", false)
                .put("latestChatId", "0").put("latestMessageId", "0").put("latestMessage", "").put("numMessages", "0");
        list("Groups", "groupConversation").put(chat);
        replies.add(reply("listAdd", head("groupConversation", null).put("elements", new JSONArray().put(chat)).putOpt("cookie", body.opt("cookie"))));
        save();
    }

    /**
     * A new chat's uri in the form the app reads, "bbgpim://group/N/conversation/M": M is a last
     * segment that no chat holds yet, as the app finds a chat's messages by it.
     */
    private String chatUri(String groupUri) {
        JSONArray chats = list("Groups", "groupConversation");
        int n = chats.length() + 1;
        for (int i = 0; i < chats.length(); i++) {
            if (lastSegment(chats.optJSONObject(i).optString("uri")).equals(String.valueOf(n))) {
                n++;
                i = -1;
            }
        }
        return "bbgpim://group/" + lastSegment(groupUri) + "/conversation/" + n;
    }

    /** The chat's messages go, and a deleted chat leaves the chat list; the group's chat itself stays. */
    private void groupConversationClear(boolean delete, JSONObject body, List<byte[]> replies) throws JSONException {
        String uri = body.optString("conversationUri");
        if (find(list("Groups", "groupConversation"), "uri", uri) == null) {
            return;
        }
        removeAll("groupChat", "conv", lastSegment(uri), null, replies, "conv", "messageId");
        JSONObject fields = new JSONObject().put("latestMessage", "").put("numMessages", "0");
        replies.add(change("Groups", "groupConversation", "uri", uri, delete ? fields.put("latestTimestamp", "0") : fields));
        save();
    }

    private void groupConversationOptionsEdit(JSONObject body, List<byte[]> replies) throws JSONException {
        String uri = body.optString("conversationUri");
        if (find(list("Groups", "groupConversation"), "uri", uri) != null) {
            replies.add(change("Groups", "groupConversation", "uri", uri, new JSONObject().put("keepMessagesFor", body.optString("keepMessagesFor"))));
            save();
        }
    }

    /** A message of the chat, by its key: deleted, it goes; recalled, it stays marked so. */
    private void groupMessageDelete(boolean recall, JSONObject body, List<byte[]> replies) throws JSONException {
        JSONObject message = find(list("Groups", "groupChat"), "messageKey", body.optString("messageKey"));
        if (message == null) {
            return;
        }
        JSONObject key = new JSONObject().put("conv", message.get("conv")).put("messageId", message.get("messageId"));
        if (recall) {
            message.put("state", "Recalled");
            replies.add(update("listChange", "groupChat", null, key.put("state", "Recalled")));
        } else {
            remove(list("Groups", "groupChat"), message);
            replies.add(update("listRemove", "groupChat", null, key));
        }
        save();
    }

    /**
     * The picture made ready for upload: a thumbnail, at most THUMBNAIL_SIZE pixels a side, written
     * as PNG into the app's temp dir; the answer names both, or why the picture can't go.
     */
    private void groupPictureResizeForUpload(JSONObject body, List<byte[]> replies) throws JSONException {
        String path = body.optString("picturePath");
        File picture = new File(path);
        JSONObject answer = new JSONObject().put("groupUri", body.optString("groupUri")).put("picturePath", path);
        try {
            BufferedImage image = picture.isFile() ? ImageIO.read(picture) : null;
            if (image == null) {
                answer.put("status", picture.isFile() ? "FailedWrongPictureType" : "FailedFileDoesNotExist");
            } else {
                double scale = Math.min(1, (double) THUMBNAIL_SIZE / Math.max(image.getWidth(), image.getHeight()));
                int width = Math.max(1, (int) (image.getWidth() * scale));
                int height = Math.max(1, (int) (image.getHeight() * scale));
                BufferedImage thumbnail = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
                thumbnail.createGraphics().drawImage(image.getScaledInstance(width, height, Image.SCALE_SMOOTH), 0, 0, null);
                File out = new File(body.optString("tempDir"), "thumbnail-" + picture.getName() + ".png");
                out.getParentFile().mkdirs();
                ImageIO.write(thumbnail, "png", out);
                answer.put("status", "Succeeded").put("picturePathThumbnail", out.getAbsolutePath());
            }
        } catch (IOException e) {
            answer.put("status", "FailedFileAccessError");
        }
        replies.add(reply("groupPictureResizeForUploadResponse", answer));
    }

    /** The picture among the group's, shared by the own user; with a chat named, its message goes there too. */
    private void groupPictureShare(JSONObject body, List<byte[]> replies) throws JSONException {
        String groupUri = body.optString("groupUri");
        if (find(list("Groups", "group"), "uri", groupUri) == null) {
            return;
        }
        long now = System.currentTimeMillis() / 1000;
        JSONObject picture = new JSONObject().put("uri", freshUri(groupUri + "/picture/", list("Groups", "groupPicture"), "uri"))
                .put("groupUri", groupUri).put("path", body.optString("picturePath"))
                .put("thumbnailPath", body.optString("picturePathThumbnail", body.optString("picturePath")))
                .put("caption", body.optString("caption")).put("userUri", localUri()).put("commentsEnabled", true)
                .put("timestamp", now).put("createdTime", now).put("lastActivityTime", now);
        list("Groups", "groupPicture").put(picture);
        replies.add(update("listAdd", "groupPicture", groupUri, picture));
        if (body.has("conversationUri")) {
            groupMessageSend(new JSONObject().put("conversationMessagesUri", body.getString("conversationUri"))
                    .put("message", body.optString("alternateText")).put("type", "Photo").put("pictureUri", picture.getString("uri")), replies);
        }
        save();
    }

    /** The picture goes, with its comments. */
    private void groupPictureDelete(JSONObject body, List<byte[]> replies) throws JSONException {
        JSONObject picture = find(list("Groups", "groupPicture"), "uri", body.optString("pictureUri"));
        if (picture == null) {
            return;
        }
        String uri = picture.getString("uri");
        removeAll("groupPictureComment", "pictureUri", uri, uri, replies, "messageId");
        remove(list("Groups", "groupPicture"), picture);
        replies.add(update("listRemove", "groupPicture", picture.optString("groupUri"), new JSONObject().put("uri", uri)));
        save();
    }

    /** The own user's comment under the picture; a like is a comment marked as one, and the picture shows as liked. */
    private void groupPictureCommentAdd(boolean like, JSONObject body, List<byte[]> replies) throws JSONException {
        String pictureUri = body.optString("pictureUri");
        JSONObject picture = find(list("Groups", "groupPicture"), "uri", pictureUri);
        if (picture == null) {
            return;
        }
        JSONObject comment = new JSONObject().put("messageId", freshUri("", list("Groups", "groupPictureComment"), "messageId"))
                .put("pictureUri", pictureUri).put("message", body.optString("message")).put("userUri", localUri())
                .put("timestamp", System.currentTimeMillis() / 1000).put("isFavourite", like);
        list("Groups", "groupPictureComment").put(comment);
        replies.add(update("listAdd", "groupPictureComment", pictureUri, comment));
        if (like) {
            replies.add(changed("groupPicture", picture.optString("groupUri"), picture, "uri", new JSONObject().put("liked", true)));
        }
        save();
    }

    /** The own user's like of the picture goes. */
    private void groupPictureFavoriteTagRemove(JSONObject body, List<byte[]> replies) throws JSONException {
        String pictureUri = body.optString("pictureUri");
        JSONObject picture = find(list("Groups", "groupPicture"), "uri", pictureUri);
        if (picture == null) {
            return;
        }
        JSONArray comments = list("Groups", "groupPictureComment");
        for (int i = comments.length() - 1; i >= 0; i--) {
            JSONObject comment = comments.getJSONObject(i);
            if (pictureUri.equals(comment.optString("pictureUri")) && comment.optBoolean("isFavourite") && localUri().equals(comment.optString("userUri"))) {
                comments.remove(i);
                replies.add(update("listRemove", "groupPictureComment", pictureUri, new JSONObject().put("messageId", comment.get("messageId"))));
            }
        }
        replies.add(changed("groupPicture", picture.optString("groupUri"), picture, "uri", new JSONObject().put("liked", false)));
        save();
    }

    /**
     * A group event written through the list: a new one gets its uri and its group; the group's
     * upcoming events follow, holding each kept event whose end is to come.
     */
    private void groupEventWrite(String request, JSONObject body, JSONArray events, List<byte[]> replies) throws JSONException {
        String groupUri = body.optString("id");
        JSONArray upcoming = list("Groups", "groupEventsUpcoming");
        for (int i = 0; i < events.length(); i++) {
            JSONObject event = events.getJSONObject(i);
            if (request.equals("requestListAdd") && !event.has("uri")) {
                event.put("uri", freshUri(groupUri + "/event/", list("Groups", "groupCalendarAppointment"), "uri")).put("groupUri", groupUri);
            }
            removeAll("groupEventsUpcoming", "uri", event.optString("uri"), groupUri, replies, "uri");
            if (!request.equals("requestListRemove") && event.optLong("end") > System.currentTimeMillis() / 1000) {
                JSONObject toCome = new JSONObject(event.toString()).put("groupUri", groupUri);
                upcoming.put(toCome);
                replies.add(update("listAdd", "groupEventsUpcoming", groupUri, toCome));
            }
        }
    }

    /** Removes each element of the Groups type whose field holds the value, telling the list with the id of each by its key fields. */
    private void removeAll(String type, String field, String value, String id, List<byte[]> replies, String... keys) throws JSONException {
        for (JSONObject element = find(list("Groups", type), field, value); element != null; element = find(list("Groups", type), field, value)) {
            remove(list("Groups", type), element);
            JSONObject removed = new JSONObject();
            for (String key : keys) {
                removed.put(key, element.get(key));
            }
            replies.add(update("listRemove", type, id, removed));
        }
    }

    /** Puts the fields on the stored element; returns the listChange, of the list with the id, of them with the element's key. */
    private static byte[] changed(String type, String id, JSONObject stored, String key, JSONObject fields) throws JSONException {
        JSONObject change = new JSONObject(fields.toString()).put(key, stored.get(key));
        for (Iterator<String> it = fields.keys(); it.hasNext(); ) {
            String name = it.next();
            stored.put(name, fields.get(name));
        }
        return update("listChange", type, id, change);
    }

    // Channels, apps, search, store

    /** The app's request names of a channel's fields (create, change) as the channel holds them. */
    private static JSONObject channelFields(JSONObject body) throws JSONException {
        JSONObject fields = new JSONObject(body.toString());
        String[] names = {"displayName", "name", "customStatus", "statusMessage", "phoneNumber", "phone", "contactEmailAddress", "email", "webAddress", "website", "officeHoursTimezone", "timeZoneId"};
        for (int i = 0; i < names.length; i += 2) {
            if (fields.has(names[i])) {
                fields.put(names[i + 1], fields.remove(names[i]));
            }
        }
        return fields;
    }

    /** A channel that the own user owns (and manages), among the local channels. */
    private void channelCreate(JSONObject body, List<byte[]> replies) throws JSONException {
        String uri = freshUri("bbmpim://channel/ex/C", list("Core", "channel"), "uri");
        JSONObject fields = channelFields(body);
        JSONObject channel = new JSONObject().put("uri", uri).put("name", fields.optString("name"))
                .put("description", body.optString("description")).put("isOwner", true).put("canManage", true).put("isPrivate", body.optBoolean("isPrivate"))
                .put("chatEnabled", body.optBoolean("chatEnabled")).put("commentsEnabled", body.optBoolean("commentsEnabled"))
                .put("searchable", body.optBoolean("searchable")).putOpt("phone", fields.opt("phone"))
                .putOpt("email", fields.opt("email")).putOpt("website", fields.opt("website"))
                .putOpt("location", body.opt("location")).put("creationTime", String.valueOf(System.currentTimeMillis()));
        list("Core", "channel").put(channel);
        replies.add(update("listAdd", "channel", null, channel));
        JSONObject local = new JSONObject().put("uri", uri);
        list("Core", "localChannel").put(local);
        replies.add(update("listAdd", "localChannel", null, local));
        save();
    }

    // Channels and feeds

    /** The stored channels whose name or description holds the query (case aside) become the search's results, each once. */
    private void searchChannels(String query) throws JSONException {
        JSONArray channels = list("Core", "channel");
        JSONArray results = list("Core", "searchedChannel");
        for (int i = 0; i < channels.length() && !query.isEmpty(); i++) {
            JSONObject channel = channels.getJSONObject(i);
            String text = (channel.optString("name") + "\n" + channel.optString("description")).toLowerCase(Locale.ROOT);
            JSONObject result = new JSONObject().put("uri", channel.optString("uri")).put("searchId", query);
            if (text.contains(query.toLowerCase(Locale.ROOT)) && !contains(results, result)) {
                results.put(result.put("id", freshUri("r", results, "id")));
            }
        }
        save();
    }

    /** A subscription: the channel among the local ones (told with the request's cookie), subscribed; an unknown or subscribed channel is an error. */
    private void channelSubscribe(JSONObject body, List<byte[]> replies) throws JSONException {
        String uri = body.optString("channelUri");
        JSONObject channel = find(list("Core", "channel"), "uri", uri);
        if (channel == null || channel.optBoolean("subscribed")) {
            replies.add(reply("channelSubscribeError", new JSONObject().putOpt("cookie", body.opt("cookie")).put("channelUri", uri)
                    .put("error", channel == null ? "ChannelNotFound" : "Alreadysubscribed")));
            return;
        }
        toggle("localChannel", null, new JSONObject().put("uri", uri), true, body.opt("cookie"), replies);
        replies.add(change("Core", "channel", "uri", uri, new JSONObject().put("subscribed", true)));
        save();
    }

    /** The channel leaves the local ones (told with the request's cookie) and is no longer subscribed. */
    private void channelUnsubscribe(JSONObject body, List<byte[]> replies) throws JSONException {
        String uri = body.optString("channelUri");
        if (find(list("Core", "channel"), "uri", uri) == null
                || !toggle("localChannel", null, new JSONObject().put("uri", uri), false, body.opt("cookie"), replies)) {
            replies.add(reply("channelUnsubscribeError", new JSONObject().putOpt("cookie", body.opt("cookie")).put("channelUri", uri)
                    .put("error", "AlreadyUnsubscribed")));
            return;
        }
        replies.add(change("Core", "channel", "uri", uri, new JSONObject().put("subscribed", false)));
        save();
    }

    /** An own channel removed: it leaves the local channels (told with the cookie) and the channels; one that is gone is AlreadyDeleted. */
    private void channelRemoveOwned(JSONObject body, List<byte[]> replies) throws JSONException {
        JSONObject channel = new JSONObject().put("uri", body.optString("channelUri"));
        if (!toggle("localChannel", null, channel, false, body.opt("cookie"), replies)) {
            replies.add(reply("listChange", head("localChannel", null).putOpt("cookie", body.opt("cookie"))
                    .put("elements", new JSONArray().put(new JSONObject(channel.toString()).put("mostRecentError", "AlreadyDeleted")))));
            return;
        }
        toggle("channel", null, channel, false, null, replies);
        save();
    }

    /** The chat with the channel's owner (the channel's chat user that the app names), made as startChat makes one. */
    private void startChannelChat(JSONObject body, List<byte[]> replies) throws JSONException {
        String uri = body.getString("conversationUri");
        if (find(list("Core", "conversation"), "conversationUri", uri) == null && !body.optString("invitee").isEmpty()) {
            newConversation(uri, new JSONArray().put(body.getString("invitee")), new JSONObject().put("isChannel", true), replies);
            save();
        }
    }

    /**
     * Each pending post is posted at once: the channel's post with its own id, on the channel's paged
     * list. The core keeps a channel's posts oldest to newest by time posted, in the order of their
     * keys (channelUri|id), so a new post's id follows each of its channel's earlier ones.
     */
    private void pendingPosts(JSONArray pending, List<byte[]> replies) throws JSONException {
        for (int k = 0; k < pending.length(); k++) {
            String id = freshId("p", "channelPost", "post");
            String last = "";
            JSONArray posts = list("Core", "channelPost");
            for (int i = 0; i < posts.length(); i++) {
                String earlier = posts.getJSONObject(i).optString("id");
                if (posts.getJSONObject(i).optString("channelUri").equals(pending.getJSONObject(k).optString("channelUri"))
                        && earlier.compareTo(last) > 0) {
                    last = earlier;
                }
            }
            id = last.compareTo(id) >= 0 ? last + id : id;
            String now = String.valueOf(System.currentTimeMillis());
            JSONObject post = new JSONObject(pending.getJSONObject(k).toString()).put("id", id)
                    .put("timePosted", now).put("timeUpdated", now).put("commentCount", "0");
            list("Core", "channelPost").put(post);
            page("channelPost", post, null, replies);
        }
        save();
    }

    /** The own user's comment on the post (a reply where it names its parent); the post's comment count follows; the comments' page carries the cookie. */
    private void postChannelComment(JSONObject body, List<byte[]> replies) throws JSONException {
        String channelUri = body.optString("channelUri");
        JSONObject channel = find(list("Core", "channel"), "uri", channelUri);
        JSONObject user = find(list("Core", "user"), "uri", localUri());
        JSONObject comment = new JSONObject().put("id", freshId("m", "channelPostComment", "comment")).put("channelUri", channelUri)
                .put("postId", body.optString("postId")).put("content", body.optString("content")).put("userUri", localUri())
                .put("userName", user == null ? "" : user.optString("displayName")).put("timestamp", String.valueOf(System.currentTimeMillis()))
                .put("fromChannelOwner", channel != null && channel.optBoolean("isOwner")).putOpt("parentId", body.opt("parentId"));
        list("Core", "channelPostComment").put(comment);
        commentCount(channelUri, body.optString("postId"), 1, replies);
        page("channelPostComment", comment, body.opt("cookie"), replies);
        save();
    }

    /** A post or a comment deleted, from its lists and the owner's reports; the answer's listRemove carries the cookie, a missing one is an error. */
    private void channelDelete(boolean comment, JSONObject body, List<byte[]> replies) throws JSONException {
        String channelUri = body.optString("channelUri");
        JSONObject key = new JSONObject().put("channelUri", channelUri).putOpt("postId", comment ? body.opt("postId") : null)
                .put("id", body.optString(comment ? "commentId" : "postId"));
        String paged = comment ? "channelPostComment" : "channelPost";
        JSONObject stored = null;
        for (int i = 0; i < list("Core", paged).length() && stored == null; i++) {
            stored = matches(list("Core", paged).getJSONObject(i), key, key.keys()) ? list("Core", paged).getJSONObject(i) : null;
        }
        boolean single = toggle(comment ? "comment" : "post", null, key, false, null, new ArrayList<byte[]>());
        if (stored == null && !single) {
            replies.add(reply(comment ? "channelDeleteCommentError" : "channelDeletePostError", new JSONObject()
                    .putOpt("cookie", body.opt("cookie")).put("error", "AlreadyDeleted")));
            return;
        }
        if (stored != null) {
            remove(list("Core", paged), stored);
            page(paged, stored, null, replies);
        }
        if (comment) {
            commentCount(channelUri, body.optString("postId"), -1, replies);
        }
        toggle(comment ? "flaggedChannelPostComment" : "flaggedChannelPost", channelUri, key, false, null, replies);
        replies.add(reply("listRemove", head(comment ? "comment" : "post", null).put("elements", new JSONArray().put(key))
                .putOpt("cookie", body.opt("cookie"))));
        save();
    }

    /**
     * A post or comment flagged by the user (or the flag taken back): its flag, and on an own
     * channel the owner's reports; the owner's ignoring a report takes it from the reports.
     */
    private void flagPost(String request, JSONObject body, List<byte[]> replies) throws JSONException {
        String channelUri = body.optString("channelUri");
        boolean comment = body.has("postId");
        boolean flag = request.startsWith("flag");
        JSONObject key = new JSONObject().put("channelUri", channelUri).putOpt("postId", body.opt("postId")).put("id", body.optString("id"));
        if (!request.startsWith("channelIgnore")) {
            changeWhere(comment ? "channelPostComment" : "channelPost", true, key, new JSONObject().put("flagged", flag), replies);
            changeWhere(comment ? "comment" : "post", false, key, new JSONObject().put("flagged", flag), replies);
        }
        JSONObject channel = find(list("Core", "channel"), "uri", channelUri);
        if (channel != null && channel.optBoolean("isOwner")) {
            // The reports ask for the flagged one by its key, among the single comments or posts.
            String single = comment ? "comment" : "post";
            JSONArray paged = list("Core", comment ? "channelPostComment" : "channelPost");
            for (int i = 0; flag && i < paged.length() && !contains(list("Core", single), key); i++) {
                if (matches(paged.getJSONObject(i), key, key.keys())) {
                    toggle(single, null, new JSONObject(paged.getJSONObject(i).toString()), true, null, replies);
                }
            }
            toggle(comment ? "flaggedChannelPostComment" : "flaggedChannelPost", channelUri, key, flag, null, replies);
        }
        save();
    }

    /** The own hype of a post, its like count following. */
    private void hypePost(JSONObject body, List<byte[]> replies) throws JSONException {
        JSONObject post = post(body.optString("channelUri"), body.optString("postId"));
        boolean hype = body.optBoolean("hype");
        if (post != null && post.optBoolean("hyped") != hype) {
            changePost(body.optString("channelUri"), body.optString("postId"), new JSONObject().put("hyped", hype)
                    .put("likeCount", String.valueOf(post.optLong("likeCount") + (hype ? 1 : -1))), replies);
            save();
        }
    }

    /** The comment's author blocked (or unblocked) on the channel: each of their comments there. */
    private void channelBlockUser(JSONObject body, List<byte[]> replies) throws JSONException {
        JSONObject key = new JSONObject().put("channelUri", body.optString("channelUri")).put("postId", body.optString("postId"))
                .put("id", body.optString("commentId"));
        for (String type : new String[] {"channelPostComment", "comment"}) {
            for (int i = 0; i < list("Core", type).length(); i++) {
                if (matches(list("Core", type).getJSONObject(i), key, key.keys())) {
                    JSONObject author = new JSONObject().put("channelUri", key.get("channelUri")).put("userUri", list("Core", type).getJSONObject(i).optString("userUri"));
                    changeWhere("channelPostComment", true, author, new JSONObject().put("isBlocked", body.optBoolean("block")), replies);
                    changeWhere("comment", false, author, new JSONObject().put("isBlocked", body.optBoolean("block")), replies);
                    save();
                    return;
                }
            }
        }
    }

    /** An update of the own user, now, on the recent updates that the Feeds tab lists. */
    private void feedUpdate(JSONObject update, List<byte[]> replies) throws JSONException {
        update.put("id", freshUri("u", list("Core", "recentUpdate"), "id")).put("userUri", localUri())
                .put("timestamp", String.valueOf(System.currentTimeMillis()));
        list("Core", "recentUpdate").put(update);
        replies.add(update("listAdd", "recentUpdate", null, update));
        save();
    }

    /** A shared photo as the core keeps it: a copy of the picture it was handed, under its home dir by its content's hash. */
    private String keptPhoto(String path) {
        File from = new File(path);
        if (!from.isFile()) {
            return path;
        }
        try {
            byte[] picture = Files.readAllBytes(from.toPath());
            File kept = new File(new File(file.getParentFile(), "sharedPhotos"), digest(new String(picture, StandardCharsets.ISO_8859_1)) + "-" + from.getName());
            kept.getParentFile().mkdirs();
            Files.write(kept.toPath(), picture);
            return kept.getPath();
        } catch (IOException e) {
            throw new IllegalStateException("Shared photo not stored " + from, e);
        }
    }

    /** The own like of an update: its like and count, and the own user among its likes. */
    private void updateFeedLike(JSONObject body, List<byte[]> replies) throws JSONException {
        String id = body.optString("id");
        JSONObject update = find(list("Core", "recentUpdate"), "id", id);
        boolean liked = body.optBoolean("isLiked");
        if (update != null && update.optBoolean("isLiked") != liked) {
            replies.add(change("Core", "recentUpdate", "id", id, new JSONObject().put("isLiked", liked)
                    .put("likeCount", update.optLong("likeCount") + (liked ? 1 : -1))));
            toggle("feedLike", null, new JSONObject().put("recentUpdateId", id).put("userUri", localUri()), liked, null, replies);
            save();
        }
    }

    private void changeChannel(String uri, JSONObject fields, List<byte[]> replies) throws JSONException {
        if (find(list("Core", "channel"), "uri", uri) != null) {
            replies.add(change("Core", "channel", "uri", uri, fields));
            save();
        }
    }

    /** The stored post, from the channel's paged list or else the single posts. */
    private JSONObject post(String channelUri, String id) throws JSONException {
        JSONObject key = new JSONObject().put("channelUri", channelUri).put("id", id);
        for (String type : new String[] {"channelPost", "post"}) {
            for (int i = 0; i < list("Core", type).length(); i++) {
                if (matches(list("Core", type).getJSONObject(i), key, key.keys())) {
                    return list("Core", type).getJSONObject(i);
                }
            }
        }
        return null;
    }

    private void changePost(String channelUri, String id, JSONObject fields, List<byte[]> replies) throws JSONException {
        JSONObject key = new JSONObject().put("channelUri", channelUri).put("id", id);
        changeWhere("channelPost", true, key, fields, replies);
        changeWhere("post", false, key, fields, replies);
    }

    private void commentCount(String channelUri, String postId, int by, List<byte[]> replies) throws JSONException {
        JSONObject post = post(channelUri, postId);
        if (post != null) {
            changePost(channelUri, postId, new JSONObject().put("commentCount", String.valueOf(Math.max(0, post.optLong("commentCount") + by))), replies);
        }
    }

    /**
     * Puts the fields on each stored element of the type that holds the key's fields, telling the
     * app: a paged list (a channel's posts, a post's comments) by a sparseChange of its list.
     */
    private void changeWhere(String type, boolean paged, JSONObject key, JSONObject fields, List<byte[]> replies) throws JSONException {
        JSONArray list = list("Core", type);
        for (int i = 0; i < list.length(); i++) {
            JSONObject element = list.getJSONObject(i);
            if (matches(element, key, key.keys())) {
                for (Iterator<String> it = fields.keys(); it.hasNext(); ) {
                    String name = it.next();
                    element.put(name, fields.get(name));
                }
                replies.add(paged ? reply("sparseChange", head(type, pagedListId(type, element)).put("elements", new JSONArray().put(element)))
                        : update("listChange", type, null, element));
            }
        }
    }

    /**
     * One element's page of its paged list, as the core tells the list of an element added or
     * (no longer stored) removed: bounds at its sparse id, the list's size, a chunk of it or none.
     */
    private void page(String type, JSONObject element, Object cookie, List<byte[]> replies) throws JSONException {
        String id = pagedListId(type, element);
        String sparseId = sparseId("Core", type, element);
        boolean stored = contains(list("Core", type), element);
        replies.add(reply("sparseElements", head(type, id).put("minId", sparseId).put("maxId", sparseId)
                .put("estimatedTotal", ofList(type, list("Core", type), id).length()).putOpt("cookie", cookie)));
        replies.add(reply("sparseChunk", head(type, id).put("elements", stored ? new JSONArray().put(element) : new JSONArray()).put("last", true)));
    }

    /** A channel's posts are listed by the channel, a post's comments by "channelUri postId". */
    private static String pagedListId(String type, JSONObject element) {
        return LIST_ID_FIELDS.containsKey(type) ? joined(element, LIST_ID_FIELDS.get(type), " ") : element.optString("channelUri");
    }

    /**
     * Adds the element to the list, or removes the stored one that holds its fields, telling the
     * app with the cookie; returns whether the list changed.
     */
    private boolean toggle(String type, String id, JSONObject element, boolean add, Object cookie, List<byte[]> replies) throws JSONException {
        JSONArray list = list("Core", type);
        for (int i = 0; i < list.length(); i++) {
            if (matches(list.getJSONObject(i), element, element.keys())) {
                if (!add) {
                    list.remove(i);
                    replies.add(reply("listRemove", head(type, id).put("elements", new JSONArray().put(element)).putOpt("cookie", cookie)));
                }
                return !add;
            }
        }
        if (add) {
            list.put(new JSONObject(element.toString()));
            replies.add(reply("listAdd", head(type, id).put("elements", new JSONArray().put(element)).putOpt("cookie", cookie)));
        }
        return add;
    }

    private static boolean contains(JSONArray list, JSONObject element) {
        for (int i = 0; i < list.length(); i++) {
            if (matches(list.optJSONObject(i), element, element.keys())) {
                return true;
            }
        }
        return false;
    }

    /** A fresh id of the prefix that no element of either list holds (a post or comment stands in its paged list or among the single ones). */
    private String freshId(String prefix, String paged, String single) throws JSONException {
        JSONArray both = new JSONArray(list("Core", paged).toString());
        for (int i = 0; i < list("Core", single).length(); i++) {
            both.put(list("Core", single).get(i));
        }
        return freshUri(prefix, both, "id");
    }

    /**
     * An app that asks to connect: the first request needs the user's grant, naming the service and
     * the app (its name where the state holds the app, else its package); the request sent after
     * the user allows it, with that service, gets the app's code. Service and code are digests of
     * what the app sent, so the same app on the same package and signature gets the same ones.
     */
    private void authorizeApp(JSONObject body, List<byte[]> replies) throws JSONException {
        String serviceId = digest(body.optString("appId"), body.optString("packageName"), body.optString("fingerprint"));
        JSONObject response = new JSONObject();
        if (!body.has("serviceId")) {
            JSONObject app = find(list("Core", "partnerApp"), "appId", body.optString("appId"));
            response.put("grantRequired", true).put("serviceId", serviceId).put("appProperties", new JSONObject()
                    .put("displayName", app != null && app.has("displayName") ? app.getString("displayName") : body.optString("packageName")));
        } else if (serviceId.equals(body.optString("serviceId"))) {
            response.put("code", digest(serviceId, body.optString("fingerprint"), "code"));
        } else {
            response.put("error", "GeneralError");
        }
        replies.add(reply("authorizeAppResponse", new JSONObject().putOpt("cookie", body.opt("cookie")).put("response", response)));
    }

    /** The first 16 hex digits of the SHA-256 digest of the parts, each ended by a newline. */
    private static String digest(String... parts) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            for (String part : parts) {
                sha.update((part + "\n").getBytes(StandardCharsets.UTF_8));
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : sha.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.substring(0, 16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An app that the state doesn't hold is added as not registered. */
    private void partnerAppAdd(JSONObject body, List<byte[]> replies) throws JSONException {
        String appId = body.optString("appId");
        if (find(list("Core", "partnerApp"), "appId", appId) == null) {
            JSONObject app = new JSONObject().put("appId", appId).put("isRegistered", false);
            list("Core", "partnerApp").put(app);
            replies.add(update("listAdd", "partnerApp", null, app));
            save();
        }
        replies.add(reply("partnerAppAddResponse", new JSONObject().put("appId", appId).put("result", "Success")));
    }

    /** The 1:1 chats of the users and contacts whose name holds the text, and the conferences whose subject holds it (case aside). */
    private void search(JSONObject body, List<byte[]> replies) throws JSONException {
        JSONArray elements = new JSONArray();
        JSONArray conversations = list("Core", "conversation");
        String text = body.optString("text").toLowerCase(Locale.ROOT);
        for (int i = 0; i < conversations.length() && !text.isEmpty(); i++) {
            JSONObject conversation = conversations.getJSONObject(i);
            if (conversation.optBoolean("isConference") && conversation.optString("subject").toLowerCase(Locale.ROOT).contains(text)) {
                elements.put(new JSONObject().put("conversationUri", conversation.getString("conversationUri"))
                        .put("identifier", conversation.getString("subject")).put("type", "Subject"));
            }
        }
        for (JSONObject user : usersNamed(body.optString("text"))) {
            for (int i = 0; i < conversations.length(); i++) {
                if (isOneToOne(conversations.getJSONObject(i), user.optString("uri"))) {
                    elements.put(new JSONObject().put("conversationUri", conversations.getJSONObject(i).getString("conversationUri"))
                            .put("identifier", user.optString("displayName")).put("type", "DisplayName"));
                }
            }
        }
        replies.add(reply("searchResult", new JSONObject().putOpt("cookie", body.opt("cookie")).put("elements", elements)));
    }

    /** The directory's entries of the users and contacts whose name holds the query. */
    private void searchCloudDirectory(JSONObject body, List<byte[]> replies) throws JSONException {
        JSONArray users = new JSONArray();
        for (JSONObject user : usersNamed(body.optString("query"))) {
            String name = user.optString("displayName");
            int space = name.indexOf(' ');
            JSONObject org = user.optJSONObject("org") != null ? user.getJSONObject("org") : new JSONObject();
            JSONArray pins = user.optJSONArray("pins");
            users.put(new JSONObject().put("uri", user.optString("uri"))
                    .put("firstName", org.optString("firstName", space < 0 ? name : name.substring(0, space)))
                    .put("lastName", org.optString("lastName", space < 0 ? "" : name.substring(space + 1)))
                    .put("email", user.optString("emailAddress")).put("regId", user.optLong("regId", -1))
                    .putOpt("pin", pins == null ? null : pins.optString(0, null)));
        }
        replies.add(reply("cloudDirectoryResults", new JSONObject().putOpt("cookie", body.opt("cookie"))
                .put("result", "Success").put("total", users.length()).put("users", users)));
    }

    /** The users and contacts (each once) whose display name or nickname holds the text, case aside. */
    private List<JSONObject> usersNamed(String text) {
        List<JSONObject> found = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (String type : new String[] {"contact", "user"}) {
            JSONArray users = list("Core", type);
            for (int i = 0; i < users.length() && !text.isEmpty(); i++) {
                JSONObject user = users.optJSONObject(i);
                String names = (user.optString("displayName") + "\n" + user.optString("nickname")).toLowerCase(Locale.ROOT);
                if (names.contains(text.toLowerCase(Locale.ROOT)) && !seen.contains(user.optString("uri"))) {
                    seen.add(user.optString("uri"));
                    found.add(user);
                }
            }
        }
        return found;
    }

    /** The state's content of the asked type, written to a file under the core's home dir; the answer names its path. */
    private void virtualGoodsContent(JSONObject body, List<byte[]> replies) throws JSONException {
        String type = body.optString("type");
        JSONObject content = state.optJSONObject("virtualGoodsContent") == null ? null
                : state.getJSONObject("virtualGoodsContent").optJSONObject(type);
        JSONObject answer = new JSONObject().putOpt("cookie", body.opt("cookie")).put("type", type);
        if (content == null) {
            replies.add(reply("virtualGoodsContent", answer.put("result", "Failure").put("path", "")));
            return;
        }
        File out = new File(file.getParentFile(), "virtualGoods-" + type + ".json");
        try {
            Files.write(out.toPath(), content.toString(2).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("Content not written " + out, e);
        }
        replies.add(reply("virtualGoodsContent", answer.put("result", "Success").put("path", out.getAbsolutePath())));
    }

    // Helpers

    /** The own user's uri, as the "localUri" global holds it. */
    private String localUri() {
        JSONObject global = find(list("Core", "global"), "name", "localUri");
        return global == null ? "" : global.optString("value");
    }

    private static JSONObject find(JSONArray list, String field, String value) {
        for (int i = 0; i < list.length(); i++) {
            JSONObject element = list.optJSONObject(i);
            if (element != null && value.equals(element.optString(field, null))) {
                return element;
            }
        }
        return null;
    }

    private static void remove(JSONArray list, JSONObject element) {
        for (int i = 0; i < list.length(); i++) {
            if (list.opt(i) == element) {
                list.remove(i);
                return;
            }
        }
    }

    /** The prefix and the first number from the list's size on that no element's field holds yet. */
    private static String freshUri(String prefix, JSONArray list, String field) {
        int n = list.length() + 1;
        while (find(list, field, prefix + n) != null) {
            n++;
        }
        return prefix + n;
    }

    private static String lastSegment(String uri) {
        return uri.substring(uri.lastIndexOf('/') + 1);
    }

    /** Applies the fields to the stored element with the key; returns the app's listChange of them. */
    private byte[] change(String channel, String type, String key, String value, JSONObject fields) throws JSONException {
        JSONObject stored = find(list(channel, type), key, value);
        JSONObject changed = new JSONObject().put(key, value);
        for (Iterator<String> it = fields.keys(); it.hasNext(); ) {
            String name = it.next();
            stored.put(name, fields.get(name));
            changed.put(name, fields.get(name));
        }
        return update("listChange", type, null, changed);
    }

    /** One element's listAdd, listChange or listRemove, of the list with the type and id. */
    private static byte[] update(String name, String type, String id, JSONObject element) throws JSONException {
        return reply(name, head(type, id).put("elements", new JSONArray().put(element)));
    }

    /** Applies one element of a list write; returns whether the list held it. */
    private boolean apply(String request, String channel, String type, JSONArray list, JSONObject element) throws JSONException {
        int at = -1;
        List<String> keys = keys(channel, type, element);
        for (int i = 0; i < list.length() && at < 0 && !keys.isEmpty(); i++) {
            if (matches(list.getJSONObject(i), element, keys.iterator())) {
                at = i;
            }
        }
        if (request.equals("requestListRemove")) {
            if (at >= 0) {
                list.remove(at);
            }
        } else if (at < 0 && (request.equals("requestListAdd") || type.equals("global"))) {
            list.put(new JSONObject(element.toString()));
        } else if (at >= 0) {
            JSONObject stored = list.getJSONObject(at);
            for (Iterator<String> it = element.keys(); it.hasNext(); ) {
                String name = it.next();
                stored.put(name, element.get(name));
            }
        }
        return at >= 0;
    }

    private static boolean matches(JSONObject element, JSONObject wanted, Iterator<String> names) {
        if (wanted == null) {
            return true;
        }
        while (names.hasNext()) {
            String name = names.next();
            // A boolean that the element lacks counts as false.
            Object value = element.has(name) || !(wanted.opt(name) instanceof Boolean) ? element.opt(name) : Boolean.FALSE;
            if (value == null || !String.valueOf(value).equals(String.valueOf(wanted.opt(name)))) {
                return false;
            }
        }
        return true;
    }

    /** The key fields of a type: as the file names them or the app asked for it, else as the core keys the type, else name, id or uri, else the uris sent. */
    private List<String> keys(String channel, String type, JSONObject element) {
        List<String> keys = new ArrayList<>();
        JSONArray named = state.optJSONObject("keys") == null || state.optJSONObject("keys").optJSONObject(channel) == null
                ? null : state.optJSONObject("keys").optJSONObject(channel).optJSONArray(type);
        for (int i = 0; named != null && i < named.length(); i++) {
            keys.add(named.optString(i));
        }
        if (keys.isEmpty() && KEY_FIELDS.containsKey(type)) {
            keys.addAll(KEY_FIELDS.get(type));
        }
        for (String name : new String[] {"name", "id", "uri"}) {
            if (keys.isEmpty() && element.has(name)) {
                keys.add(name);
            }
        }
        for (Iterator<String> it = element.keys(); keys.isEmpty() && it.hasNext(); ) {
            String name = it.next();
            if (name.endsWith("Uri")) {
                keys.add(name);
            }
        }
        return keys;
    }

    private void learnKeys(String channel, String type, JSONObject asked) throws JSONException {
        JSONObject keys = state.optJSONObject("keys") != null ? state.getJSONObject("keys") : new JSONObject();
        JSONObject ofChannel = keys.optJSONObject(channel) != null ? keys.getJSONObject(channel) : new JSONObject();
        if (!ofChannel.has(type)) {
            JSONArray names = new JSONArray();
            for (Iterator<String> it = asked.keys(); it.hasNext(); ) {
                names.put(it.next());
            }
            state.put("keys", keys.put(channel, ofChannel.put(type, names)));
        }
    }

    private JSONArray list(String channel, String type) {
        try {
            if (state.optJSONObject(channel) == null) {
                state.put(channel, new JSONObject());
            }
            JSONObject lists = state.getJSONObject(channel);
            if (lists.optJSONArray(type) == null) {
                lists.put(type, new JSONArray());
            }
            return lists.getJSONArray(type);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The type and, when the request named one, the id of the list a reply is about. */
    private static JSONObject head(JSONObject body) throws JSONException {
        return head(body.optString("type"), body.optString("id", null));
    }

    private static JSONObject head(String type, String id) throws JSONException {
        return new JSONObject().put("type", type).putOpt("id", id);
    }

    private static byte[] reply(String name, JSONObject body) throws JSONException {
        return new JSONObject().put(name, body).toString().getBytes(StandardCharsets.UTF_8);
    }

    private void save() {
        try {
            Files.write(file.toPath(), state.toString(2).getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Core state not written " + file, e);
        }
    }
}
