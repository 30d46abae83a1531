package com.melralin.group;

import android.text.TextUtils;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.util.TriState;
import com.melralin.async.ObservableListValue;
import com.melralin.async.ObservableValue;
import com.melralin.messages.ProtocolConnection;
import com.melralin.chatlist.list.HistorySink;
import com.melralin.d.lists.ListBackedSource;
import com.melralin.d.lists.ListLoader;
import com.melralin.d.lists.ListSource;
import com.melralin.ui.ContactItem;
import com.melralin.util.ObjectUtils;
import com.melralin.util.ObservableMap;
import com.google.common.collect.MapMaker;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Provides queries on the local group store and the group settings.
 */
public final class GroupRepository extends GroupService {

    /**
     * Settings are stored globally in memory.
     */
    private final ObservableMap<String, String> settings = new ObservableMap<String, String>();

    /**
     * The sync task holder.
     */
    private final SyncTaskHolder syncTaskHolder = new SyncTaskHolder(this);

    /**
     * An observable value of the list of group invitations.
     */
    private WeakReference<ObservableListValue<GroupInvitation>> invitesCache;

    /**
     * Cache of the group event lists by group URI.
     */
    private WeakHashMap<String, ListLoader<CalendarEvent2>> groupListCache;

    /**
     * A cached value for the group topics list
     */
    private WeakReference<ObservableValue<List<Conversation>>> topicsCache;

    /**
     * The cache for the group items lists
     */
    private ConcurrentMap<String, ListSource<ContactItem>> itemsCache;

    /**
     * The provider for accessing the max number of possible members per group.
     */
    private Computed<Integer> maxMembersProvider;

    /**
     * The provider for accessing the max number of possible groups per user account.
     */
    private Computed<Integer> maxGroupsProvider;

    /**
     * The provider for accessing the number of groups user belongs to.
     */
    private Computed<Integer> groupCountProvider;

    /**
     * Creates the group model from the
     * connected services.
     *   
     * @param connection    the connection service.
     * @param historySink   the history sink.
     */
    public GroupRepository(final ProtocolConnection connection, final HistorySink historySink) {
        // The three caches start empty here. The weak references hold null until a list is first
        // requested.
        super(connection, historySink);

        this.invitesCache = new WeakReference<ObservableListValue<GroupInvitation>>(null);
        this.groupListCache = new WeakHashMap<String, ListLoader<CalendarEvent2>>();
        this.topicsCache = new WeakReference<ObservableValue<List<Conversation>>>(null);
        this.itemsCache = new MapMaker().weakKeys().weakValues().makeMap();
    }

    /**
     * Sets a configuration setting for a user in the global settings
     *
     * @param key   the key to set, not <tt>null</tt>.
     * @param value the value to set, if empty will clear.
     */
    public final void putSetting(final String key, final String value) {

        // A null or empty value clears the key instead of storing it. So getSetting and hasSetting
        // treat a cleared key as unset.
        if (TextUtils.isEmpty(value) == false) {
            // Only store and notify when the value changes.
            final Object current = this.settings.map.get(key);
            // Observers are notified only when the stored value actually changes. Putting the same
            // value twice sends no second notification.
            if (current == null || !ObjectUtils.objectsEqual(current, value)) {
                this.settings.getMutableMap().put(key, value);
                this.settings.observers.fire();
            }
        } else {
            // Clearing a key that is not present does nothing and notifies no one.
            if (this.settings.containsKey(key)) {
                this.settings.getMutableMap().remove(key);
                this.settings.observers.fire();
            }
        }
    }

    /**
     * Returns a setting with the given key.
     *
     * @param key   the key to retrieve, not <tt>null</tt>.
     *
     * @return  the value of the setting with the given key, or an empty string if not set.
     */
    public final String getSetting(final String key) {

        // Because putSetting never stores an empty value, an empty result here means the key is
        // unset.
        if (this.settings.containsKey(key)) {
            return this.settings.get(key);
        }

        return "";
    }

    /**
     * This used to detect if a setting has been set (read 'true')
     * or not (read 'false').
     *
     * @param   key the key for the given setting, not <tt>null</tt>.
     *
     * @return  <tt>true</tt> if the setting is set, <tt>false</tt> otherwise.
     */
    public final boolean hasSetting(final String key) {

        // A key holding an empty string counts as unset, the same as a missing key.
        if (this.settings.containsKey(key)) {
            return TextUtils.isEmpty(this.settings.get(key)) == false;
        }

        return false;
    }

    /**
     * Create a topic filter for the given group.
     *
     * @param   groupUri    the URI of the group to be filtered on, may be empty.
     * @return the new conversation filter for group, not <tt>null</tt>.
     */
    public final ListBackedSource<Conversation> createTopicFilter(final String groupUri) {

        // Each call builds a new filter over the shared group conversation query. An empty or null
        // groupUri makes the filter pass every conversation.
        return new GroupTopicFilter(this, super.queryGroupConversations(), groupUri);
    }

