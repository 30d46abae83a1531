/*
 * Keeps the user's favorites as a server snapshot document plus a list of pending local
 * operations, and replays those operations on top of each new snapshot. removeTicket loads the
 * persisted state, or migrates the older store, and asks the server for fresh data when the stored
 * version differs. addLocation then merges the server snapshot with the pending operations,
 * rebases locally added tags, rebuilds the decoded favorites, persists everything and posts an
 * event on the session's handler. addPlace opens the two stores that loading and saving use, and
 * refresh closes them and drops the session.
 */
package com.briroto.android.core;

import com.briroto.android.api.ApiTicket;
import com.briroto.android.api.EventListener;
import com.facebook.ads.internal.j.Session;
import com.facebook.ads.internal.j.Ticket;
import com.facebook.ads.internal.j.TicketEntry;
import com.briroto.android.common.Document;
import com.briroto.android.common.ItemList;
import com.briroto.android.hal.CopyableVector;
import com.briroto.android.hal.HalContext;
import com.briroto.android.hal.StringUtils;

final class FavoritesManager implements UserCallback {
    /**
     * Set by onSessionEvent and cleared by refresh; when it is null, addLocation skips posting its
     * change event.
     */
    private BrirotoSession session;
    private CommonSink log;

    /**
     * Current slot holding blob, version, operations, counter and draft; whether it exists decides
     * between loading and migrating in removeTicket.
     */
    private StorageUnit syncedStore;
    /**
     * Older-format slot, read only for migration and deleted once the synced slot exists.
     */
    private StorageUnit store;
    private HalContext storage;
    private String storageName;

    /**
     * Server snapshot: a favorites list of ticket documents, each carrying a tag, plus next_tag,
     * the next free tag.
     */
    private Document blob;
    private String blobVersion;
    /**
     * Pending local operations in op_index order; each has an action (add, remove or move) and a
     * tag, plus a ticket for add or a location for move.
     */
    private Document operations;
    /**
     * Next op_index to hand out; it starts at 0, so operations created here have non-negative
     * indexes.
     */
    private long nextOperation;

    private ApiTicket draft;

    /**
     * Decoded view of the snapshot; it stays null until the first removeTicket, which uses that to
     * tell that state has not been loaded yet.
     */
    private CopyableVector<ApiTicket> favorites;

    public FavoritesManager() {
        syncedStore = new StorageUnit();
        store = new StorageUnit();
        log = new CommonSink(StringUtils.makeString("FavoritesManager"));
        nextOperation = 0;
    }

    /**
     * Drops operations whose op_index is at most onJoin and rebases and replays the rest onto the
     * snapshot in order. It expects operations to be loaded and the snapshot to hold a favorites
     * list. Worked case: onJoin -1, next_tag 10, and operations add tag 5, remove tag 2, add tag
     * 6; the first add sets lowestLocalTag to 5, so the tags become 10, 2 (below 5, left alone)
     * and 11, and next_tag ends at 12.
     */
    @Override
    public final void addLocation(Document blob, String version, long onJoin) {
        String TAG_FIELD = StringUtils.makeString("tag");
        String NEXT_TAG_FIELD = StringUtils.makeString("next_tag");
        String INDEX_FIELD = StringUtils.makeString("op_index");
        String ACTION_FIELD = StringUtils.makeString("action");

        long lowestServerTag = blob.getLong(NEXT_TAG_FIELD);
        // Stays -1 until the first kept add operation, and no tag is shifted before then.
        long lowestLocalTag = -1;
        long nextTag = lowestServerTag;

        Document newOperations = new DataValue(1);

        int count = operations.size();
        for (int i = 0; i < count; ++i) {
            Document operation = operations.get(i);

            long index = operation.getLong(INDEX_FIELD);
            if (index > onJoin) {
                long tag = operation.getLong(TAG_FIELD);
                if (lowestLocalTag < 0) {
                    String action = operation.getString(ACTION_FIELD);
                    if (action.equals("add")) {
                        lowestLocalTag = tag;
                    }
                }

                // Shift locally added tags so they follow the server's tags
                if (lowestLocalTag >= 0 && tag >= lowestLocalTag) {
                    long newTag = lowestServerTag + (tag - lowestLocalTag);
                    // nextTag ends one past the highest rebased tag, or stays at the server's
                    // value when nothing was shifted.
                    nextTag = Math.max(nextTag, newTag + 1);
                    operation.put(TAG_FIELD, newTag);
                }

                // Kept operations stay pending, so rebuildFavorites sends them again and later
                // snapshots replay them.
                newOperations.add(operation);
                applyOperation(blob, operation);
            }
        }

        // Operations with an index of at most onJoin disappear here, since only later ones were
        // copied.
        operations = newOperations;

        this.blob = blob;
        this.blob.put(NEXT_TAG_FIELD, nextTag);
        blobVersion = version;

        // rebuildFavorites also queues an update request while operations remain pending.
        rebuildFavorites();
        saveState();

        // Listeners are notified later on the session's handler; this is skipped after refresh has
        // cleared the session.
        if (session != null) {
            Session current = session;
            EventNotifier notifier = new EventNotifier(StringUtils.toListener(this), 18, 1);
            current.getHandler().post(new ConditionalDispatch(current, notifier));
        }
    }

