/*
 * Offers one static method per request type, and each method only creates and returns a new
 * request from its arguments. Many of the request constructors it calls are package-private, so
 * code outside the package builds those requests here and then adds optional fields with the
 * chainable setters on the returned object. Constructors such as BarcodeScreenStateRequest's call
 * toString on their enum argument, so passing null there throws NullPointerException.
 */
package com.melralin.model;

import java.util.List;

import org.json.JSONObject;

/**
 * Static factory methods for the requests.
 */
public abstract class RequestFactory {
    /**
     * Both values are required; browser user agent, cookie, fingerprint and package name are added
     * later through setters.
     */
    public static AuthorizeAppRequest authorizeApp(
            String appId,
            String grantVersion) {
        return new AuthorizeAppRequest(appId, grantVersion);
    }

    /**
     * state must not be null, because its toString is called at construction.
     */
    public static BarcodeScreenStateRequest barcodeScreenState(
            String hash,
            BarcodeScreenState state) {
        return new BarcodeScreenStateRequest(hash, state);
    }

    /**
     * type is Channel or Post; a post id can be added afterwards with setPostId.
     */
    public static ChannelClearNotificationsRequest channelClearNotifications(
            String channelUri,
            NotificationClearType type) {
        return new ChannelClearNotificationsRequest(channelUri, type);
    }

    /**
     * Arguments pass through in constructor order; the five booleans are positional, so a swap
     * compiles but stores the wrong flags.
     */
    public static ChannelCreateRequest channelCreate(
            String categoryId,
            boolean chatEnabled,
            boolean commentsEnabled,
            String displayName,
            String imagePath,
            boolean isPrivate,
            boolean searchable,
            boolean showMap) {
        return new ChannelCreateRequest(
                categoryId, chatEnabled, commentsEnabled,
                displayName, imagePath, isPrivate, searchable, showMap);
    }

    /**
     * Both values are required, and the request has no setters.
     */
    public static ChannelHideUpdateRequest channelHideUpdate(
            String channelUri,
            boolean hideUpdate) {
        return new ChannelHideUpdateRequest(channelUri, hideUpdate);
    }

    public static ChannelMarkAsVisitedRequest channelMarkAsVisited(
            String channelUri) {
        return new ChannelMarkAsVisitedRequest(channelUri);
    }

    /**
     * The argument order is channel URI, hype flag, then post id.
     */
    public static ChannelMarkPostAsHypedRequest channelMarkPostAsHyped(
            String channelUri,
            boolean hype,
            String postId) {
        return new ChannelMarkPostAsHypedRequest(channelUri, hype, postId);
    }

    public static ChannelMarkPostsAsReadRequest channelMarkPostsAsRead(
            String channelUri,
            List<String> ids) {
        return new ChannelMarkPostsAsReadRequest(channelUri, ids);
    }

    /**
     * A cookie can be chained onto the result with setCookie.
     */
    public static ChannelRemoveOwnedRequest channelRemoveOwned(
            String channelUri) {
        return new ChannelRemoveOwnedRequest(channelUri);
    }

    /**
     * reason becomes its string, so Search gives "search"; cookie and minAge are optional setters.
     */
    public static ChannelSubscribeRequest channelSubscribe(
            String channelUri,
            SubscribeReason reason) {
        return new ChannelSubscribeRequest(channelUri, reason);
    }

    /**
     * response becomes "Accept", "Deny" or, for Unspecified, an empty string.
     */
    public static ConferenceInvitationResponseRequest conferenceInvitationResponse(
            String requestId,
            ConferenceResponse response) {
        return new ConferenceInvitationResponseRequest(requestId, response);
    }

    /**
     * setSecurityAnswer on the result adds the optional answer.
     */
    public static ContactInvitationAcceptRequest contactInvitationAccept(String id) {
        return new ContactInvitationAcceptRequest(id);
    }

    /**
     * ignore and sendResponse are both required flags.
     */
    public static ContactInvitationDeleteRequest contactInvitationDelete(
            String id,
            boolean ignore,
            boolean sendResponse) {
        return new ContactInvitationDeleteRequest(id, ignore, sendResponse);
    }

    /**
     * An ignore flag can be chained afterwards with setIgnore.
     */
    public static ContactRemoveRequest contactRemove(String uri) {
        return new ContactRemoveRequest(uri);
    }

    /**
     * id becomes decimal text, so 42 is stored as "42".
     */
    public static DeleteMessageRequest deleteMessage(String conversationUri, long id) {
        return new DeleteMessageRequest(conversationUri, id);
    }

    public static FileTransferAcceptRequest fileTransferAccept(
            String id,
            String path) {
        return new FileTransferAcceptRequest(id, path);
    }

    /**
     * to is the list of recipients; all three arguments are required.
     */
    public static FileTransferSendRequest fileTransferSend(
            String description,
            String path,
            List<String> to) {
        return new FileTransferSendRequest(description, path, to);
    }

    /**
     * setCookie on the result adds an optional cookie.
     */
    public static GeneratePartnerTokenRequest generatePartnerToken(String appId) {
        return new GeneratePartnerTokenRequest(appId);
    }

    /**
     * Unlike most requests here, the cookie is a required argument rather than a setter.
     */
    public static GetVirtualGoodsContentRequest getVirtualGoodsContent(
            String cookie,
            VirtualGoodsContentType type) {
        return new GetVirtualGoodsContentRequest(cookie, type);
    }