    /**
     * Query a list of group conversations or topics
     *
     * @return the list of group conversations or topics, not <tt>null</tt>
     */
    public final ObservableValue<List<Conversation>> getTopicsList() {

        // Get from cache
        ObservableValue<List<Conversation>> topicsList = this.topicsCache.get();

        // Create new if missing
        if (topicsList == null) {
            // A new list is built whenever the weak reference holds nothing. It keeps only
            // conversations with at least one message.
            topicsList = new UnseenTopicsList(this, super.queryGroupConversations());
        }

        return topicsList;
    }

    /**
     * Does the client have any unseen invitations
     *
     * @return <tt>true</tt> if there are unseen invitations,<tt>false</tt> if not seen.
     */
    public final boolean hasUnseenInvites() {

        // The "invites" flag defaults to false when it is absent from the unseenUpdates object.
        final JSONObject json = super.getGlobal("unseenUpdates").getValueObject();
        return json.optBoolean("invites", false);
    }

    /**
     * This sets the group sync key.
     * 
     * @param groupUri  the group sync key to set.
     */
    public final void setSyncKey(final String groupUri) {

        // Schedule the task to run once its state goes live.
        this.syncTaskHolder.task.key = groupUri;
        // The key is assigned before scheduling so that checkDone reads the new URI. A later call
        // replaces the key on the same single task.
        this.syncTaskHolder.task.start();
    }

    /**
     * Query a list of group invitation objects.
     * 
     * @return  an observable valued list of GroupInvitation objects, not <tt>null</tt>.
     */
    public final ObservableListValue<GroupInvitation> getInvitesList() {

        // Get from cache
        ObservableListValue<GroupInvitation> invitesList = this.invitesCache.get();

        // Create new and update cache
        if (invitesList == null) {
            // The weak reference lets the list be collected once no caller holds it. While it is
            // held, all callers share one instance.
            invitesList = new InvitesList(this);

            // The fresh list is remembered so later calls reuse it while it stays reachable.
            this.invitesCache = new WeakReference<ObservableListValue<GroupInvitation>>(invitesList);
        }

        return invitesList;
    }

    /**
     * Get maximum possible members allowed per group.
     * 
     * @return the observable maximum possible count of members in a group.
     */
    public final Computed<Integer> getMaxMembers() {

        // Created on the first call and returned unchanged on every later call.
        if (this.maxMembersProvider == null) {
            this.maxMembersProvider = new MaxMembersLimit(this);
        }

        return this.maxMembersProvider;
    }

    /**
     * Get maximum number of groups that user can create or join.
     * 
     * @return the observable maximum possible countof groups for this user, not <tt>null</tt>.
     */
    public final Computed<Integer> getMaxGroups() {

        // Created on the first call and returned unchanged on every later call.
        if (this.maxGroupsProvider == null) {
            this.maxGroupsProvider = new MaxGroupsLimit(this);
        }

        return this.maxGroupsProvider;
    }

    /**
     * Get number of groups user belongs to.
     * 
     * @return the observable number of groups the user belongs to, not <tt>null</tt>.
     */
    public final Computed<Integer> getGroupCount() {

        // Created on the first call and returned unchanged on every later call.
        if (this.groupCountProvider == null) {
            this.groupCountProvider = new GroupCountLimit(this);
        }

        return this.groupCountProvider;
    }

    /**
     * Query a list of group calendar events / groups.
     *
     * @return  an observable valued list of calendar event objects, not <tt>null</tt>.
     */
    public final ListLoader<CalendarEvent2> getGroupList(final String groupUri) {

        ListLoader<CalendarEvent2> eventsList;

        // Repeated calls with the same URI share one loader while its entry remains in the weak
        // map. A null URI is accepted as a key.
        if (this.groupListCache.containsKey(groupUri)) {
            eventsList = this.groupListCache.get(groupUri);
        } else {
            eventsList = new GroupsList(this, groupUri);
            this.groupListCache.put(groupUri, eventsList);
        }

        return eventsList;
    }

    /**
     * Query the group items list.
     *
     * @param uri the group uri to query the items list for, may be <tt>null</tt>.
     *
     * @return the list source for the items list, not <tt>null</tt>.
     */
    public final ListSource<ContactItem> getItemsList(final String uri) {

        ListSource<ContactItem> itemsList;

        // Null or empty URIs get a fresh empty list on every call and are never cached.
        if (TextUtils.isEmpty(uri)) {
            // Empty results requested.
            itemsList = new EmptyItemsList(this);
        } else if (this.itemsCache.containsKey(uri)) {
            // Get from cache
            itemsList = this.itemsCache.get(uri);
        } else {
            // Create new and update cache
            itemsList = new GroupItemsList(this, uri);

            // Only non-empty URIs are cached, so the map never holds an entry for an empty key.
            this.itemsCache.put(uri, itemsList);
        }

        return itemsList;
    }