    /**
     * Loads state only on the first call, then queues a FavoritesRequest whenever the given
     * version differs from the stored blob version; that request's reply comes back through
     * addLocation.
     */
    @Override
    public final void removeTicket(String version) {
        if (favorites == null) {
            // The synced slot takes precedence, and an older slot still present alongside it is
            // removed.
            if (syncedStore.exists()) {
                if (store.exists()) {
                    store.delete();
                }

                Document state = syncedStore.load();
                blob = state.getDocument(StringUtils.makeString("blob"));
                blobVersion = state.getString(StringUtils.makeString("blob_version"));
                operations = state.getDocument(StringUtils.makeString("operations"));
                nextOperation = state.getLong(StringUtils.makeString("next_operation"));
                // The draft is optional in saved state, because saveState writes it only when one
                // exists.
                Document draftDoc = state.getDocument(StringUtils.makeString("draft"));
                if (draftDoc != null) {
                    draft = decodeDraft(draftDoc);
                }
            } else {
                operations = new DataValue(1);

                // Migrate the older unsynced storage format
                if (store.exists()) {
                    Document state = store.load();
                    if (state != null) {
                        Document draftDoc = state.getDocument(StringUtils.makeString("dr"));
                        if (draftDoc != null) {
                            // The older format stored the draft in Ticket's own bundle form, so it
                            // is applied directly rather than through decodeDraft.
                            Ticket ticket = new Ticket2(false);
                            ticket.apply(draftDoc);
                            draft = ticket;
                        }

                        Document favorites = state.getDocument(StringUtils.makeString("favs"));
                        if (favorites != null) {
                            // Creates the blob with an empty favorites list and next_tag 1 if they
                            // are missing, so the loop below has a list to apply operations to.
                            ensureFavorites();

                            long tag = blob.getLong(StringUtils.makeString("next_tag"));

                            int count = favorites.size();
                            // Walks from last to first because each add inserts at the front,
                            // which keeps the old order: favs A, B, C with next_tag 1 give C tag
                            // 1, B tag 2 and A tag 3, ending as A, B, C with next_tag 4.
                            for (int i = count - 1; i >= 0; --i) {
                                Document doc = favorites.get(i);

                                Ticket ticket = new Ticket2(false);
                                ticket.apply(doc);

                                // Each old favorite becomes a pending add operation, so it is sent
                                // to the server like any local addition.
                                Document draftDoc2 = encodeDraft(ticket);
                                Document operation = new DataValue(2);
                                operation.put(StringUtils.makeString("action"), StringUtils.makeString("add"));
                                operation.put(StringUtils.makeString("tag"), tag);
                                operation.put(StringUtils.makeString("ticket"), draftDoc2);
                                operation.put(StringUtils.makeString("op_index"), nextOperation++);
                                operations.add(operation);
                                applyOperation(blob, operation);

                                ++tag;
                            }

                            blob.put(StringUtils.makeString("next_tag"), tag);
                        }
                    }

                    // Writes the synced slot, so the next load takes the first branch and removes
                    // the older slot.
                    saveState();
                }
            }

            rebuildFavorites();
        }

        boolean match = StringUtils.isEqual(version, blobVersion);
        if (!match) {
            FavoritesRequest req = new FavoritesRequest(session);
            session.getRequestQueue().setTrackingExt(req, false, true);
        }
    }

