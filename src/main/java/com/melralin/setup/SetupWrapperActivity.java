package com.melralin.setup;

import android.content.Intent;

import com.google.common.base.Optional;
import com.melralin.Alaskaki;
import com.melralin.BbmLog;

/**
 * Continues setup on resume and finishes with the stored result code.
 */
public final class SetupWrapperActivity extends BaseSetupActivity {
    @Override
    protected final void onResume() {
        super.onResume();
        // Runs on every resume, including the return from a launched activity.
        continueSetup();
    }

    @Override
    protected final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        BbmLog.logLifecycle("onActivityResult", getClass());
        switch (requestCode) {
            case 0:
                // Stores the result where LoginWrapperActivity can read it statically, then closes
                // without animation.
                LoginWrapperActivity.lastResultCode = resultCode;
                finish();
                overridePendingTransition(0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the active setup screen; its result comes back as request 0. Once setup needs no
     * screen, this wrapper closes.
     */
    final void continueSetup() {
        if (isFinishing()) {
            return;
        }
        final Optional<Intent> setupIntent = getSetupIntent(this, Alaskaki.setupManager.getActiveScreen().state);
        if (setupIntent.isPresent()) {
            startActivityForResult(setupIntent.get().addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION), 0);
            overridePendingTransition(0, 0);
        } else {
            finish();
        }
    }
}
