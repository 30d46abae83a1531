/*
 * Turns incoming notification text into session actions and into type 65542 events for this
 * handler's listeners. setPath parses the JSON and branches on its "type" field. It may act on the
 * session, then dispatches an event whose code is the notification kind and whose payload depends
 * on that kind. Refresh requests form a bit set (1 user, 2 history, 4 linked accounts). The bits
 * are applied at once when the session is ready. Otherwise they are OR-ed into a key-value store
 * under flagsKey and applied later by setListener or setSecure(true).
 */
package com.briroto.android.core;

import com.facebook.ads.internal.j.BrirotoEvent;
import com.facebook.ads.internal.j.Session;
import com.briroto.android.common.Document;
import com.briroto.android.common.ItemList;
import com.briroto.android.json.Json;
import com.briroto.android.hal.CopyableVector;
import com.briroto.android.hal.HalFactory;
import com.briroto.android.hal.KeyValueStore;
import com.briroto.android.hal.PlatformContext;
import com.briroto.android.hal.StringUtils;

/**
 * Provides a wrapper for a session to interpret incoming notifications.
 */
public final class NotificationHandler implements Channel {

    /**
     * Codes sent with each 65542 event, one bit per notification kind; n_group has none.
     */
    private static final int NRT_INVITED = 1;
    private static final int NRT_VIEWER = 4;
    private static final int NRT_DATA_VALUE = 8;
    private static final int NRT_REFRESH = 16;
    private static final int NRT_ECHO = 32;
    private static final int NRT_SYNC = 64;

    /**
     * Refresh bits, OR-ed together into the stored value. Example: user plus linked_accounts is 5.
     */
    private static final int RS_USER = 1;
    private static final int RS_HISTORY = 2;
    private static final int RS_ACCOUNTS = 4;

    /**
     * Null until setListener is called, and set back to null by open. setPath works with or
     * without it.
     */
    private BrirotoSession session;
    private KeyValueStore store;
    private CommonSink notificationStore;
    /**
     * Key under which pending refresh bits are stored.
     */
    private String flagsKey;

    public NotificationHandler(PlatformContext hal) {
        store = HalFactory.createKeyValueStore(hal.getAppContext());
        notificationStore = new CommonSink(StringUtils.toKey("Notifications"));
        flagsKey = StringUtils.toKey("sync_flags_v2");
    }

    //-----------------------------------------------------------------------------
    // Channel Interface
    //-----------------------------------------------------------------------------

    @Override
    public final void setListener(BrirotoSession receiver) {
        session = receiver;

        // See if any flags need to be handled
        int flags = takeFlags();
        applyFlags(flags);
    }

    @Override
    public final void open() {
        session = null;
    }

    @Override
    public final void setSecure(boolean sync) {
        // Only true runs the deferred refresh; false leaves the stored bits in place.
        if (sync) {
            int flags = takeFlags();
            applyFlags(flags);
        }
    }

    @Override
    public final void setHost(String nreason) {
        setPath(nreason);
    }