    /**
     * Opens the synced and older slots under memberId in the given storage; removeTicket and
     * saveState use them afterwards.
     */
    @Override
    public final void addPlace(HalContext storage, String memberId) {
        this.storage = storage;
        storageName = memberId;
        syncedStore.openStorage(this.storage, storageName, StringUtils.makeString("favorites_synced_v2"));
        store.openStorage(this.storage, storageName, StringUtils.makeString("favorites_v2"));
    }

    /**
     * Keeps the session for queueing requests and posting events; an argument that is not a
     * BrirotoSession fails the cast.
     */
    @Override
    public final void onSessionEvent(Session session) {
        this.session = (BrirotoSession)session;
    }

    /**
     * Closes both slots and drops the session, so later addLocation calls skip posting events.
     */
    @Override
    public final void refresh() {
        syncedStore.close();
        store.close();
        session = null;
    }

    /**
     * Writes each group only when it is present, under the keys removeTicket reads back, so a key
     * missing on load means that group was absent.
     */
    private void saveState() {
        Document state = new DataValue(2);
        if (blob != null) {
            state.put(StringUtils.makeString("blob"), blob);
            state.put(StringUtils.makeString("blob_version"), blobVersion);
        }
        if (operations != null) {
            state.put(StringUtils.makeString("operations"), operations);
            state.put(StringUtils.makeString("next_operation"), nextOperation);
        }
        if (draft != null) {
            Document draftDoc = encodeDraft((Ticket)draft);
            state.put(StringUtils.makeString("draft"), draftDoc);
        }
        syncedStore.save(state);
    }

    /**
     * Writes duration always, message and name only when non-null, destination as lat, lng and an
     * optional name, and invites only when there is at least one. Each invite records its type
     * name and visibility always, its other fields when non-null, and its request ticket encoded
     * recursively.
     */
    private static Document encodeDraft(Ticket draft) {
        String NAME_FIELD = StringUtils.makeString("name");

        Document draftDoc = new DataValue(2);
        draftDoc.put(StringUtils.makeString("duration"), draft.getDuration());

        if (draft.getMessage() != null) {
            draftDoc.put(StringUtils.makeString("message"), draft.getMessage());
        }

        if (draft.getName() != null) {
            draftDoc.put(NAME_FIELD, draft.getName());
        }

        Contact destinationField = (Contact)draft.getDestination();
        if (destinationField != null) {
            Document destinationDoc = new DataValue(2);

            destinationDoc.put(StringUtils.makeString("lat"), destinationField.getLatitude());
            destinationDoc.put(StringUtils.makeString("lng"), destinationField.getLongitude());

            if (destinationField.getName() != null) {
                destinationDoc.put(NAME_FIELD, destinationField.getName());
            }

            draftDoc.put(StringUtils.makeString("destination"), destinationDoc);
        }

        ItemList<TicketEntry> invitesField = draft.getInvites();
        int count = invitesField.size();
        if (count > 0) {
            String TYPE_FIELD = StringUtils.makeString("type");
            String SUBTYPE_FIELD = StringUtils.makeString("subtype");
            String ADDRESS_FIELD = StringUtils.makeString("address");
            String VISIBILITY_FIELD = StringUtils.makeString("visibility");
            String REFERENCE_FIELD = StringUtils.makeString("reference");
            String REQUEST_FIELD = StringUtils.makeString("request");

            Document invitesDoc = new DataValue(1);

            for (int i = 0; i < count; ++i) {
                Ticketing invite = (Ticketing)invitesField.get(i);

                Document inviteDoc = new DataValue(2);
                inviteDoc.put(TYPE_FIELD, Invite.typeName(invite.getType()));
                if (invite.getSubtype() != null) {
                    inviteDoc.put(SUBTYPE_FIELD, invite.getSubtype());
                }
                if (invite.getName() != null) {
                    inviteDoc.put(NAME_FIELD, invite.getName());
                }
                if (invite.getAddress() != null) {
                    inviteDoc.put(ADDRESS_FIELD, invite.getAddress());
                }
                inviteDoc.put(VISIBILITY_FIELD, invite.getVisibility());
                if (invite.getReference() != null) {
                    inviteDoc.put(REFERENCE_FIELD, invite.getReference());
                }
                if (invite.getRequest() != null) {
                    inviteDoc.put(REQUEST_FIELD, encodeDraft(invite.getRequest()));
                }

                invitesDoc.add(inviteDoc);
            }

            draftDoc.put(StringUtils.makeString("invites"), invitesDoc);
        }

        return draftDoc;
    }

