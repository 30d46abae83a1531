package com.melralin.ui.appdetails;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.chatlist.list.ListItem;
import com.melralin.d.lists.ListLoader;
import com.melralin.group.Group;
import com.melralin.model.ActivityEntry;
import com.melralin.model.ActivityType;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the blocked updates and groups shown in the blocked updates list.
 * Yields an empty list if either source reports isPending().
 */
final class BlockedUpdatesLoader extends ListLoader<ListItem> {
    final BlockedUpdatesFragment fragment;

    BlockedUpdatesLoader(BlockedUpdatesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final List<ListItem>	compute() throws ObservableException {
        List<ListItem> result = new ArrayList<>();
        ObservableListValue<ActivityEntry> entries = Alaskaki.getAdsModel().getUserBlockedItems();
        // A true result from isPending() on either source marks the load as failed.
        boolean fail = entries.isPending();
        if (!fail)
            for (ActivityEntry ae : entries.get2()) {
                // These three types are left out of this list; ContactInvitation and
                // IncomingMessage belong to the invites list.
                if (ae.type != ActivityType.ContactInvitation && ae.type != ActivityType.IncomingMessage && ae.type != ActivityType.OutgoingMessage)
                    result.add(ae);
            }
        ObservableListValue<Group> groups = Alaskaki.getPresenceModel().queryGroups();
        if (!groups.isPending()) {
            // Only groups whose hasUpdates is set are listed.
            for (Group g : groups.get2())
                if (g.hasUpdates)
                    result.add(g);
        }
        else
            fail = true;
        // The result is all or nothing: if either source failed, the entries already collected are
        // discarded.
        if (fail)
            result = new ArrayList<>(0);
        return result;
    }

}
