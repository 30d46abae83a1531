package com.briroto.android.core;

import com.briroto.android.api.AccountListener;
import com.briroto.android.api.InviteKey;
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

    public Ticket findInvite(InviteKey invite);
    public LinkedAccount attachAccount(LinkedAccount account);

    public void setEntry(Ticket ticket);
    public void attachInvite(InviteListener listener, Ticket invite);
    public void addLocation(Copyable location, boolean serialize, boolean moment);
    public void updateAccount(LinkedAccount account, String userId, String displayName);
    public void updateSession(BrirotoSession ticket, Document data);
    public void setActiveName(String name, boolean clear);
    public void setEnabled(boolean enabled);
    public void onClear();
    public LinkedAccount findLinkedAccount(String linkedId, boolean create);
    public void removeAccount(LinkedAccount account);
    public void addAccount(LinkedAccount account);
    public void refreshAccount(LinkedAccount account);
    public void unlinkAccount(LinkedAccount account);
}
