/*
 * Holds the group data reached over one protocol connection. The constructor registers a
 * descriptor for each group list type, builds a ListRepository from the session, the descriptors
 * and the history sink, and then opens three element caches. Getters read single items either from
 * those caches or through fetch, and query methods return observable list views through query;
 * both address a list with a ListKey whose first part repeats a registered descriptor name. send
 * hands a request's body to the repository's session. The constructor registers all descriptors
 * before building the repository and opens the caches only once the repository exists.
 */
package com.melralin.group;

import java.util.ArrayList;
import java.util.List;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.chatlist.list.DescriptorRegistry;
import com.melralin.chatlist.list.HistorySink;
import com.melralin.chatlist.list.ListDescriptor;
import com.melralin.chatlist.list.ListItem;
import com.melralin.chatlist.list.ListKey;
import com.melralin.chatlist.list.ListRepository;
import com.melralin.d.a.cache.ElementList;
import com.melralin.messages.ProtocolConnection;
import com.melralin.util.AttachmentItem;
import com.melralin.util.TriState;

public class GroupService
{
    /**
     * Owns every list registered below; all getters, queries and send go through it.
     */
    public final ListRepository client;

    /**
     * The connection the requests go out on; screens add and remove their listeners here.
     */
    public final ProtocolConnection connection;

    /**
     * Caches for the three lists registered as typeOnly and not listable, global, groupChat and
     * groupContact; their getters read entries by key straight from these instead of calling
     * fetch.
     */
    protected final ElementList<AttachmentItem> globalCache;
    protected final ElementList<Message2> groupChatCache;
    protected final ElementList<Contact> contactCache;

