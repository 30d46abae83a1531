package com.melralin.account;

import android.accounts.Account;

/** Callbacks for methods that interface with the account. */
public interface AccountCallback {
    /** Called when account operation completes successfully. */
    void onAccountSuccess(Account account);

    /** Called when the account operation completes with error. */
    void onAccountError(Account account, Throwable error);
}
