/*
 * Static builders that turn screen-level arguments into group request objects. Each call creates
 * one new request and passes the arguments to its constructor in the order received. Several
 * builders share one request type under different names, so a change to a request's constructor
 * touches every builder that calls it. No state is kept, so the builders can be called in any
 * order.
 */
package com.melralin.group;

import java.util.List;

import org.json.JSONObject;

/**
 * Group request support built on {@link GroupRequests}.
 */
public final class GroupsSupport extends GroupRequests {

    /*
     * The builders below carry the names the screens call; each builds the group request that does
     * what the name says.
     */

    public static GroupLeave leaveGroup(String groupUri) { return new GroupLeave(groupUri); }
    /**
     * Builds the same request as leaveGroup; both wrap only the group URI.
     */
    public static GroupLeave groupLeave(String groupUri) { return new GroupLeave(groupUri); }
    public static GroupMemberInvite createMemberInvite(String groupUri, String invitee) { return new GroupMemberInvite(groupUri, invitee); }
    /**
     * The contact URI comes before the group URI here, the reverse of createMemberInvite. A
     * swapped call still compiles, since both are Strings.
     */
    public static GroupMemberAdminAdd makeAdmin(String contactUri, String groupUri) { return new GroupMemberAdminAdd(contactUri, groupUri); }
    public static GroupMemberAdminAdd groupAdminAdd(String contactUri, String groupUri) { return new GroupMemberAdminAdd(contactUri, groupUri); }
    public static GroupMemberAdminAdd addAdminRequest(String contactUri, String groupUri) { return new GroupMemberAdminAdd(contactUri, groupUri); }
    public static GroupInvitationSentRemove cancelGroupInvite(String invitationId) { return new GroupInvitationSentRemove(invitationId); }
    /**
     * The invitation id and response type pass straight through; buildInvitationResponse below
     * builds the identical request.
     */
    public static GroupInvitationResponse createResponse(String invitationId, InvitationResponseType responseType) { return new GroupInvitationResponse(invitationId, responseType); }
    public static GroupInvitationResponse buildInvitationResponse(String invitationId, InvitationResponseType responseType) { return new GroupInvitationResponse(invitationId, responseType); }
    public static GroupClearSplatGroupRequest clearSplat(String groupUri, ClearSplatType splatType) { return new GroupClearSplatGroupRequest(groupUri, splatType); }
    /**
     * Builds a GroupQRCodeGet for the group URI; groupRequest below is the same builder.
     */
    public static GroupQRCodeGet getGroup(String groupUri) { return new GroupQRCodeGet(groupUri); }
    public static GroupQRCodeGet groupRequest(String groupUri) { return new GroupQRCodeGet(groupUri); }
    /**
     * The flag passes straight into GroupPersonalQRCodeDisplayed; newRequest is the same builder.
     */
    public static GroupPersonalQRCodeDisplayed withFlag(boolean displayed) { return new GroupPersonalQRCodeDisplayed(displayed); }
    public static GroupPersonalQRCodeDisplayed newRequest(boolean displayed) { return new GroupPersonalQRCodeDisplayed(displayed); }

    public static RequestListChange buildRequest(List<JSONObject> elements, String type) { return new RequestListChange(elements, type); }
    public static RequestListChange jsonListRequest(List<JSONObject> elements, String type) { return new RequestListChange(elements, type); }
    public static RequestListChange requestListChange(List<JSONObject> elements, String type) { return new RequestListChange(elements, type); }
    /**
     * This createMessage overload takes a JSON element list and builds a list change. The
     * two-String overload further down builds a GroupMessageSend instead. Java picks between them
     * by argument type, so a bare null first argument makes the call ambiguous and it fails to
     * compile.
     */
    public static RequestListChange createMessage(List<JSONObject> elements, String type) { return new RequestListChange(elements, type); }
    /**
     * Add and remove take the same parameters as buildRequest but build RequestListAdd and
     * RequestListRemove instead of RequestListChange.
     */
    public static RequestListAdd add(List<JSONObject> elements, String type) { return new RequestListAdd(elements, type); }
    public static RequestListRemove remove(List<JSONObject> elements, String type) { return new RequestListRemove(elements, type); }

