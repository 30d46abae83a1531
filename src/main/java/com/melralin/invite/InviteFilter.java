/*
 * Decides whether a list entry matches search text. It picks a display string from either a local
 * contact or a wrapped invite, depending on the list type, and then tests whether that string
 * contains the text, ignoring case. Invite-based filters come from create, and contact-based ones
 * come from the package-level constructor.
 */
package com.melralin.invite;

import com.melralin.Alaskaki;
import com.melralin.ads.Ad;
import com.melralin.group.FileItem;
import com.melralin.group.GroupInvitation;
import com.melralin.iceberg.LocalContact;
import com.melralin.model.Contact2;
import com.melralin.model.Invitation;
import com.melralin.util.GroupHelper;

public final class InviteFilter {
    InviteType   type;
    Invite       invite;
    LocalContact source;

    private InviteFilter(Invite invite, InviteType inviteType){
        this.invite  = invite;
        this.type    = inviteType;
    }

    InviteFilter(LocalContact source, InviteType inviteType){
        this.source  = source;
        this.type    = inviteType;
    }

    public static InviteFilter create(Invite invite, InviteType inviteType){
        return new InviteFilter(invite, inviteType);
    }

    public final boolean matches(String text) {
        String  key    = "";

        switch (type) {
            // These two types read source, so the filter must have been built with the
            // LocalContact constructor.
            case InivteToBBM:
            case FoundFriends:
                key = source.name;
                break;
            case IncomingGroup:
            case IncomingAds:
            case IncomingBBM:
            case OutgoingInvites:
                // The other types read the wrapped invite and cast its item according to the
                // invite's kind.
                switch (invite.kind) {
                    case CONTACT:
                        Invitation invitation = (Invitation) invite.item;
                        Contact2 contact = Alaskaki.getAdsModel().getContentRecord(invitation.userUri);
                        key = InviteHelper.getInviteDisplayName(Alaskaki.getInstance(), contact, invitation);
                        break;
                    case GROUP:
                        key = ((GroupInvitation) invite.item).inviterDisplayName;
                        break;
                    case GROUP_SENT:
                        key = GroupHelper.getItemDisplayName((FileItem) invite.item);
                        break;
                    case SPONSORED_INVITE:
                        key = ((Ad) invite.item).header;
                        break;
                    default: break;
                }
                break;
            default: break;
        }

        // Case-insensitive substring test: for example, text "Ann" matches the key "Joanna"
        // because "joanna" contains "ann".
        return key.toLowerCase().contains(text.toLowerCase());
    }
}
