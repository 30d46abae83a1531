/*
 * Computed count of pending items: the ads model's chat items, plus unopened invite ads while the
 * global adsEnabled flag is set, plus pending group invitations when that list is present.
 */
package com.melralin.ui.appdetails;

import com.melralin.Alaskaki;
import com.melralin.ads.AdRepository;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.group.GroupInvitation;

import java.util.List;

final class ItemCountTask extends Computed {
    final ChatsFragment fragment;

    ItemCountTask( ChatsFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    protected final Object compute() throws ObservableException {
        final List conversations = (List) Alaskaki.getAdsModel().getChatItems().getValue();
        // Chat items are always counted; an absent adsEnabled value reads as false through
        // optBoolean's default, so invite ads are skipped then.
        int count = conversations.size();

        // invite ads are counted only while ads are enabled
        if ( ((AdRepository) Alaskaki.getConversationModel()).getGlobal( "adsEnabled" ).json.optBoolean( "value", false ) ) {
            final List inviteAds = (List) Alaskaki.getConversationModel().getUnopenedInviteAds().getValue();
            count += inviteAds.size();
        }
        // Only this list is null-checked. Example: 4 chat items, 2 invite ads with ads on and a
        // null invitation list give 6.
        final List<GroupInvitation> groupInvitations = Alaskaki.getPresenceModel().getPendingItems().getValue();
        if ( groupInvitations != null ) {
            count += groupInvitations.size();
        }

        return count;
    }
}