    public static GroupListStartNew newListAdd(String groupUri, String name) { return new GroupListStartNew(groupUri, name); }
    public static GroupListDelete listRemove(String groupListUri) { return new GroupListDelete(groupListUri); }
    /**
     * Priority and status are set when the item is created, whereas the edit builders below carry
     * only the list URI and item id.
     */
    public static GroupListItemCreateNew listItemAdd(String groupListUri, String itemName, ListItemPriority priority, ListItemStatus status) { return new GroupListItemCreateNew(groupListUri, itemName, priority, status); }
    public static GroupListItemEdit listItemChange(String groupListUri, String itemId) { return new GroupListItemEdit(groupListUri, itemId); }
    public static GroupListItemEdit setItemStatus(String groupListUri, String itemId) { return new GroupListItemEdit(groupListUri, itemId); }
    public static GroupListItemDelete listItemRemove(String groupListUri, String itemId) { return new GroupListItemDelete(groupListUri, itemId); }
    public static GroupListItemDelete buildListItemRemoveRequest(String groupListUri, String itemId) { return new GroupListItemDelete(groupListUri, itemId); }
    public static GroupListItemDelete deleteItem(String groupListUri, String itemId) { return new GroupListItemDelete(groupListUri, itemId); }

    /**
     * Takes two Strings, the conversation messages URI and then the text; screenshotNotice builds
     * the identical request.
     */
    public static GroupMessageSend createMessage(String conversationMessagesUri, String message) { return new GroupMessageSend(conversationMessagesUri, message); }
    public static GroupMessageSend screenshotNotice(String conversationMessagesUri, String message) { return new GroupMessageSend(conversationMessagesUri, message); }
    public static GroupMessageDelete deleteMessageRequest(String conversationUri, String messageKey) { return new GroupMessageDelete(conversationUri, messageKey); }
    /**
     * The alternate text comes first, ahead of the conversation URI and message key.
     */
    public static GroupMessageRecall recallMessageRequest(String alternateText, String conversationUri, String messageKey) { return new GroupMessageRecall(alternateText, conversationUri, messageKey); }
    public static GroupConversationDeleteRequest endChat(String conversationUri) { return new GroupConversationDeleteRequest(conversationUri); }
    public static GroupConversationDeleteRequest createConversationDelete(String conversationUri) { return new GroupConversationDeleteRequest(conversationUri); }

    /**
     * The localOnly flag precedes the picture URI.
     */
    public static GroupPictureDelete groupPictureRequest(boolean localOnly, String pictureUri) { return new GroupPictureDelete(localOnly, pictureUri); }
    /**
     * The temp directory is passed through alongside the source path; the two resize builders are
     * identical.
     */
    public static GroupPictureResizeForUpload pictureResize(String groupUri, String picturePath, String tempDir) { return new GroupPictureResizeForUpload(groupUri, picturePath, tempDir); }
    public static GroupPictureResizeForUpload groupPictureResize(String groupUri, String picturePath, String tempDir) { return new GroupPictureResizeForUpload(groupUri, picturePath, tempDir); }
    public static GroupPictureShare pictureShare(String groupUri, String picturePath) { return new GroupPictureShare(groupUri, picturePath); }
    public static GroupPictureShare groupPictureAdd(String groupUri, String picturePath) { return new GroupPictureShare(groupUri, picturePath); }
    public static GroupPictureFavoriteTagAdd createLikeMessage(String pictureUri) { return new GroupPictureFavoriteTagAdd(pictureUri); }
    public static GroupPictureFavoriteTagRemove createUnlikeMessage(String pictureUri) { return new GroupPictureFavoriteTagRemove(pictureUri); }
    /**
     * The icon value comes first, then the group URI.
     */
    public static GroupCustomIconChange buildIconRequest(String customIcon, String groupUri) { return new GroupCustomIconChange(customIcon, groupUri); }
    /**
     * The flag allowing non-admins to invite comes before the group name.
     */
    public static GroupCreateNew create(boolean allowNonAdminsToInvite, String name) { return new GroupCreateNew(allowNonAdminsToInvite, name); }
}
