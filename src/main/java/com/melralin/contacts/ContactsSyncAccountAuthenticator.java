/*
 * Receives AccountManager requests for the contacts account type through
 * AbstractAccountAuthenticator's callbacks. For the Bundle-returning callbacks, the base class
 * contract reads a null return as "the result will be delivered through the response object". None
 * of the methods here call that response. getAuthToken instead answers immediately with a Bundle
 * that identifies the account.
 */
package com.melralin.contacts;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Bundle;

import com.melralin.BbmLog;

/**
 * Authenticator for the "com.melralin.contacts" account type. It never prompts for or stores
 * credentials. Every request except getAuthToken only logs and returns null.
 */
public final class ContactsSyncAccountAuthenticator extends AbstractAccountAuthenticator {

    /**
     * Constructor.
     * @param context The context
     **/
    public ContactsSyncAccountAuthenticator(final Context context) {
        // The context is passed straight to the base class; no field keeps it here.
        super(context);
        BbmLog.logDebug("ContactsSyncAccountAuthenticator:");
    }

    @Override
    public final Bundle addAccount(
            final AccountAuthenticatorResponse response,
            final String accountType,
            final String authTokenType,
            final String[] requiredFeatures,
            final Bundle options)
                    throws NetworkErrorException {
        BbmLog.logDebug("ContactsSyncAccountAuthenticator.addAccount: accountType=" + accountType);
        // Returns null and makes no call on response. Per the AbstractAccountAuthenticator
        // contract, this means no result is given synchronously.
        return null;
    }

    @Override
    public final Bundle editProperties(
            final AccountAuthenticatorResponse response,
            final String accountType) {
        BbmLog.logDebug("ContactsSyncAccountAuthenticator.editProperties: accountType=" + accountType);
        return null;
    }

    @Override
    public final Bundle confirmCredentials(
            final AccountAuthenticatorResponse response,
            final Account account,
            final Bundle options) throws NetworkErrorException {
        BbmLog.logDebug("ContactsSyncAccountAuthenticator.confirmCredentials: account=" + account);
        return null;
    }

    @Override
    public final Bundle getAuthToken(
            final AccountAuthenticatorResponse response,
            final Account account,
            final String authTokenType,
            final Bundle options) throws NetworkErrorException {
        // The result holds only the account name and type, with no KEY_AUTHTOKEN entry. account
        // must be non-null, because account.name is read here.
        final Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        // The type is the fixed string, not a value read from account.type.
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, "com.melralin.contacts");
        BbmLog.logDebug("ContactsSyncAccountAuthenticator.getAuthToken: account=" + account + " bundle=" + result);
        return result;
    }

    @Override
    public final String getAuthTokenLabel(final String authTokenType) {
        BbmLog.logDebug("ContactsSyncAccountAuthenticator.getAuthTokenLabel: authTokenType=" + authTokenType);
        // No label is provided for any token type.
        return null;
    }

    @Override
    public final Bundle updateCredentials(
            final AccountAuthenticatorResponse response,
            final Account account,
            final String authTokenType,
            final Bundle options) throws NetworkErrorException {
        BbmLog.logDebug("ContactsSyncAccountAuthenticator.updateCredentials: account=" + account);
        // Credential updates are accepted as a no-op: nothing is stored and nothing is sent back
        // through response.
        return null;
    }

    @Override
    public final Bundle hasFeatures(
            final AccountAuthenticatorResponse response,
            final Account account,
            final String[] features) throws NetworkErrorException {
        BbmLog.logDebug("ContactsSyncAccountAuthenticator.hasFeatures: account=" + account);
        // Feature queries get the same treatment as the other callbacks, a log line and a null
        // return.
        return null;
    }
}