    /**
     * Reverses encodeDraft into a new Ticket2: the destination becomes a PlaceInfo, each invite
     * becomes an Invite with its type parsed back from the name, and a nested request is decoded
     * recursively.
     */
    private static Ticket decodeDraft(Document draftDoc) {
        String NAME_FIELD = StringUtils.makeString("name");

        Ticket draft = new Ticket2(false);
        draft.setDuration((int)draftDoc.getLong(StringUtils.makeString("duration")));
        draft.setMessage(draftDoc.getString(StringUtils.makeString("message")));
        draft.setName(draftDoc.getString(NAME_FIELD));

        Document destinationDoc = draftDoc.getDocument(StringUtils.makeString("destination"));
        if (destinationDoc != null) {
            draft.setDestination(new PlaceInfo(
                destinationDoc.getDouble(StringUtils.makeString("lat")),
                destinationDoc.getDouble(StringUtils.makeString("lng")),
                destinationDoc.getString(NAME_FIELD)));
        }

        Document invitesDoc = draftDoc.getDocument(StringUtils.makeString("invites"));
        if (invitesDoc != null) {
            String TYPE_FIELD = StringUtils.makeString("type");
            String SUBTYPE_FIELD = StringUtils.makeString("subtype");
            String ADDRESS_FIELD = StringUtils.makeString("address");
            String VISIBILITY_FIELD = StringUtils.makeString("visibility");
            String REFERENCE_FIELD = StringUtils.makeString("reference");
            String REQUEST_FIELD = StringUtils.makeString("request");

            int count = invitesDoc.size();
            for (int i = 0; i < count; ++i) {
                Document inviteDoc = invitesDoc.get(i);

                Ticketing invite = new Invite();
                invite.setType(Invite.parseType(inviteDoc.getString(TYPE_FIELD)));
                invite.setSubtype(inviteDoc.getString(SUBTYPE_FIELD));
                invite.setName(inviteDoc.getString(NAME_FIELD));
                invite.setAddress(inviteDoc.getString(ADDRESS_FIELD));
                invite.setVisibility(inviteDoc.getBoolean(VISIBILITY_FIELD));
                invite.setReference(inviteDoc.getString(REFERENCE_FIELD));

                Document requestDoc = inviteDoc.getDocument(REQUEST_FIELD);
                if (requestDoc != null) {
                    invite.setRequest(decodeDraft(requestDoc));
                }

                draft.addInvite(invite);
            }
        }

        return draft;
    }

    /**
     * Adds only the missing parts of the snapshot, so repeated calls change nothing once they
     * exist; a fresh snapshot hands out tags from 1.
     */
    private void ensureFavorites() {
        if (blob == null) {
            blob = new DataValue(2);
        }

        String FAVORITES_FIELD = StringUtils.makeString("favorites");
        if (!blob.hasKey(FAVORITES_FIELD)) {
            DataValue favs = new DataValue(1);
            blob.put(FAVORITES_FIELD, favs);
        }

        String NEXT_TAG_FIELD = StringUtils.makeString("next_tag");
        if (!blob.hasKey(NEXT_TAG_FIELD)) {
            blob.put(NEXT_TAG_FIELD, 1L);
        }
    }

