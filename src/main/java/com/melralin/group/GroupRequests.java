/*
 * Static builders that forward their arguments unchanged, in the order given, to one request
 * constructor and return the new object; none of them sends anything. The built type is the
 * declared return type, and the method name does not encode it. Several names build the same type:
 * booleanSetting and newGroup both build GroupCreateNew, pictureCommentSetting and createList both
 * build GroupListStartNew, and complexSetting and createListItem both build
 * GroupListItemCreateNew.
 */
package com.melralin.group;

import java.util.List;

import org.json.JSONObject;

/**
 * Abstract and holding only static members, so it cannot be created with new; every builder call
 * allocates a fresh request object.
 */
public abstract class GroupRequests
{
    /**
     * GroupClearSplatGroupRequest has a package-private constructor, so code outside
     * com.melralin.group has to build it through this method.
     */
    public static GroupClearSplatGroupRequest clearSplatGroup(String groupUri, ClearSplatType splatType) { return new GroupClearSplatGroupRequest(groupUri, splatType); }
    /**
     * GroupConversationClearRequest's constructor is package-private, so this is how code in other
     * packages builds one.
     */
    public static GroupConversationClearRequest conversationClear(String conversationUri) { return new GroupConversationClearRequest(conversationUri); }
    public static GroupCreateNew booleanSetting(boolean value, String name) { return new GroupCreateNew(value, name); }
    public static GroupCustomIconChange pairSetting(String name, String value) { return new GroupCustomIconChange(name, value); }
    public static GroupInvitationResponse settingWithValue(String value, InvitationResponseType decline) { return new GroupInvitationResponse(value, decline); }
    /**
     * Builds GroupInvitationSentRemove from the conversation URI, whereas deleteConversation below
     * builds GroupConversationDeleteRequest from the same kind of argument.
     */
    public static GroupInvitationSentRemove conversationDelete(String conversationUri) { return new GroupInvitationSentRemove(conversationUri); }
    public static GroupLeave contactSetting(String contactId) { return new GroupLeave(contactId); }
    public static GroupListDelete pictureSetting(String listUri) { return new GroupListDelete(listUri); }
    /**
     * Arguments reach GroupListItemCreateNew in this order: list URI, title, priority, status;
     * createListItem passes the same four in the same order.
     */
    public static GroupListItemCreateNew complexSetting(String listUri, String title, ListItemPriority priority, ListItemStatus status) { return new GroupListItemCreateNew(listUri, title, priority, status); }
    /**
     * listSetting and itemSetting take the same two strings in the same order, list URI then item
     * ID, but build different request types.
     */
    public static GroupListItemDelete listSetting(String listUri, String itemId) { return new GroupListItemDelete(listUri, itemId); }
    public static GroupListItemEdit itemSetting(String listUri, String itemId) { return new GroupListItemEdit(listUri, itemId); }
    public static GroupListStartNew pictureCommentSetting(String listUri, String title) { return new GroupListStartNew(listUri, title); }
    public static GroupMemberAdminAdd updateSetting(String contactId, String listUri) { return new GroupMemberAdminAdd(contactId, listUri); }
    public static GroupMemberInvite calendarSetting(String listUri, String messageId) { return new GroupMemberInvite(listUri, messageId); }
    /**
     * Both strings go to GroupMessageDelete in the order received, inviteJson first.
     */
    public static GroupMessageDelete eventSetting(String inviteJson, String message) { return new GroupMessageDelete(inviteJson, message); }
    public static GroupMessageSend restoreSetting(String contactId, String messageId) { return new GroupMessageSend(contactId, messageId); }
    /**
     * Three strings pass through in order, contact ID, message, then pinNotificationsMaxCount,
     * which stays a string here.
     */
    public static GroupMessageRecall tripleSetting(String contactId, String message, String pinNotificationsMaxCount) { return new GroupMessageRecall(contactId, message, pinNotificationsMaxCount); }
    public static GroupPictureFavoriteTagRemove invitationSetting(String messageId) { return new GroupPictureFavoriteTagRemove(messageId); }
    public static GroupPictureFavoriteTagAdd memberSetting(String member) { return new GroupPictureFavoriteTagAdd(member); }
    /**
     * The three path pieces pass through in order: temporary path, permanent path without suffix,
     * then file suffix.
     */
    public static GroupPictureResizeForUpload tripleFlaggedSetting(String tempPath, String permanentPathWithoutSuffix, String fileSuffix) { return new GroupPictureResizeForUpload(tempPath, permanentPathWithoutSuffix, fileSuffix); }
    public static GroupPictureShare restoreStatusSetting(String listUri, String message) { return new GroupPictureShare(listUri, message); }
    public static GroupQRCodeGet updateIdSetting(String updateId) { return new GroupQRCodeGet(updateId); }
    /**
     * flagSetting and flaggedSetting both take a boolean, but flaggedSetting also takes a member
     * string and builds GroupPictureDelete.
     */
    public static GroupPersonalQRCodeDisplayed flagSetting(boolean value) { return new GroupPersonalQRCodeDisplayed(value); }
    public static GroupPictureDelete flaggedSetting(boolean value, String member) { return new GroupPictureDelete(value, member); }
    /**
     * jsonListSetting and jsonListSettingWithKey take identical arguments and differ only in the
     * built type, RequestListChange versus RequestListRemove; the list reference goes straight to
     * the constructor.
     */
    public static RequestListChange jsonListSetting(List<JSONObject> back, String client) { return new RequestListChange(back, client); }
    public static RequestListRemove jsonListSettingWithKey(List<JSONObject> back, String client) { return new RequestListRemove(back, client); }

    /*
     * The same builders under the names the screens call.
     */
    public static GroupCreateNew newGroup(boolean allowNonAdminsToInvite, String name) { return new GroupCreateNew(allowNonAdminsToInvite, name); }
    /**
     * The first argument is named groupUri here but listUri in pictureCommentSetting; both put it
     * first in the GroupListStartNew call.
     */
    public static GroupListStartNew createList(String groupUri, String name) { return new GroupListStartNew(groupUri, name); }
    public static GroupListItemCreateNew createListItem(String groupListUri, String itemName, ListItemPriority priority, ListItemStatus status) { return new GroupListItemCreateNew(groupListUri, itemName, priority, status); }
    /**
     * The constructor is public, so this builder only gives a second route to the same object.
     */
    public static GroupConversationDeleteRequest deleteConversation(String conversationUri) { return new GroupConversationDeleteRequest(conversationUri); }
}