    /**
     * session becomes the connection field and is also passed to the repository; historySink is
     * used only by the repository.
     */
    public GroupService(ProtocolConnection session, HistorySink historySink)
    {
        this.connection = session;
        // Filled by the blocks below and handed to the repository once every descriptor is in it.
        DescriptorRegistry descriptors = new DescriptorRegistry();

        // keys and descriptor are reused by every block, but each block assigns a fresh ArrayList
        // first, so adding keys for one descriptor never changes the list an earlier descriptor
        // was built with.
        List<String> keys;
        ListDescriptor descriptor;

        // Global
        keys = new ArrayList<>();
        // global entries are keyed by name, and getGlobal looks them up with that value.
        keys.add("name");
        descriptor = new ListDescriptor("global", keys);
        // Every typeOnly descriptor is addressed below by a ListKey holding only its type name,
        // and every other one that is queried by its name plus a group URI; for example group uses
        // ListKey("group") while groupList uses ListKey("groupList", groupUri).
        descriptor.typeOnly = true;
        // Only global, groupChat and groupContact are registered as not listable, and exactly
        // those three are opened as element caches at the end of the constructor.
        descriptor.listable = false;
        descriptors.register(descriptor);

        // Groups
        keys = new ArrayList<>();
        // group is keyed by uri, so getGroup's uri argument is the element key.
        keys.add("uri");
        descriptor = new ListDescriptor("group", keys);
        descriptor.typeOnly = true;
        descriptor.listable = true;
        // Each putMapping pairs a field name with a string value; booleans are written as the
        // strings True and False, and numbers are strings too, such as reminder as -1 and
        // numMessages as 0.
        descriptor.putMapping("allowNonAdminToInvite", "True");
        descriptor.putMapping("canAssumeAdmin", "False");
        descriptor.putMapping("canRequestAdminByPassword", "False");
        descriptor.putMapping("deletePictureFromMessageAppInvoked", "False");
        descriptor.putMapping("ignoreUpdatesForThisGroup", "False");
        descriptor.putMapping("isAdmin", "False");
        descriptor.putMapping("isAutoPassphrase", "False");
        descriptor.putMapping("isCalendarUpdated", "False");
        descriptor.putMapping("isChatsUpdated", "False");
        descriptor.putMapping("isGroupUpdated", "False");
        descriptor.putMapping("isListsUpdated", "False");
        descriptor.putMapping("isPicturesUpdated", "False");
        descriptor.putMapping("isProtected", "False");
        descriptor.putMapping("showThisGroupsChatMessagesInTheMessageApp", "True");
        descriptor.putMapping("showThisGroupsPicturesInTheMessageApp", "True");
        descriptors.register(descriptor);

        // Group calendar appointments
        keys = new ArrayList<>();
        keys.add("uri");
        descriptor = new ListDescriptor("groupCalendarAppointment", keys);
        descriptor.typeOnly = false;
        descriptor.listable = true;
        descriptor.putMapping("allDayEvent", "False");
        descriptor.putMapping("freeBusyStatus", "Free");
        descriptor.putMapping("reminder", "-1");
        descriptors.register(descriptor);

        // Group chats
        keys = new ArrayList<>();
        // groupChat is the only descriptor here with a two-field key, conv then messageId, yet
        // getGroupChat reads the cache by messageId alone.
        keys.add("conv");
        keys.add("messageId");
        descriptor = new ListDescriptor("groupChat", keys);
        descriptor.typeOnly = true;
        descriptor.listable = false;
        descriptor.putMapping("state", "Available");
        descriptor.putMapping("systemType", "Expired");
        descriptor.putMapping("type", "Unknown");
        descriptors.register(descriptor);

        // Group contacts
        keys = new ArrayList<>();
        keys.add("uri");
        descriptor = new ListDescriptor("groupContact", keys);
        descriptor.typeOnly = true;
        descriptor.listable = false;
        descriptors.register(descriptor);

        // Group inactive contacts
        keys = new ArrayList<>();
        keys.add("uri");
        descriptor = new ListDescriptor("groupContactInactive", keys);
        descriptor.typeOnly = false;
        descriptor.listable = true;
        descriptors.register(descriptor);

        // Group conversations
        keys = new ArrayList<>();
        keys.add("uri");
        descriptor = new ListDescriptor("groupConversation", keys);
        descriptor.typeOnly = true;
        descriptor.listable = true;
        descriptor.putMapping("numMessages", "0");
        descriptor.putMapping("protectedMessageExpiryIsActive", "False");
        descriptors.register(descriptor);

        // Group upcoming events
        keys = new ArrayList<>();
        keys.add("uri");
        // The name groupEventsUpcoming is plural, and getGroupEventUpcoming and
        // queryGroupEventsUpcoming repeat that exact string in their ListKey.
        descriptor = new ListDescriptor("groupEventsUpcoming", keys);
        descriptor.typeOnly = false;
        descriptor.listable = true;
        descriptor.putMapping("allDayEvent", "False");
        descriptors.register(descriptor);

        // Group invitations
        keys = new ArrayList<>();
        // Invitations are keyed by invitationId rather than uri; getGroupInvitation and
        // getGroupInvitationSent take that ID as the element key.
        keys.add("invitationId");
        descriptor = new ListDescriptor("groupInvitation", keys);
        descriptor.typeOnly = true;
        descriptor.listable = true;
        descriptor.putMapping("groupIsProtected", "False");
        descriptor.putMapping("isForRestore", "False");
        descriptors.register(descriptor);

        // Group invitations sent
        keys = new ArrayList<>();
        keys.add("invitationId");
        descriptor = new ListDescriptor("groupInvitationSent", keys);
        descriptor.typeOnly = true;
        descriptor.listable = true;
        descriptor.putMapping("invitationJoinerPasswordFailure", "False");
        descriptors.register(descriptor);

        // Group lists
        keys = new ArrayList<>();
        keys.add("uri");
        descriptor = new ListDescriptor("groupList", keys);
        descriptor.typeOnly = false;
        descriptor.listable = true;
        descriptors.register(descriptor);

        // Group list comments
        keys = new ArrayList<>();
        keys.add("messageId");
        descriptor = new ListDescriptor("groupListComment", keys);
        descriptor.typeOnly = false;
        descriptor.listable = true;
        descriptors.register(descriptor);

        // Group List items
        keys = new ArrayList<>();
        keys.add("itemId");
        descriptor = new ListDescriptor("groupListItem", keys);
        descriptor.typeOnly = false;
        descriptor.listable = true;
        descriptors.register(descriptor);

        // Group members
        keys = new ArrayList<>();
        keys.add("uri");
        descriptor = new ListDescriptor("groupMember", keys);
        descriptor.typeOnly = false;
        descriptor.listable = true;
        descriptors.register(descriptor);

        // Group chat messages
        keys = new ArrayList<>();
        keys.add("messageId");
        descriptor = new ListDescriptor("groupMessage", keys);
        descriptor.typeOnly = false;
        descriptor.listable = true;
        // groupMessage registers the same three mappings as groupChat: state Available, systemType
        // Expired, type Unknown.
        descriptor.putMapping("state", "Available");
        descriptor.putMapping("systemType", "Expired");
        descriptor.putMapping("type", "Unknown");
        descriptors.register(descriptor);

        // Group pictures
        keys = new ArrayList<>();
        keys.add("uri");
        descriptor = new ListDescriptor("groupPicture", keys);
        descriptor.typeOnly = false;
        descriptor.listable = true;
        descriptors.register(descriptor);

        // Group picture comments
        keys = new ArrayList<>();
        keys.add("messageId");
        descriptor = new ListDescriptor("groupPictureComment", keys);
        descriptor.typeOnly = false;
        descriptor.listable = true;
        descriptor.putMapping("isFavourite", "False");
        descriptors.register(descriptor);

        // Group restore statuses
        keys = new ArrayList<>();
        // getGroupRestoreStatus passes its statusId argument as this restoreStatusId key.
        keys.add("restoreStatusId");
        descriptor = new ListDescriptor("groupRestoreStatus", keys);
        descriptor.typeOnly = true;
        descriptor.listable = true;
        descriptors.register(descriptor);

        // Group updates
        keys = new ArrayList<>();
        // Updates are keyed by updateId, and the list is opened per group through
        // queryGroupUpdates.
        keys.add("updateId");
        descriptor = new ListDescriptor("groupUpdates", keys);
        descriptor.typeOnly = false;
        descriptor.listable = true;
        descriptors.register(descriptor);

        // Built only after every descriptor is registered, so the repository receives the full
        // registry; the cache fields below need it to exist.
        client = new ListRepository(session, descriptors, historySink);

        // Each cache is opened with a ListKey holding only the type name, along with the class its
        // entries are read as: AttachmentItem for global, Message2 for groupChat, Contact for
        // groupContact.
        globalCache = client.getList(new ListKey("global"), AttachmentItem.class).get();
        groupChatCache = client.getList(new ListKey("groupChat"), Message2.class).get();
        contactCache = client.getList(new ListKey("groupContact"), Contact.class).get();
    }

