package com.melralin.setup;

import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;

/**
 * Retry on the BBID error screen: checks the BBID session again. The screen moves on by itself
 * once the credentials are known (BbidErrorScreenUpdater).
 */
final class BbidRetryClickListener implements View.OnClickListener {
    final SetupBbidErrorActivity activity;

    BbidRetryClickListener(SetupBbidErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BbmLog.logDebugFor("Retry", SetupBbidErrorActivity.class);
        Alaskaki.getInstance().checkSession();
    }
}