    public static InviteCancelledRequest inviteCancelled(String id) {
        return new InviteCancelledRequest(id);
    }

    /**
     * type becomes "Nfc", "Email" or an empty string.
     */
    public static InviteCreateRequest inviteCreate(InviteCreateType type) {
        return new InviteCreateRequest(type);
    }

    /**
     * The type uses InviteReceivedType, a separate enum from InviteCreateType even though both
     * have the same constants.
     */
    public static InviteReceivedRequest inviteReceived(
            boolean autoAccept,
            String invite,
            InviteReceivedType type) {
        return new InviteReceivedRequest(autoAccept, invite, type);
    }

    public static InviteSentRequest inviteSent(String id) {
        return new InviteSentRequest(id);
    }

    /**
     * invitees are JSON objects; startConference takes the same kind of list alongside a subject.
     */
    public static InviteToConferenceRequest inviteToConference(
            String conversationUri,
            List<JSONObject> invitees) {
        return new InviteToConferenceRequest(conversationUri, invitees);
    }

    /**
     * The order is recipients first, then uiId.
     */
    public static LocationSendRequest locationSend(
            List<String> to,
            String uiId) {
        return new LocationSendRequest(to, uiId);
    }

    public static PersonalMessageBroadcastRequest personalMessageBroadcast(String id) {
        return new PersonalMessageBroadcastRequest(id);
    }

    public static PictureAcceptHigherQualityRequest pictureAcceptHigherQuality(String id) {
        return new PictureAcceptHigherQualityRequest(id);
    }

    public static PictureCancelRequest pictureCancel(String id) {
        return new PictureCancelRequest(id);
    }

    public static PictureRequestHigherQualityRequest pictureRequestHigherQuality(
            String id) {
        return new PictureRequestHigherQualityRequest(id);
    }

    /**
     * All four arguments are strings, in the order channel URI, id, post id, then parent id, so a
     * swap still compiles.
     */
    public static PostChannelCommentRequest postChannelComment(
            String channelUri,
            String id,
            String postId,
            String parentId) {
        return new PostChannelCommentRequest(channelUri, id, postId, parentId);
    }

    /**
     * Same argument shape as deleteMessage: a conversation URI and a long id.
     */
    public static RecallMessageRequest recallMessage(String conversationUri, long id) {
        return new RecallMessageRequest(conversationUri, id);
    }

    public static RequestChangeAvatarRequest requestChangeAvatar(String id) {
        return new RequestChangeAvatarRequest(id);
    }

    /**
     * ids is a list and categoryId is a long.
     */
    public static RequestChangeCategoryRequest requestChangeCategory(
            List<String> ids,
            long categoryId) {
        return new RequestChangeCategoryRequest(ids, categoryId);
    }

    /**
     * The four requestList methods share one shape: a list of JSON elements and an id.
     */
    public static RequestListAddRequest requestListAdd(
            List<JSONObject> elements,
            String id) {
        return new RequestListAddRequest(elements, id);
    }

    public static RequestListChangeRequest requestListChange(
            List<JSONObject> elements,
            String id) {
        return new RequestListChangeRequest(elements, id);
    }

    public static RequestListElementsRequest requestListElements(
            List<JSONObject> elements,
            String id) {
        return new RequestListElementsRequest(elements, id);
    }

    public static RequestListRemoveRequest requestListRemove(
            List<JSONObject> elements,
            String id) {
        return new RequestListRemoveRequest(elements, id);
    }

    /**
     * Three strings in the order conversation URI, cookie, then id.
     */
    public static RequestNewestTextMessagesRequest requestNewestTextMessages(
            String conversationUri,
            String cookie,
            String id) {
        return new RequestNewestTextMessagesRequest(conversationUri, cookie, id);
    }

    /**
     * Takes a long message id, as deleteMessage and recallMessage do.
     */
    public static ResendTextMessageRequest resendTextMessage(
            String conversationUri,
            long id) {
        return new ResendTextMessageRequest(conversationUri, id);
    }

    public static SearchRequest search(String query, String context) {
        return new SearchRequest(query, context);
    }

    /**
     * The message is passed as a JSONObject.
     */
    public static StartChatRequest startChat(String id, JSONObject message) {
        return new StartChatRequest(id, message);
    }

    public static StartConferenceRequest startConference(
            String subject,
            List<JSONObject> invitees) {
        return new StartConferenceRequest(subject, invitees);
    }

    /**
     * The order is id, uri, then the recipient list.
     */
    public static StickerMessageRequest stickerMessage(
            String id,
            String uri,
            List<String> to) {
        return new StickerMessageRequest(id, uri, to);
    }

    /**
     * The action comes before the conversation URI.
     */
    public static StopConversationRequest stopConversation(
            ConversationStopAction action,
            String conversationUri) {
        return new StopConversationRequest(action, conversationUri);
    }

    /**
     * Text comes first, then the recipient list.
     */
    public static TextMessageRequest textMessage(String text, List<String> to) {
        return new TextMessageRequest(text, to);
    }

    /**
     * Unlike textMessage, this takes one uri and a MessageContentType instead of a recipient list.
     */
    public static TextMessageWithContextRequest textMessageWithContext(
            String text,
            String uri,
            MessageContentType context) {
        return new TextMessageWithContextRequest(text, uri, context);
    }

    public static ValidatePurchaseRequest validatePurchase(String id) {
        return new ValidatePurchaseRequest(id);
    }

    public static WindowStateRequest windowState(WindowState state) {
        return new WindowStateRequest(state);
    }
}
