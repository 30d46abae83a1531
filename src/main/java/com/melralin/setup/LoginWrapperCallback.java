/*
 * Callback that shows the login screen when needed, but only on API 23 and later.
 */
package com.melralin.setup;

import com.melralin.util.Callback;
import com.melralin.util.CommonUtils;

final class LoginWrapperCallback implements Callback {

    final LoginWrapperActivity activity;
    LoginWrapperCallback(LoginWrapperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        // Below API 23, executing this callback does nothing.
        if (CommonUtils.isSdk23OrLater()) {
            activity.showLoginIfNeeded();
        }
    }
}
