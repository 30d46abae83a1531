/*
 * Waits for the contacts account with the name given at construction to appear, then starts
 * syncing once. On each account-list update it looks for an entry whose type is
 * "com.melralin.contacts" and whose name matches. On a match it triggers sync through
 * ContactsSyncManager and unregisters itself, so later updates do nothing.
 */
package com.melralin.contacts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.OnAccountsUpdateListener;

import com.melralin.BbmLog;

final class AccountAddedListener implements OnAccountsUpdateListener {
    final ContactsSyncManager syncManager;
    final String accountName;
    final AccountManager accountManager;

    AccountAddedListener(
            final ContactsSyncManager syncManager,
            final String accountName,
            final AccountManager accountManager) {
        this.syncManager = syncManager;
        this.accountName = accountName;
        this.accountManager = accountManager;
    }

    @Override
    public void onAccountsUpdated(final Account[] accounts) {
        boolean found = false;
        if (accounts != null && accounts.length > 0) {
            for (int i = 0; i < accounts.length; i++) {
                BbmLog.logDebug("ContactsSyncManager: onAccountsUpdated: account[" + i + "]=" + accounts[i]);
                // Type and name must both match. An account of this type with a different name
                // leaves found false, and the listener stays registered.
                if ("com.melralin.contacts".equals(accounts[i].type)
                        && accountName.equals(accounts[i].name)) {
                    found = true;
                }
            }
        }
        BbmLog.logDebug("ContactsSyncManager: onAccountsUpdated: after add, found=" + found);
        if (found) {
            ContactsSyncManager.startSyncTrigger(syncManager);
            accountManager.removeOnAccountsUpdatedListener(this);
        }
    }
}