    @Override
    public final void setPath(String nreason) {
        // One branch fills event, mastername and ntype, and they are used together at the end.
        // Empty input, JSON that fails to parse, an empty type or an unknown type leave event
        // false, and nothing is sent.
        boolean event = false;
        Object mastername = null;
        int ntype = 0;
        if (!StringUtils.isEmpty(nreason)) {
            Document json = Json.parse(nreason);
            if (json != null) {
                String type = json.getString(StringUtils.toKey("type"));
                if (!StringUtils.isEmpty(type)) {
                    if (type.equals("n_invite")) {
                        ntype = NRT_INVITED;
                        String code = json.getString(StringUtils.toKey("code"));
                        if (!StringUtils.isEmpty(code)) {
                            if (session != null) {
                                // Needs a non-empty code. With a session, the raw notification
                                // text goes into the invite through setSound before sendInvite.
                                // The event is sent even without a session, with the code as
                                // payload.
                                Ticketing invite = new Invite(6, null, null, null);
                                invite.setSound(nreason);
                                invite.setBody(null);
                                session.sendInvite(code, invite);
                            }
                            mastername = code;
                            event = true;
                        }
                    } else if (type.equals("n_group")) {
                        // Group notifications raise no event here
                    } else if (type.equals("n_viewer")) {
                        // Always raises an event with a null payload. When the session is
                        // tracking, the request list is cleared first if the user is not logged
                        // in, and then the state is paused.
                        ntype = NRT_VIEWER;
                        event = true;

                        if ((session != null) && (session.isTracking())) {
                            if (!session.isLoggedIn()) {
                                session.getRequests().clearAll();
                            }
                            session.getState().pause();
                        }
                    } else if (type.equals("n_data_value")) {
                        // Needs a non-empty id, a data object, a non-zero t, and non-null n and v.
                        // With a session, the entry is paired with the linked account for the id,
                        // created if needed, and also sent on the session as type 65538 code 4096;
                        // if no account comes back, no event is raised. Without a session, a
                        // SelfUser named by the id is used.
                        String userId = json.getString(StringUtils.toKey("id"));
                        Document data = json.getObject(StringUtils.toKey("data"));
                        if (!StringUtils.isEmpty(userId) && (data != null)) {
                            long time = data.getLong(StringUtils.toKey("t"));
                            long pid = data.getLong(StringUtils.toKey("pid"));
                            String name = data.getString(StringUtils.toKey("n"));
                            Document value = data.getObject(StringUtils.toKey("v"));
                            if ((0 != time) && (name != null) && (value != null)) {
                                TicketEntry entry = new TicketEntry(time, pid, name, value);
                                UserHostPair pair;
                                if (session != null) {
                                    AccountController slapi = session.getAccountController();
                                    LinkedAccount account = slapi.getOrCreateLinkedAccount(userId, true);
                                    if (account != null) {
                                        pair = new UserHostPair(account, entry);
                                        session.dispatchEvent(session, 65538, 4096, pair);
                                        mastername = pair;
                                        event = true;
                                    }
                                } else {
                                    LinkedAccount account = new SelfUser();
                                    account.setAccountName(userId);
                                    pair = new UserHostPair(account, entry);
                                    mastername = pair;
                                    event = true;
                                }
                            }
                        }
                        // ntype is set even when no event is raised, but it is only used when one
                        // is.
                        ntype = NRT_DATA_VALUE;
                    } else if (type.equals("n_refresh")) {
                        // Collect the refresh flags named in the notification
                        int bits = 0;
                        // Example: "user,linked_accounts" gives 1|4 = 5, which is passed to
                        // setPort and sent as Long 5. Names must match exactly and unknown ones
                        // are ignored, so "foo" alone raises no event.
                        String data = json.getString(StringUtils.toKey("flags"));
                        if (!StringUtils.isEmpty(data)) {
                            CopyableVector<String> flags = StringUtils.split(data, ",");
                            int len = flags.size();
                            for (int i = 0; i < len; ++i) {
                                String flag = flags.elementAt(i);
                                if (flag.equals("user")) {
                                    bits |= NotificationHandler.RS_USER;
                                } else if (flag.equals("history")) {
                                    bits |= NotificationHandler.RS_HISTORY;
                                } else if (flag.equals("linked_accounts")) {
                                    bits |= NotificationHandler.RS_ACCOUNTS;
                                }
                            }
                            if (bits != 0) {
                                setPort(bits);
                                mastername = Long.valueOf(bits);
                                event = true;
                            }
                        }
                        ntype = NRT_REFRESH;
                    } else if (type.equals("n_echo")) {
                        // A non-empty data string is echoed through an EchoRequest only if the
                        // session is open and synced. The event carries the string either way.
                        String data = json.getString(StringUtils.toKey("data"));
                        if (!StringUtils.isEmpty(data)) {
                            if ((session != null) && session.isOpen()) {
                                if (session.isSynced()) {
                                    EchoRequest echo = new EchoRequest(data);
                                    session.getState().setTracking(echo, true);
                                }
                            }
                            mastername = data;
                            event = true;
                        }
                        ntype = NRT_ECHO;
                    } else if (type.equals("n_sync")) {
                        // A non-empty favorites value is passed to the authorizer's removeTicket
                        // when the session is open; otherwise a user refresh is deferred in the
                        // store. json is already known to be non-null, so every n_sync sends an
                        // event carrying the whole parsed document.
                        String value = json.getString(StringUtils.toKey("favorites"));
                        if (!StringUtils.isEmpty(value)) {
                            if ((session != null) && session.isOpen()) {
                                UserCallback slapi = (UserCallback)session.getAuthorizer();
                                slapi.removeTicket(value);
                            } else {
                                addFlags(RS_USER);
                            }
                        }
                        if (json != null) {
                            mastername = json;
                            event = true;
                        }
                        ntype = NRT_SYNC;
                    }
                    // The session field is passed as the source and may be null.
                    if (event) {
                        dispatchEvent(session, 65542, ntype, mastername);
                    }
                }
            }
        }
    }

