/*
 * Shares session flag changes between apps that use the same account. Once attached, it registers
 * an AccountFlagReceiver for the account-change action. On each onStatus call it broadcasts the
 * flags together with a hashed account id and its own package name. onAttached must run before
 * onStatus or onDetached, because both rely on the context and receiver it sets up.
 */
package com.briroto.android.hal;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.briroto.android.core.UserSession;

/**
 * This observer broadcasts session flag changes across applications.
 */
/*package*/ final class AccountFlagBroadcaster extends BaseObserver
{
    private AccountFlagReceiver receiver;
    Context context;
    UserSession userSession;

    public AccountFlagBroadcaster()
    {
    }

    @Override
    public void onAttached()
    {
        this.userSession = ((UserSession) this.session);
        this.context = this.userSession.getContext().getAppContext();
        this.receiver = new AccountFlagReceiver(this);
        // The permission argument only accepts broadcasts from senders that hold it. This app
        // listens for the same action it sends, so its own broadcasts also arrive, and the
        // receiver drops them by package name.
        this.context.registerReceiver(this.receiver, new IntentFilter("com.briroto.android.hal.acc.CHANGED"), "com.briroto.android.hal.acc.permission.CHANGED", null);
    }

    @Override
    public void onDetached()
    {
        // Must only run after onAttached, since it dereferences the context and receiver stored
        // there.
        this.context.unregisterReceiver(this.receiver);
        this.receiver = null;
        this.context = null;
        this.userSession = null;
    }

    @Override
    public void onStatus(int flags)
    {
        try
        {
            Intent intent = new Intent("com.briroto.android.hal.acc.CHANGED");
            intent.putExtra("flags", flags);
            intent.putExtra("account", this.getAccountId());
            intent.putExtra("package", context.getPackageName());
            // Only receivers holding the permission get the intent. Any failure, including one
            // from getAccountId, is swallowed, so onStatus never throws to its caller.
            this.context.sendBroadcast(intent, "com.briroto.android.hal.acc.permission.CHANGED");
        }
        catch (Throwable t) { }
    }

    /**
     * Returns unique identifier of the user associated with the current
     * session.  The resulting identifier is a SHA-1 hash, in hex.
     */
    /*package*/ String getAccountId() throws Exception
    {
        // Joins the context id and user id, e.g. ctx@42, and digests the UTF-8 bytes. Apps with
        // the same context id and user id therefore produce equal ids, which the receiver
        // compares.
        String account = this.userSession.getContext().getId() + "@" + this.userSession.getUserId();
        String result = CryptoUtil.sha1Hex(account.getBytes("UTF-8"));
        return result;
    }
}
