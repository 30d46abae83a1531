package com.melralin;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Bundle;


/**
 * Authenticator for the "com.melralin.account" account type (the groups calendar account that
 * BbmService adds). It never prompts for or stores credentials. Every request except getAuthToken
 * only logs and returns null.
 */
public final class BbmAccountAuthenticator extends AbstractAccountAuthenticator {

    /**
     * Constructor.
     * @param context The context
     **/
    public BbmAccountAuthenticator(final Context context) {
        super(context);
        BbmLog.logDebug("BbmAccountAuthenticator:");
    }

    @Override
    public final Bundle addAccount(
            final AccountAuthenticatorResponse response,
            final String accountType,
            final String authTokenType,
            final String[] requiredFeatures,
            final Bundle options)
                    throws NetworkErrorException {
        BbmLog.logDebug("BbmAccountAuthenticator.addAccount: accountType=" + accountType);
        // Only logs the request. The response object is never used.
        return null;
    }

    @Override
    public final Bundle editProperties(
            final AccountAuthenticatorResponse response,
            final String accountType) {
        BbmLog.logDebug("BbmAccountAuthenticator.editProperties: accountType=" + accountType);
        return null;
    }

    @Override
    public final Bundle confirmCredentials(
            final AccountAuthenticatorResponse response,
            final Account account,
            final Bundle options) throws NetworkErrorException {
        BbmLog.logDebug("BbmAccountAuthenticator.confirmCredentials: account=" + account);
        return null;
    }

    @Override
    public final Bundle getAuthToken(
            final AccountAuthenticatorResponse response,
            final Account account,
            final String authTokenType,
            final Bundle options) throws NetworkErrorException {
        // The result carries only the account name and type, with no KEY_AUTHTOKEN entry. account
        // must be non-null, because its name is read without a check.
        final Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        // This type string must match the one BbmService looks its accounts up by.
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, "com.melralin.account");
        BbmLog.logDebug("BbmAccountAuthenticator.getAuthToken: account=" + account + " bundle=" + result);
        return result;
    }

    @Override
    public final String getAuthTokenLabel(final String authTokenType) {
        BbmLog.logDebug("BbmAccountAuthenticator.getAuthTokenLabel: authTokenType=" + authTokenType);
        return null;
    }

    @Override
    public final Bundle updateCredentials(
            final AccountAuthenticatorResponse response,
            final Account account,
            final String authTokenType,
            final Bundle options) throws NetworkErrorException {
        BbmLog.logDebug("BbmAccountAuthenticator.updateCredentials: account=" + account);
        return null;
    }

    @Override
    public final Bundle hasFeatures(
            final AccountAuthenticatorResponse response,
            final Account account,
            final String[] features) throws NetworkErrorException {
        BbmLog.logDebug("BbmAccountAuthenticator.hasFeatures: account=" + account);
        return null;
    }
}
