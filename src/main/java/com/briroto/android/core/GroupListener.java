/*
 * Reacts to session and invite events for one Group and keeps its members in step with invites. A
 * type 65538 event adds a member for a new invite (bit 0x20), removes the member for a dropped
 * invite (0x40) or closes the group (0x10000). A type 3 event from an invite is re-sent by the
 * group as a type 10 event with code 1024 or 512 for the matching member. Group.setSession sets
 * the session field and registers this listener.
 */
package com.briroto.android.core;

import com.facebook.ads.internal.j.BrirotoEvent;
import com.briroto.android.api.GroupEntry;
import com.briroto.android.api.InviteHandle;
import com.facebook.ads.internal.j.Session;
import com.briroto.android.common.ItemList;
import com.briroto.android.hal.StringUtils;

final class GroupListener implements BrirotoEvent {
    BrirotoSession session;
    Group group;

    public GroupListener(Group id) {
        this.group = id;
    }

    final void addInvite(InviteHandle invite) {
        // Wraps the invite and adds it to the group, which fires type 10/16. It then subscribes to
        // the invite so the invite's type 3 events reach this listener.
        MemberWrapper member = new MemberWrapper(invite);
        group.addMember(member);
        invite.addListener(StringUtils.asListener(this));
    }

    private GroupEntry findMemberFor(InviteHandle invite) {
        // Matches by reference identity against each member's invite. Returns null when no member
        // holds this invite.
        GroupEntry result = null;
        ItemList<GroupEntry> itemlist = group.members;
        int lCount = itemlist.count();
        for (int i = 0; i < lCount; ++i) {
            GroupEntry member = itemlist.get(i);
            if (invite == member.getInvite()) {
                result = member;
                break;
            }
        }
        return result;
    }

    @Override
    public void dispatchEvent(Session source, int type, int code, Object payload) {
        // The bits are tested in order with else-if, so a code with several bits is handled only
        // for the first one. Example: 0x60 adds a member and never removes one.
        if (65538 == type) {
            // A new invite becomes a member of the group
            if ((code & 0x20) != 0) {
                InviteHandle invite = (InviteHandle)payload;
                addInvite(invite);

                // If flagged, also hand the invite to the account controller
                if (group.dirty) {
                    // Here the payload must also be a LinkedAccount, or the cast fails.
                    source.getAccountController().addUser((LinkedAccount) invite);
                }
            } else if ((code & 0x40) != 0) {
                InviteHandle invite = (InviteHandle)payload;
                ContactStore member = (ContactStore)findMemberFor(invite);
                if (null != member) {
                    group.removeMember(member);
                }
                // The listener unsubscribes from the invite even when no member matched.
                invite.removeListener(StringUtils.asListener(this));
            } else if ((0x10000 & code) != 0) {
                group.notifyClosed();
            }
        } else if (3 == type) {
            // Bit 0x40 is checked before bit 2, so a code with both bits yields only the 1024
            // event.
            if ((code & 0x40) != 0) {
                InviteHandle invite = (InviteHandle)payload;
                ContactStore member = (ContactStore)findMemberFor(invite);
                if (null != member) {
                    group.dispatchEvent(source, 10, 1024, member);
                }
            } else if ((code & 2) != 0) {
                InviteHandle invite = (InviteHandle)payload;
                ContactStore member = (ContactStore)findMemberFor(invite);
                if (null != member) {
                    group.dispatchEvent(source, 10, 512, member);
                }
            }
        }
    }
}