    /**
     * Create the group topics list.
     *
     * @param groupUri the group uri to query topics for, may be <tt>null</tt>.
     *
     * @return the list of group topics, not <tt>null</tt>.
     */
    public final ListLoader<Conversation> getGroupTopicsList(final String groupUri) {

        // This list is not cached; every call returns a new list.
        return new GroupTopicsList(this, groupUri);
    }

    /*
     * The names below are the ones the screens call; each one reads the GroupService list or item
     * that holds the same data.
     */
    public final Contact getContact(final String uri) throws ObservableException { return super.getGroupContact(uri); }
    public final Contact getGroupUser(final String uri) throws ObservableException { return super.getGroupContact(uri); }
    public final ObservableListValue<Group> getGroups() { return super.queryGroups(); }
    public final ObservableListValue<Group> getAllGroups() { return super.queryGroups(); }
    public final ObservableListValue<Conversation> getGroupsValue() { return super.queryGroupConversations(); }
    public final ObservableListValue<Group> getGroupList() { return super.queryGroups(); }
    public final Group findGroup(final String uri) throws ObservableException { return super.getGroup(uri); }
    public final TriState getGroupState(final String uri) throws ObservableException { return super.getGroupField(uri); }
    public final CalendarEvent getCalendarEvent(final String uri, final String groupUri) throws ObservableException { return super.getGroupCalendarAppointment(uri, groupUri); }
    public final ObservableListValue<CalendarEvent> getGroupEvents(final String groupUri) { return super.queryGroupCalendarAppointments(groupUri); }
    public final ObservableListValue<CalendarEvent> getCalendarItems(final String groupUri) { return super.queryGroupCalendarAppointments(groupUri); }
    public final ObservableListValue<CalendarEvent2> getEvents(final String groupUri) { return super.queryGroupEventsUpcoming(groupUri); }
    public final ObservableListValue<Conversation> getGroupConversations() { return super.queryGroupConversations(); }
    public final ObservableListValue<Conversation> getConversationList() { return super.queryGroupConversations(); }
    public final ObservableListValue<Conversation> getConversationValues() { return super.queryGroupConversations(); }
    public final ObservableListValue<Conversation> observeConversations() { return super.queryGroupConversations(); }
    public final ObservableListValue<Conversation> getChatList() { return super.queryGroupConversations(); }
    public final ObservableListValue<Group> getGroupListValue() { return super.queryGroups(); }
    public final Conversation getConversation(final String uri) throws ObservableException { return super.getGroupConversation(uri); }
    public final ObservableListValue<GroupMember> getGroupMembers(final String groupUri) { return super.queryGroupMembers(groupUri); }
    public final ObservableListValue<GroupMember> getMembers(final String groupUri) { return super.queryGroupMembers(groupUri); }
    public final ObservableListValue<GroupMember> observeMembers(final String groupUri) { return super.queryGroupMembers(groupUri); }
    public final GroupList getList(final String uri, final String groupUri) throws ObservableException { return super.getGroupList(uri, groupUri); }
    public final ObservableListValue<GroupList> getGroupLists(final String groupUri) { return super.queryGroupLists(groupUri); }
    public final GroupComment getListComment(final String messageId, final String groupUri) throws ObservableException { return super.getGroupListComment(messageId, groupUri); }
    public final GroupListItem getListItem(final String itemId, final String groupUri) throws ObservableException { return super.getGroupListItem(itemId, groupUri); }
    public final ObservableListValue<GroupListItem> getListItems(final String groupUri) { return super.queryGroupListItems(groupUri); }
    public final ObservableListValue<GroupListItem> getItemsObservable(final String groupUri) { return super.queryGroupListItems(groupUri); }
    public final GroupPicture getPicture(final String uri, final String groupUri) throws ObservableException { return super.getGroupPicture(uri, groupUri); }
    public final ObservableListValue<GroupPicture> getPictures(final String groupUri) { return super.queryGroupPictures(groupUri); }
    public final GroupPictureComment getPictureComment(final String messageId, final String groupUri) throws ObservableException { return super.getGroupPictureComment(messageId, groupUri); }
    public final ObservableListValue<GroupPictureComment> getComments(final String groupUri) { return super.queryGroupPictureComments(groupUri); }
    public final ObservableListValue<GroupRestoreStatus> getRestoreStatuses() { return super.queryGroupRestoreStatuses(); }
    public final GroupRestoreStatus getGroupRestore(final String statusId) throws ObservableException { return super.getGroupRestoreStatus(statusId); }
    public final ObservableListValue<GroupInvitation> getGroupInvitations() { return super.queryGroupInvitations(); }
    public final ObservableListValue<GroupInvitation> getGroupInvites() { return super.queryGroupInvitations(); }
    public final ObservableListValue<GroupInvitation> getPendingItems() { return super.queryGroupInvitations(); }
    public final ObservableListValue<FileItem> getFileItems() { return super.queryGroupInvitationsSent(); }
    public final FileItem getFileItem(final String invitationId) throws ObservableException { return super.getGroupInvitationSent(invitationId); }
    public final ObservableListValue<ChatEvent> getPending(final String groupUri) { return super.queryGroupContactInactive(groupUri); }
    public final ObservableListValue<ChannelItem> getGroupPosts(final String groupUri) { return super.queryGroupUpdates(groupUri); }
    public final Message2 getMessage(final String messageId) throws ObservableException { return super.getGroupChat(messageId); }
    public final Message2 getMessageByKey(final String messageId) throws ObservableException { return super.getGroupChat(messageId); }
    public final Message2 getGroupMessage(final String messageId) throws ObservableException { return super.getGroupChat(messageId); }
    public final Computed<Integer> getMaxGroupMembers() { return this.getMaxMembers(); }
    public final Computed<Integer> getGroupLimit() { return this.getMaxGroups(); }
    public final ObservableListValue<GroupPicture> getGroupPictures(final String groupUri) { return super.queryGroupPictures(groupUri); }
    public final ObservableListValue<GroupPictureComment> getPictureComments(final String groupUri) { return super.queryGroupPictureComments(groupUri); }
    public final ObservableListValue<GroupMember> getGroupMemberList(final String groupUri) { return super.queryGroupMembers(groupUri); }
    public final ObservableListValue<CalendarEvent2> getGroupEventList(final String groupUri) { return super.queryGroupEventsUpcoming(groupUri); }
    public final ListSource<ContactItem> getGroupMemberItems(final String groupUri) { return this.getItemsList(groupUri); }
    public final ListSource<ContactItem> getGroupParticipants(final String groupUri) { return this.getItemsList(groupUri); }
    public final ListSource<ContactItem> getContactItems(final String groupUri) { return this.getItemsList(groupUri); }

