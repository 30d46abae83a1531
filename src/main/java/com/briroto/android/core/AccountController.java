package com.briroto.android.core;

import com.briroto.android.api.AccountListener;
import com.briroto.android.api.UserTicketPair;
import com.briroto.android.api.InviteListener;
import com.facebook.ads.internal.j.Ticket;
import com.briroto.android.common.Copyable;
import com.briroto.android.common.Document;

/**
 * Listens for account events and loads and saves account state.
 */
public interface AccountController extends AccountListener
{
    /* Load and Save operations */
    public void onLoad();
    /**
     * Logger2.flush calls this for each running, attached session, after closing its session
     * record.
     */
    public void onSave();

    public Ticket findInvite(UserTicketPair invite);
    public LinkedAccount mergeUser(LinkedAccount account);

    public void unregisterTicket(com.briroto.android.api.Ticket ticket);
    public void registerTicket(com.briroto.android.api.User listener, com.briroto.android.api.Ticket invite);
    public void applyLocation(Copyable location, boolean serialize, boolean moment);
    public void renameUser(LinkedAccount account, String userId, String displayName);
    public void load(BrirotoSession ticket, Document data);
    public void setSelfName(String name, boolean clear);
    public void setTrackingPaused(boolean enabled);
    public void onClear();
    public LinkedAccount getOrCreateUser(String linkedId, boolean create);
    public void removeUser(LinkedAccount account);
    public void addUser(LinkedAccount account);
    public void refreshUser(LinkedAccount account);
    public void deactivateUser(LinkedAccount account);
}