    @Override
    public final void setPort(int reason) {
        // If ready, do the refresh now.
        if ((session != null) && session.isOpen() && (session.getSessionData().isLoaded() || session.isLoggedIn() || session.getTickets().setReady(false))) {
            // Ready means open plus any one of: session data loaded, logged in, or setReady(false)
            // returning true. Because of short-circuiting, setReady runs only when the first two
            // are false. If not ready, the bits are OR-ed with those already stored, so nothing
            // pending is lost.
            applyFlags(reason);
            return;
        }

        // Otherwise, save the flags to apply later
        addFlags(reason);
    }

    @Override
    public final void setTimeoutMs(int value) {
        // Clears only the given bits from the stored set and applies nothing. Example: stored 7
        // with value 2 leaves 5.
        int flags = (int)store.getLong(flagsKey, 0);
        flags &= ~value;
        store.putLong(flagsKey, flags);
    }

    private int takeFlags() {
        // Stored as a long and narrowed to int.
        int flags = (int)store.getLong(flagsKey, 0);
        store.putLong(flagsKey, 0);
        return flags;
    }

    private void addFlags(int flags) {
        // Example: stored 1 plus new 4 stores 5.
        flags |= (int)store.getLong(flagsKey, 0);
        store.putLong(flagsKey, flags);
    }

    private void applyFlags(int flags) {
        // Apply each flag to refresh
        if ((flags & RS_USER) != 0) {
            // Bits are handled in the order user, history, accounts. The user bit unlinks the
            // active account, history clears the requests, and accounts calls onClear.
            AccountController slapi = session.getAccountController();
            LinkedAccount account = slapi.getActiveAccount();
            slapi.unlink(account);
        }
        if ((flags & RS_HISTORY) != 0) {
            session.getRequests().clearAll();
        }
        if ((flags & RS_ACCOUNTS) != 0) {
            session.getAccountController().onClear();
        }
    }

    //-----------------------------------------------------------------------------
    // Event Interface
    //-----------------------------------------------------------------------------

    @Override
    public final boolean addListener(BrirotoEvent receiver) {
        return notificationStore.addListener(receiver);
    }

    @Override
    public final boolean removeListener(BrirotoEvent receiver) {
        return notificationStore.removeListener(receiver);
    }

    @Override
    public final ItemList<BrirotoEvent> getListeners() {
        return notificationStore.listeners;
    }

    @Override
    public final void dispatchEvent(Session source, int type, int code, Object data) {
        // Sent through the sink's dispatchEvents with the given source, type, code and data.
        notificationStore.dispatchEvents(source, type, code, data);
    }

    @Override
    public final void dispatchEvent(long keyCode, Object payload) {
        notificationStore.putValue(keyCode, payload);
    }
}