    /**
     * Reads one element of the list named by listKey, found by its key-field value (uri, messageId
     * and so on, as the descriptor declares) and returned as type; failures surface as
     * ObservableException.
     */
    private <T extends ListItem> T fetch(ListKey listKey, String key, Class<T> type) throws ObservableException
    {
        return client.getElement(listKey, key, type);
    }

    /**
     * Returns an observable view of a whole list rather than one element; unlike fetch it declares
     * no checked exception.
     */
    private <T extends ListItem> ObservableListValue<T> query(ListKey listKey, Class<T> type)
    {
        return client.getListView(listKey, type);
    }

    /**
     * Writes req.body to the repository's session as is rather than through the connection field;
     * a null request throws when its body is read.
     */
    public void send(GroupRequest req) { client.session.send(req.body); }

    // Queries

    public AttachmentItem getGlobal(String name) throws ObservableException { return globalCache.getEntry(name).get(); }
    /**
     * group is typeOnly, so the ListKey carries no group URI, and uri picks the group itself.
     */
    public Group getGroup(String uri) throws ObservableException { return fetch(new ListKey("group"), uri, Group.class); }
    /**
     * Fetches the whole group and returns only its field value; this and the other Field getters
     * below repeat the full fetch on every call.
     */
    public TriState getGroupField(String uri) throws ObservableException { return getGroup(uri).field; }
    public ObservableListValue<Group> queryGroups() { return query(new ListKey("group"), Group.class); }
    /**
     * Per-group list: the ListKey pairs the type name with groupUri, and uri picks the appointment
     * inside it; for appointment A in group G this is
     * getElement(ListKey("groupCalendarAppointment", G), A, CalendarEvent.class).
     */
    public CalendarEvent getGroupCalendarAppointment(String uri, String groupUri) throws ObservableException { return fetch(new ListKey("groupCalendarAppointment", groupUri), uri, CalendarEvent.class); }
    /**
     * Returns the fetched appointment's exists value rather than a field named after the getter.
     */
    public TriState getGroupCalendarAppointmentField(String uri, String groupUri) throws ObservableException { return getGroupCalendarAppointment(uri, groupUri).exists; }
    public ObservableListValue<CalendarEvent> queryGroupCalendarAppointments(String groupUri) { return query(new ListKey("groupCalendarAppointment", groupUri), CalendarEvent.class); }
    /**
     * Served from groupChatCache by messageId, without going through the repository's getElement.
     */
    public Message2 getGroupChat(String messageId) throws ObservableException { return groupChatCache.getEntry(messageId).get(); }
    /**
     * Served from contactCache by uri, like getGroupChat reads its own cache.
     */
    public Contact getGroupContact(String uri) throws ObservableException { return contactCache.getEntry(uri).get(); }
    /**
     * Entries of groupContactInactive are read as ChatEvent, and the list is opened per group.
     */
    public ObservableListValue<ChatEvent> queryGroupContactInactive(String groupUri) { return query(new ListKey("groupContactInactive", groupUri), ChatEvent.class); }
    /**
     * groupConversation is typeOnly, so the ListKey holds only the type name and uri picks the
     * conversation.
     */
    public Conversation getGroupConversation(String uri) throws ObservableException { return fetch(new ListKey("groupConversation"), uri, Conversation.class); }
    /**
     * Returns the fetched conversation's status value.
     */
    public TriState getGroupConversationField(String uri) throws ObservableException { return getGroupConversation(uri).status; }
    public ObservableListValue<Conversation> queryGroupConversations() { return query(new ListKey("groupConversation"), Conversation.class); }
    /**
     * Upcoming events are read as CalendarEvent2, not the CalendarEvent used for calendar
     * appointments.
     */
    public CalendarEvent2 getGroupEventUpcoming(String uri, String groupUri) throws ObservableException { return fetch(new ListKey("groupEventsUpcoming", groupUri), uri, CalendarEvent2.class); }
    public ObservableListValue<CalendarEvent2> queryGroupEventsUpcoming(String groupUri) { return query(new ListKey("groupEventsUpcoming", groupUri), CalendarEvent2.class); }
    public GroupInvitation getGroupInvitation(String invitationId) throws ObservableException { return fetch(new ListKey("groupInvitation"), invitationId, GroupInvitation.class); }
    public ObservableListValue<GroupInvitation> queryGroupInvitations() { return query(new ListKey("groupInvitation"), GroupInvitation.class); }
    /**
     * Entries of groupInvitationSent are read as FileItem.
     */
    public FileItem getGroupInvitationSent(String invitationId) throws ObservableException { return fetch(new ListKey("groupInvitationSent"), invitationId, FileItem.class); }
    public ObservableListValue<FileItem> queryGroupInvitationsSent() { return query(new ListKey("groupInvitationSent"), FileItem.class); }
    public GroupList getGroupList(String uri, String groupUri) throws ObservableException { return fetch(new ListKey("groupList", groupUri), uri, GroupList.class); }
    /**
     * Returns the fetched list's listField value.
     */
    public TriState getGroupListField(String uri, String groupUri) throws ObservableException { return getGroupList(uri, groupUri).listField; }
    public ObservableListValue<GroupList> queryGroupLists(String groupUri) { return query(new ListKey("groupList", groupUri), GroupList.class); }
    /**
     * List comments are keyed by messageId inside the group given by groupUri.
     */
    public GroupComment getGroupListComment(String messageId, String groupUri) throws ObservableException { return fetch(new ListKey("groupListComment", groupUri), messageId, GroupComment.class); }
    public ObservableListValue<GroupComment> queryGroupListComments(String groupUri) { return query(new ListKey("groupListComment", groupUri), GroupComment.class); }
    /**
     * List items are scoped by groupUri in the ListKey, not by the URI of the list they belong to.
     */
    public GroupListItem getGroupListItem(String itemId, String groupUri) throws ObservableException { return fetch(new ListKey("groupListItem", groupUri), itemId, GroupListItem.class); }
    public ObservableListValue<GroupListItem> queryGroupListItems(String groupUri) { return query(new ListKey("groupListItem", groupUri), GroupListItem.class); }
    /**
     * Members, pictures and updates are opened per group with groupUri; members and updates have
     * only query methods in this class.
     */
    public ObservableListValue<GroupMember> queryGroupMembers(String groupUri) { return query(new ListKey("groupMember", groupUri), GroupMember.class); }
    public ObservableListValue<GroupPicture> queryGroupPictures(String groupUri) { return query(new ListKey("groupPicture", groupUri), GroupPicture.class); }
    public GroupPicture getGroupPicture(String uri, String groupUri) throws ObservableException { return fetch(new ListKey("groupPicture", groupUri), uri, GroupPicture.class); }
    /**
     * Returns the fetched picture's pictureField value.
     */
    public TriState getGroupPictureField(String uri, String groupUri) throws ObservableException { return getGroupPicture(uri, groupUri).pictureField; }
    public GroupPictureComment getGroupPictureComment(String messageId, String groupUri) throws ObservableException { return fetch(new ListKey("groupPictureComment", groupUri), messageId, GroupPictureComment.class); }
    public ObservableListValue<GroupPictureComment> queryGroupPictureComments(String groupUri) { return query(new ListKey("groupPictureComment", groupUri), GroupPictureComment.class); }
    /**
     * groupRestoreStatus is typeOnly, so statusId alone, with no group URI, finds the element.
     */
    public GroupRestoreStatus getGroupRestoreStatus(String statusId) throws ObservableException { return fetch(new ListKey("groupRestoreStatus"), statusId, GroupRestoreStatus.class); }
    public ObservableListValue<GroupRestoreStatus> queryGroupRestoreStatuses() { return query(new ListKey("groupRestoreStatus"), GroupRestoreStatus.class); }
    /**
     * Entries of groupUpdates are read as ChannelItem.
     */
    public ObservableListValue<ChannelItem> queryGroupUpdates(String groupUri) { return query(new ListKey("groupUpdates", groupUri), ChannelItem.class); }
}
