package com.briroto.android.core;

import com.briroto.android.api.AccountEntry;
import com.briroto.android.api.EventSource;
import com.facebook.ads.internal.j.BrirotoEvent;
import com.facebook.ads.internal.j.Payload;
import com.briroto.android.common.Document;
import com.briroto.android.common.ItemList;
import com.briroto.android.hal.CopyableVector;
import com.briroto.android.hal.StringUtils;

/**
 * Holds the linked account list for one bound session. It keeps account data in per-session
 * storage and sends events through a CommonSink.
 */
public final class LinkedAccountsManager implements Invitation
{
    private BrirotoSession ticket;
    private Document accounts;
    private CommonSink log = new CommonSink(StringUtils.text("LinkedAccountsManager"));
    private StorageUnit store = new StorageUnit();
    private boolean isLoaded = false;
    private CopyableVector<AccountEntry> linkedAccountList = new CopyableVector<AccountEntry>();


    @Override
    public final Document findAccount(String authKey, String linked)
    {
        Document account = null;
        // Returns null when no session is bound or either key is empty. The lookup goes by authKey
        // first, then by linked.
        if ((ticket != null) && !StringUtils.isEmpty(authKey) && !StringUtils.isEmpty(linked)) {
            Document providers = accounts.getObject(authKey);
            if (providers != null) {
                account = providers.getObject(linked);
            }
        }
        return account;
    }


    @Override
    public final ItemList<AccountEntry> getAccountList()
    {
        return linkedAccountList;
    }


    @Override
    public final boolean requestAccounts()
    {
        // No job is queued unless a session is bound.
        if (ticket == null) {
            return false;
        }

        ticket.getState().setTracking(new LinkedAccountsRequest(ticket), true);
        return true;
    }


    @Override
    public final void setListener(BrirotoSession ticket)
    {
        this.ticket = ticket;

        // Storage is opened with the session's id and a fixed name, so each session has its own
        // copy.
        store.openStorage(this.ticket.getContext(), this.ticket.getSessionId(), StringUtils.text("linked_accounts_v2"));
        Document data = store.load();
        // An empty DataValue(2) is used when nothing is stored.
        accounts = (null == data) ? new DataValue(2) : data;

        if (this.ticket.getSessionData().isClosed()) {
            requestAccounts();
        }
    }


    @Override
    public final void refresh()
    {
        // Unbinds everything. Afterwards findAccount returns null and requestAccounts returns
        // false.
        accounts = null;
        store.close();
        ticket = null;
        linkedAccountList.removeAllElements();
    }


    @Override
    public final void setItems(CopyableVector<AccountEntry> list)
    {
        // Order of the result: incoming entries in their given order, then the old entries that
        // are kept.
        CopyableVector<AccountEntry> updated = new CopyableVector<AccountEntry>();

        int size = list.size();
        for (int i = 0; i < size; i++) {
            // Find a match for the new entry
            Preferences entry = (Preferences)list.elementAt(i);
            Preferences prev = null;

            // An entry with an empty label never matches, so it is always added as new.
            String label = entry.getLabel();
            if (!StringUtils.isEmpty(label)) {
                int prevSize = linkedAccountList.size();
                for (int j = 0; j < prevSize; j++) {
                    AccountEntry temp = linkedAccountList.elementAt(j);
                    if (StringUtils.equals(label, temp.getLabel())) {
                        prev = (Preferences)temp;
                        break;
                    }
                }
            }

            if (prev == null) {
                // New account
                updated.addElement(entry);
            }
            else {
                // Existing account, so update it from the new entry
                linkedAccountList.removeElement(prev);
                // The existing object is kept and takes the new values. The incoming entry's color
                // is set to 0 before the copy.
                updated.addElement(prev);

                entry.setColor(0);
                prev.copyFrom(entry);
            }
        }

        // Keep the old entries whose status is 1
        int prevSize = linkedAccountList.size();
        for (int i = 0; i < prevSize; i++) {
            Preferences prev = (Preferences)linkedAccountList.elementAt(i);
            if (prev.getType() == 1) {
                updated.addElement(prev);
            }
        }

        // Updated list
        linkedAccountList = updated;
        isLoaded = true;

        // The session is marked visible only while at least one account is listed.
        boolean linked = (linkedAccountList.size() > 0);
        ticket.getSessionData().setVisible(linked);
        // Event 13 with code 64 is sent after the list is replaced. setEntry sends code 128.
        dispatchEvent(ticket, 13, 64, null);
    }


    @Override
    public final void setEntry(Payload message)
    {
        dispatchEvent(ticket, 13, 128, message);
    }


    @Override
    public final boolean addListener(BrirotoEvent listener)
    {
        return log.addListener(listener);
    }


    @Override
    public final boolean removeListener(BrirotoEvent listener)
    {
        return log.removeListener(listener);
    }


    @Override
    public final ItemList<BrirotoEvent> getListeners()
    {
        // The sink's own listener list is returned, not a copy.
        return log.listeners;
    }


    @Override
    public final void dispatch(long timestamp, Object payload)
    {
        log.putValue(timestamp, payload);
    }


    @Override
    public final void dispatchEvent(EventSource source, int eventType, int code, Object payload)
    {
        log.eventsOccurred(StringUtils.idOf(this), source, eventType, code, payload);
    }
}
