package com.melralin.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.melralin.AppLog;

/** Common methods for accessing the app's accounts. */
public final class AccountHelper {
    public final AccountManager accountManager;

    /**
     * Constructor.
     *
     * @param pContext The context.
     */
    public AccountHelper(Context pContext) {
        AppLog.logDebug("AccountManager.get("+pContext+")");
        accountManager = AccountManager.get(pContext);
    }


    /** Check to see if we have an account corresponding to the specified user name. */
    public final boolean hasAccount(final String userName) {
        // The result stays false unless an account of the app's type has exactly this name. The
        // comparison is case-sensitive.
        boolean hasAccount = false;
        if (userName != null) {
            final Account[] accountsMatchingType = accountManager.getAccountsByType("com.melralin.account");
            for (final Account account : accountsMatchingType) {
                if (userName.equals(account.name)) {
                    hasAccount = true;
                    break;
                }
            }
            // On a miss, the log records how many accounts of the type exist, to tell "no
            // accounts" apart from "no name match".
            if (!hasAccount) {
                // we didn't find a match, write debugging info to the log
                AppLog.logDebug("hasAccount: didn't find account with type=com.melralin.account" +
                                " and userName=" + userName +
                                " had " + accountsMatchingType.length + " matches by type");
            }
        } else {
            // A null user name never matches; it is logged and reported as no account.
            AppLog.logWarning("NULL account userName");
        }
        return hasAccount;
    }
}
