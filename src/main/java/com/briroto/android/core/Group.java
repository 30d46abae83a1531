/*
 * Models a group whose membership follows the session's invites. A non-null setSession creates a
 * GroupListener, adds one member per existing invite and then subscribes the listener to the
 * session. setSession(null) removes those subscriptions again. Adding a member, removing one and
 * closing the group are reported to this group's own listeners through one CommonSink, as type 10
 * events with codes 16, 32 and 64.
 */
package com.briroto.android.core;

import com.facebook.ads.internal.j.BrirotoEvent;
import com.briroto.android.api.GroupEntry;
import com.briroto.android.api.InviteHandle;
import com.facebook.ads.internal.j.Session;
import com.briroto.android.common.Document;
import com.briroto.android.common.ItemList;
import com.briroto.android.hal.CopyableVector;
import com.briroto.android.hal.StringUtils;

import java.util.Comparator;

final class Group implements Ticket3 {

    private BrirotoSession session;
    private GroupListener listenerImpl;
    /**
     * Members are kept in insertion order. GroupListener reads this list directly, and findMember
     * casts each entry to ContactStore.
     */
    CopyableVector<GroupEntry> members;
    private Comparator<GroupEntry> memberOrder;
    private CommonSink listeners;
    private boolean closed = false;
    /**
     * Read by GroupListener: while this is true, each newly added invite is also passed to the
     * account controller's addUser.
     */
    boolean dirty = false;

    public Group() {
        members = new CopyableVector<GroupEntry>();
        memberOrder = new MemberPriorityComparator();
        listeners = new CommonSink(StringUtils.toKey("Group"));
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public int getKind() {
        return 4;
    }

    @Override
    public ItemList<GroupEntry> getMembers() {
        return members;
    }

    @Override
    public GroupEntry findMember(String address) {
        // Linear scan that returns the first member whose address equals the given one. An empty
        // or null address, or no match, gives null, and members with an empty address are skipped.
        GroupEntry entry = null;
        if (!StringUtils.isEmpty(address)) {
            int count = members.size();
            for (int i = 0; i < count; ++i)
            {
                ContactStore member = (ContactStore)members.elementAt(i);
                String memberAddress = member.getAddress();
                if (!StringUtils.isEmpty(memberAddress)) {
                    // Does this address match?
                    if (address.equals(memberAddress)) {
                        entry = member;
                        break;
                    }
                }
            }
        }
        return entry;
    }

    @Override
    public boolean isExpired() {
        return false;
    }

    @Override
    public void setSession(BrirotoSession id) {
        session = id;
        if (session != null) {
            // A new listener is made on every non-null call. Existing invites are seeded before
            // the listener is registered on the session.
            listenerImpl = new GroupListener(StringUtils.asListener(this));
            GroupListener listener = listenerImpl;
            listener.session = session;

            // Cycle through the existing invites
            AccountController slapi = listener.session.getAccountController();
            // Each existing invite becomes a MemberWrapper member, which fires a type 10/16 event,
            // and the listener subscribes to that invite.
            ItemList<InviteHandle> invites = slapi.getInvites();
            int count2 = invites.count();
            for (int ii = 0; ii < count2; ++ii) {
                listener.addInvite(invites.get(ii));
            }

            // Add the listener
            listener.session.addListener(StringUtils.asListener(listener));
        } else {
            // Needs an earlier call with a session, since only that call sets listenerImpl. The
            // listener's own stored session is used to unregister, because the session field above
            // is already null.
            GroupListener listener = listenerImpl;
            listener.session.removeListener(StringUtils.asListener(listener));

            // Cycle through our members that have an invite
            ItemList<GroupEntry> itemlist = listener.group.members;
            int count = itemlist.count();
            if (count > 0) {
                BrirotoEvent event = StringUtils.asListener(listener);
                for (int ii = 0; ii < count; ++ii) {
                    GroupEntry entry = itemlist.get(ii);
                    InviteHandle invite = entry.getInvite();
                    if (null != invite) {
                        invite.removeListener(event);
                    }
                }
            }
            listener.session = null;
            listenerImpl = null;
        }
    }

    @Override
    public BrirotoSession getSession() {
        return session;
    }

    @Override
    public void apply(Document record) {}

    @Override
    public void applyAt(Document data, int start) {}

    @Override
    public void setTitle(String value) {}

    @Override
    public void setLabel(String value) {}

    @Override
    public void setSortOrder(int value) {}

    @Override
    public void setNote(String value) {}

    @Override
    public void setName(String value) {}

    @Override
    public void setCreated(long value) {}

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void setMembers(CopyableVector<ContactStore> members) {}

    @Override
    public void addMember(ContactStore member) {
        // Appends the member, then notifies group listeners with type 10, code 16 and the member
        // as payload. The session passed along may be null.
        members.addElement(member);
        dispatchEvent(session, 10, 16, member);
    }

    @Override
    public void removeMember(ContactStore member) {
        // The code 32 event fires whether or not the member was in the list.
        members.removeElement(member);
        dispatchEvent(session, 10, 32, member);
    }

    @Override
    public void addMemberWithRole(ContactStore member, String role) {
    }

    public void notifyClosed() {
        // The closed flag makes the code 64 event fire at most once. Without a session the group
        // is still marked closed, but nothing is sent.
        if (!closed) {
            closed = true;
            if (session != null) {
                dispatchEvent(session, 10, 64, null);
            }
        }
    }

    @Override
    public boolean addListener(BrirotoEvent receiver) {
        return listeners.addListener(receiver);
    }

    @Override
    public boolean removeListener(BrirotoEvent receiver) {
        return listeners.removeListener(receiver);
    }

    @Override
    public ItemList<BrirotoEvent> getListeners() {
        return listeners.listeners;
    }

    @Override
    public void dispatchEvent(Session source, int type, int code, Object payload) {
        // Every group event goes through the CommonSink created in the constructor.
        listeners.eventsOccurred(StringUtils.asListener(this), source, type, code, payload);
    }

    @Override
    public void dispatchEvent(long timestamp, Object value) {
        // Keyed values go straight to the sink's putValue.
        listeners.putValue(timestamp, value);
    }
}