    /**
     * Replaces the decoded favorites with a fresh decode of the snapshot. While operations are
     * pending, it also queues an update carrying a snapshot copy, its version and the last
     * op_index, which requires the session to be set.
     */
    private void rebuildFavorites() {
        favorites = new CopyableVector<ApiTicket>();

        ensureFavorites();

        Document favoritesDoc = blob.getDocument(StringUtils.makeString("favorites"));
        for (int i = 0; i < favoritesDoc.size(); ++i) {
            Ticket ticket = decodeDraft(favoritesDoc.get(i));
            favorites.addElement(ticket);
        }

        // Pending local operations still have to be sent to the server
        if (operations != null && operations.size() != 0) {
            // The last operation has the highest op_index, because operations are appended in
            // index order.
            Document operation = operations.get(operations.size() - 1);
            long index = operation.getLong(StringUtils.makeString("op_index"));

            UpdateFavoritesRequest req = new UpdateFavoritesRequest(session, blob.copy(), blobVersion, index);
            session.getRequestQueue().setTrackingExt(req, false, true);
        }
    }

    /**
     * Changes the snapshot's favorites list in place; an unknown action or a tag with no match
     * leaves the list unchanged.
     */
    private static void applyOperation(Document blob, Document operation) {
        String action = operation.getString(StringUtils.makeString("action"));

        Document favoritesDoc = blob.getDocument(StringUtils.makeString("favorites"));
        if (action.equals("add")) {
            String TICKET_FIELD = StringUtils.makeString("ticket");
            String TAG_FIELD = StringUtils.makeString("tag");

            Document ticket = operation.getDocument(TICKET_FIELD);
            long tag = operation.getLong(TAG_FIELD);

            // The tag is copied into the ticket document so that remove and move can find it
            // later.
            ticket.put(TAG_FIELD, tag);
            favoritesDoc.insert(0, ticket);
        } else if (action.equals("remove")) {
            String TAG_FIELD = StringUtils.makeString("tag");
            long tag = operation.getLong(TAG_FIELD);

            int count = favoritesDoc.size();
            for (int i = 0; i < count; ++i) {
                Document favorite = favoritesDoc.get(i);
                long favoriteTag = favorite.getLong(TAG_FIELD);
                if (tag == favoriteTag) {
                    // Only the first favorite with a matching tag is removed.
                    favoritesDoc.remove(i);
                    return;
                }
            }
        } else if (action.equals("move")) {
            String TAG_FIELD = StringUtils.makeString("tag");
            long tag = operation.getLong(TAG_FIELD);

            String LOCATION_FIELD = StringUtils.makeString("location");
            int location = (int)operation.getLong(LOCATION_FIELD);

            int count = favoritesDoc.size();
            for (int i = 0; i < count; ++i) {
                Document favorite = favoritesDoc.get(i);
                long favoriteTag = favorite.getLong(TAG_FIELD);
                if (tag == favoriteTag) {
                    favoritesDoc.remove(i);
                    // location indexes the list after the removal: moving C to 0 in A, B, C gives
                    // C, A, B.
                    favoritesDoc.insert(location, favorite);
                    return;
                }
            }
        }
    }

    /**
     * Listener registration is handled by the CommonSink.
     */
    @Override
    public final boolean addListener(com.facebook.ads.internal.j.BrirotoEvent listener) {
        return log.addListener(listener);
    }

    @Override
    public final boolean removeListener(com.facebook.ads.internal.j.BrirotoEvent listener) {
        return log.removeListener(listener);
    }

    @Override
    public final ItemList<com.facebook.ads.internal.j.BrirotoEvent> getListeners() {
        return log.listeners;
    }

    /**
     * Reports through the sink, with this manager wrapped as the event source.
     */
    @Override
    public final void dispatchEvent(Session session, int action, int detail, Object extra) {
        com.briroto.android.api.EventSource tag = StringUtils.toListener(this);
        log.eventsOccurred(tag, session, action, detail, extra);
    }

    @Override
    public final void scheduleTask(long when, Object tag) {
        log.scheduleTask(when, tag);
    }
}