    /**
     * A group conversation without messages is shown once a setting was stored under its uri.
     */
    public final boolean isConversationVisible(final String conversationUri) { return this.hasSetting(conversationUri); }

    /**
     * True when any conversation of the group is marked updated.
     */
    public final boolean hasNewActivity(final String groupUri) throws ObservableException {
        for (final Conversation conversation : super.queryGroupConversations().get()) {
            if (groupUri.equals(conversation.groupUri) && conversation.updated) {
                return true;
            }
        }
        return false;
    }

    // Under the names the screens call.
    public final ListBackedSource<Conversation> getGroupConversationsFor(final String groupUri) { return this.createTopicFilter(groupUri); }
    public final Computed<Integer> getContactLimit() { return this.getMaxMembers(); }
    public final Computed<Integer> getPresenceState() { return this.getMaxMembers(); }
    public final GroupInvitation getInvitation(final String invitationId) throws ObservableException { return super.getGroupInvitation(invitationId); }
    public final Message2 getLatestMessage(final String messageId) throws ObservableException { return super.getGroupChat(messageId); }
    public final Contact getMember(final String uri) throws ObservableException { return super.getGroupContact(uri); }
    public final Contact getParticipant(final String uri) throws ObservableException { return super.getGroupContact(uri); }
    public final Contact getPresenceInfo(final String uri) throws ObservableException { return super.getGroupContact(uri); }

    /**
     * A group conversation's draft is kept as the setting under the conversation uri.
     */
    public final String getDraft(final String conversationUri) { return this.getSetting(conversationUri); }
    public final String getStatusText(final String conversationUri) { return this.getSetting(conversationUri); }
    public final void setDraft(final String conversationUri, final String draft) { this.putSetting(conversationUri, draft); }

    // Passphrase protection of groups follows the current user's protection flags.
    public final boolean isPassphraseProtectionEnabled() { return com.melralin.util.ProtectionUtils.isProtectionAllowed(com.melralin.Alaskaki.getModel().getCurrentUser()); }
    public final boolean isAutoPassphraseEnabled() { return com.melralin.util.ProtectionUtils.isAutoPassphrase(com.melralin.Alaskaki.getModel().getCurrentUser()); }

    /**
     * The groups the current user administers.
     */
    public final ObservableValue<List<Group>> getAdminList() { return new AdminGroupFilter(super.queryGroups()); }

    /**
     * True while the group service's connection is up.
     */
    public final boolean isAvailable() { return this.connection.getState() == com.melralin.messages.ProtocolState.CONNECTED; }
}
