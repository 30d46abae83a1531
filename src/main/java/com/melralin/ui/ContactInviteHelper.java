/*
 * Helpers for inviting people to a group and for sorting a contact into a relationship category.
 * showInviteOptions checks the group's permission, its uri and the member limit before it shows a
 * bottom sheet of invite actions. runOnContact only registers a PendingInviteCheck with
 * ConditionMonitor. getRelationship works through a fixed order of checks: the pin's verdict, the
 * user's own uri, the loaded invitations, and then requester and group lookups through
 * MessageTextHelper.
 */
package com.melralin.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.common.base.Optional;
import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableListValue;
import com.melralin.model.Contact2;
import com.melralin.model.Invitation;
import com.melralin.model.PinMessage;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.group.Contact;
import com.melralin.group.Group;
import com.melralin.invite.InviteHelper;
import com.melralin.ui.dateofbirth.BottomSheetItem;
import com.melralin.util.CommonUtils;
import com.melralin.util.TriState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ContactInviteHelper {
    public static void showInviteOptions(Activity activity, Group contact, int memberCount) {
        // Nothing happens, not even a toast, when invites are not YES or when the group's uri is
        // empty.
        if (contact.inviteAllowed == TriState.YES) {
            if (!TextUtils.isEmpty(contact.uri)) {
                // The member limit is read fresh on each call. With a limit of 50, a memberCount
                // of 49 shows the menu and a memberCount of 50 shows the full-group toast.
                if (memberCount < Alaskaki.getPresenceModel().getMaxGroupMembers().get()) {
                    // The menu lists the items in the order they are added here.
                    List items = new ArrayList();
                    items.add(new BottomSheetItem(R.string.invite_menu_invite_barcode, R.drawable.ic_barcode_grey, new BarcodeInviteAction(activity, contact)));
                    items.add(new BottomSheetItem(R.string.invite_menu_invite_pin, R.drawable.ic_invite_by_pin, new InviteContactAction(activity, contact)));
                    items.add(new BottomSheetItem(R.string.invite_bbm_contact, R.drawable.ic_invite_by_pin, new InviteWithLimitAction(activity, contact, memberCount)));
                    items.add(new BottomSheetItem(R.string.invite_menu_invite_email, R.drawable.ic_invite_email, new PendingInviteAction(activity, contact)));
                    InviteHelper.getInstance(activity);
                    InviteHelper.showInviteMenu(activity, items);
                } else {
                    CommonUtils.showToast(activity, Alaskaki.getInstance().getString(R.string.group_max_members));
                }
            }
        }

    }

    /**
     * Only registers the check. The contact, context and flag go to PendingInviteCheck, and the
     * work happens when ConditionMonitor runs it.
     */
    public static void runOnContact(Context context, Contact contact, boolean addInvite) {
        ConditionMonitor.watch(new PendingInviteCheck(contact, context, addInvite));
    }

    /**
     * The checks run in this order, and the first one that applies decides the result: a MAYBE pin
     * verdict, the user's own uri, a matching invitation, then the requester and group rules.
     */
    public static ContactCategory getRelationship(Contact contact) {
        ObservableListValue invites = Alaskaki.getAppModels().dataModel.getInvitations();
        PinMessage pin = Alaskaki.getAppModels().dataModel.lookupPin(contact.pin);
        ContactCategory category;
        // A pin whose verdict is still MAYBE is NonContact before any uri is compared.
        if (pin.verdict == TriState.MAYBE) {
            category = ContactCategory.NonContact;
        } else {
            String userUri = pin.userUri;
            if (Alaskaki.getAdsModel().getUserUri().equals(userUri)) {
                category = ContactCategory.Me;
            } else {
                // While the invitations are still loading they are skipped. The result can then
                // come from the requester rules and change once the list arrives.
                if (!invites.isPending()) {
                    Iterator iterator = ((List) invites.get()).iterator();

                    // a pending invitation with this user decides the category
                    while (iterator.hasNext()) {
                        Invitation invitation = (Invitation) iterator.next();
                        if (invitation.userUri.equals(userUri)) {
                            // An incoming invitation means the invite was received, and an
                            // outgoing one means it was sent.
                            return invitation.incoming ? ContactCategory.BbmdsInviteReceived : ContactCategory.BbmdsInviteSent;
                        }
                    }
                }

                // The requester's group is looked up only when a requester was found. Otherwise
                // the group starts absent.
                Optional requesterOpt = MessageTextHelper.resolveRequester(contact);
                Optional groupOpt = Optional.absent();
                if (requesterOpt.isPresent()) {
                    groupOpt = Optional.fromNullable(MessageTextHelper.findGroupFor((Contact2) requesterOpt.get()));
                }

                // With a nonzero regId, its contact replaces the requester only when its status is
                // YES. Its group replaces the group whenever regGroupOpt.isPresent() holds.
                if (contact.regId != 0L) {
                    Optional regOpt = MessageTextHelper.loadContactById(contact.regId);
                    if (regOpt.isPresent() && ((Contact2) regOpt.get()).status == TriState.YES) {
                        requesterOpt = regOpt;
                    }

                    Optional regGroupOpt = Optional.fromNullable(MessageTextHelper.findGroupById(contact.regId));
                    if (regGroupOpt.isPresent()) {
                        groupOpt = regGroupOpt;
                    }
                }

                // An eligible requester gives OuterCircle with a group and NonContact without one.
                // A requester that is not eligible gives BBMContact, even when a group was found.
                // With no requester, the group alone decides.
                if (requesterOpt.isPresent()) {
                    if (MessageTextHelper.isEligibleContact(((Contact2) requesterOpt.get()).uri)) {
                        category = groupOpt.isPresent() ? ContactCategory.OuterCircle : ContactCategory.NonContact;
                    } else {
                        category = ContactCategory.BBMContact;
                    }
                } else {
                    category = groupOpt.isPresent() ? ContactCategory.OuterCircle : ContactCategory.NonContact;
                }
            }
        }

        return category;
    }
}
