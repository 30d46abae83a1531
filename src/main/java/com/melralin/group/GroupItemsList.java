package com.melralin.group;

import android.text.TextUtils;

import com.google.common.base.Optional;
import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.invite.InviteHelper;
import com.melralin.model.Contact2;
import com.melralin.model.PinMessage;
import com.melralin.d.lists.ListSource;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.ui.ContactCategory;
import com.melralin.ui.ContactInviteHelper;
import com.melralin.ui.ContactItem;
import com.melralin.util.GroupHelper;
import com.melralin.util.TriState;
import com.melralin.util.ValueHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This list keeps track of all the group items that include
 * members and pins that belong to the members.
 */
final class GroupItemsList extends ListSource<ContactItem> {

    /**
     * Holds reference back to the external component
     */
    final GroupRepository repository;

    /**
     * The group uri to acquire items for
     */
    final String groupUri;

    /**
     * The computation flag indicating if results are being processed or not.
     */
    private ValueHolder<Boolean> busy = new ValueHolder<Boolean>(true);

    /**
     * Constructs the group items list
     *
     * @param uri the group Uri filter, may be <tt>null</tt>.
     * @param repository the group repository, not <tt>null</tt>.
     */
    GroupItemsList(final GroupRepository repository, final String uri) {
        // The busy flag starts true, so the list reads as pending until the first compute finishes
        // with all data resolved.
        super();

        this.repository = repository;

        this.groupUri = uri;
    }

    @Override
    public final boolean isPending() throws ObservableException {
        // compute runs here only to refresh the busy flag; its result is discarded. Each pending
        // check therefore costs a full rebuild.
        this.compute();
        return this.busy.getValue();
    }

    /**
     * Execution of the find list items.
     */
    @Override
    protected final List<ContactItem> compute() throws ObservableException {

        // Building a new list that primarily is for presentation.
        final List<ContactItem> items = new ArrayList<ContactItem>();

        // An empty or null URI finishes at once: the list is empty and not busy.
        if (TextUtils.isEmpty(this.groupUri) == true) {
            this.busy.setValue(false);
        } else {

            final ObservableListValue<GroupMember> membersRef = Alaskaki.getAppModels().groups.getMembers(this.groupUri);

            final ObservableListValue<ChatEvent> chatEventsRef = Alaskaki.getAppModels().groups.getPending(this.groupUri);

            final ObservableListValue<FileItem> invitesRef = Alaskaki.getPresenceModel().getFileItems();

            // Calculate if we need to mark item as loading to wait for incoming data.
            boolean requiresProcess = false;

            // If any of the three sources is pending, no items are built, and the list ends up
            // empty and busy.
            if (membersRef.isPending() == true || chatEventsRef.isPending() == true
                    || invitesRef.isPending() == true) {

                // Will be recalculated in loading state vs empty
                requiresProcess = true;
            } else {

                // Members are added first, then pending chat events, then this group's invites.
                // The final sort decides their display order.
                for (final GroupMember member : membersRef.get()) {
                    String status = null;

                    final Contact contactRef = Alaskaki.getAppModels().groups.getContact(member.uri);

                    ContactCategory category = ContactInviteHelper.getRelationship(contactRef);

                    final Optional<Contact2> requesterRef = MessageTextHelper.resolveRequester(contactRef);

                    // A requester still in MAYBE marks the list as unfinished. The item is still
                    // added here, but the later check clears the whole list.
                    if (requesterRef.isPresent() == true && requesterRef.get().status == TriState.MAYBE) {
                        requiresProcess = true;
                    }

                    if (requesterRef.isPresent() == true) {
                        // The status line is set only when requesterRef.isPresent() is true. Otherwise it
                        // stays null.
                        status = MessageTextHelper.getStatusLine(Alaskaki.getInstance(), requesterRef.get());
                    }

                    String displayName = MessageTextHelper.pickDisplayName(requesterRef, contactRef);

                    items.add(new ContactItem(this.groupUri, member, displayName, status, category));
                }

                for (ChatEvent chatEvent : chatEventsRef.get()) {

                    // Pending chat events follow the same rules as members, but they carry no
                    // status line.
                    final Contact contactRef = Alaskaki.getAppModels().groups.getContact(chatEvent.uri);

                    final Optional<Contact2> requesterRef = MessageTextHelper.resolveRequester(contactRef);
                    if (requesterRef.isPresent() == true && requesterRef.get().status == TriState.MAYBE) {
                        requiresProcess = true;
                    }

                    ContactCategory category = ContactInviteHelper.getRelationship(contactRef);

                    String displayName = MessageTextHelper.pickDisplayName(requesterRef, contactRef);

                    items.add(new ContactItem(this.groupUri, chatEvent, displayName, category));
                }

                // A new filter is built over the file items, keeping only those whose groupUri
                // equals this list's URI.
                for (FileItem invite : new GroupInvitesFilter(this, Alaskaki.getPresenceModel().getFileItems()).getList()) {

                    // If an invite has not been resolved, then we'll
                    // flag an interest in waiting for it to be resolved.
                    if (invite.state == TriState.MAYBE) {
                        // Item needs to be completed before display is
                        // possible.
                        requiresProcess = true;
                        // An unresolved invite is left out, and the list as a whole stays busy
                        // until it resolves.
                        continue;
                    }

                    // Only known invites are shown on list.
                    if (invite.state == TriState.YES) {

                        // Default to the invite's display name.
                        String displayName = GroupHelper.getItemDisplayName(invite);

                        // Resolve the name choices from the invites pin holder.
                        if (InviteHelper.isPinUri(invite.pinUri)) {
                            // Get name from pin holder, if resolved.
                            String pinKey = InviteHelper.stripPinPrefix(invite.pinUri);
                            // The pin prefix is removed before the lookup. The pin holder's name
                            // replaces the invite name only when the pin and its user are both
                            // confirmed as YES.
                            final PinMessage pin = Alaskaki.getAppModels().contacts.getPinMessage(pinKey);

                            if (pin.verdict == TriState.YES) {
                                // Confirmed pin holder name is next in line.
                                final Contact2 user = Alaskaki.getAppModels().contacts.getUser(pin.userUri);
                                if (user.status == TriState.YES) {
                                    // Prefer the user's display name over the invite name.
                                    displayName = MessageTextHelper.getDisplayName(user);
                                } else if (user.status == TriState.MAYBE) {
                                    // While the pin's user is still unresolved, the list is marked
                                    // as unfinished. The invite's own name stays in place
                                    // meanwhile.
                                    requiresProcess = true;
                                }
                            } else if (pin.verdict == TriState.MAYBE) {
                                // Item needs to be completed before display is
                                // possible.
                                requiresProcess = true;
                            }
                        }

                        // Invites in state NO are never added, and neither are those in any state
                        // other than YES.
                        items.add(new ContactItem(this.groupUri, invite, displayName));
                    }
                }
            }

            // This is all or nothing: one unresolved entry anywhere empties the whole list rather
            // than showing a partial one.
            if (requiresProcess) {
                // Mark as waiting for data to process, regardless of result.
                this.busy.setValue(true);

                // No value retrived maybe failed or no items included as pending member
                // currently.
                items.clear();
            } else {

                // Sort members first, owners ahead, then by display name.
                Collections.sort(items, new ItemComparator(this));

                // Notify the list that the process has completed with all data ready.
                this.busy.setValue(false);
            }
        }

        return items;
    }
}
