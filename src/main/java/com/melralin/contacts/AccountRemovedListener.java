/*
 * Waits until no account of type "com.melralin.contacts" is listed, then resumes the sync
 * manager's init. While any such account is present, each update only logs and keeps listening.
 * Once none is listed, the listener unregisters itself and asks ContactsSyncManager.hasAccount
 * again. Only when that also finds none does it set initDone, mark init started and call
 * ensureAccount.
 */
package com.melralin.contacts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.OnAccountsUpdateListener;

import com.melralin.BbmLog;

final class AccountRemovedListener implements OnAccountsUpdateListener {
    final ContactsSyncManager syncManager;
    final AccountManager accountManager;

    AccountRemovedListener(
            final ContactsSyncManager syncManager,
            final AccountManager accountManager) {
        this.syncManager = syncManager;
        this.accountManager = accountManager;
    }

    @Override
    public void onAccountsUpdated(final Account[] accounts) {
        boolean found = false;
        if (accounts != null && accounts.length > 0) {
            for (int i = 0; i < accounts.length; i++) {
                BbmLog.logDebug("ContactsSyncManager: onAccountsUpdated: account[" + i + "]=" + accounts[i]);
                if ("com.melralin.contacts".equals(accounts[i].type)) {
                    found = true;
                }
            }
        }
        BbmLog.logDebug("ContactsSyncManager: onAccountsUpdated: after remove, found=" + found);
        if (!found) {
            accountManager.removeOnAccountsUpdatedListener(this);
            // The account manager is asked again here. If hasAccount still reports an account,
            // init is not resumed, and because this listener was already unregistered above, no
            // later update resumes it either.
            if (ContactsSyncManager.hasAccount(accountManager)) {
                BbmLog
                .logWarning("onAccountsUpdated: failed to fully remove account, can not continue init");
            } else {
                BbmLog.logDebug("ContactsSyncManager: onAccountsUpdated: account is gone, will continue init");
                syncManager.initDone = true;
                ContactsSyncManager.markInitStarted(syncManager);
                syncManager.ensureAccount();
            }
        }
    }
}
