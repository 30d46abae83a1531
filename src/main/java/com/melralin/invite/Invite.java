/*
 * Wraps an ad, a contact invitation or a group invitation as one list entry, recording its kind,
 * the source's time, the source object itself and a label made of a two-letter prefix and the
 * source's id. Equality and hashing read the same four fields, so equal instances always get equal
 * hash codes.
 */
package com.melralin.invite;

import com.melralin.ads.Ad;
import com.melralin.group.GroupInvitation;
import com.melralin.model.Invitation;
import com.melralin.chatlist.list.ListItem;

final class Invite {
    final long           timestamp;
    final InviteKind     kind;
    final ListItem       item;
    /**
     * The label is the prefix followed by the id; for example, an ad with id 7 gives "AD 7".
     */
    final String         label;

    public Invite(final Ad ad) {
        kind      = InviteKind.SPONSORED_INVITE;
        timestamp = ad.creationTime;
        item      = ad;
        label     = "AD " + ad.id;
    }

    public Invite(final Invitation ContactInvitation) {
        kind      = InviteKind.CONTACT;
        timestamp = ContactInvitation.timestamp;
        item      = ContactInvitation;
        label     = "PC " + ContactInvitation.id;
    }

    public Invite(final GroupInvitation groupInvitation) {
        kind      = InviteKind.GROUP;
        timestamp = groupInvitation.timestamp;
        item      = groupInvitation;
        label     = "GI " + groupInvitation.invitationId;
    }

    @Override
    public final int hashCode() {
        final int PRIME = 31;
        // Starts from 31 plus the item's hash, then folds in label, timestamp and kind by
        // multiplying by 31 and adding. The timestamp's high and low 32 bits are XORed so that
        // both halves affect the result.
        int       result   = PRIME + (item == null ? 0 : item.hashCode());
              result	 = PRIME * result + (label == null ? 0 : label.hashCode());
              result     = PRIME * result + (int) (timestamp ^ (timestamp >>> 32));
              result     = PRIME * result + (kind == null ? 0 : kind.hashCode());

        return result;
    }

    @Override
    public final boolean equals(Object object) {
        boolean equal = true;

        if (this == object)
            equal = true;
        else if (object == null)
            equal = false;
        else if (getClass() != object.getClass())
            equal = false;
        else {
            // Compares item, label, timestamp and kind in that order, treating two nulls as equal
            // and returning false at the first field that differs.
            Invite invite = (Invite) object;

            if (item == null) {
                if (invite.item != null)
                    return false;
            } else if (!item.equals(invite.item)) {
                return false;
            }
            if (label == null) {
                if (invite.label != null)
                    return false;
            } else if (!label.equals(invite.label)) {
                return false;
            }
            if (timestamp != invite.timestamp) {
                equal = false;
            } else if (kind != invite.kind)
                equal = false;
        }
        return equal;
    }
}
