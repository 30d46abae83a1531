/*
 * Signs the user out when the logout dialog is confirmed. It marks the setup manager as signed
 * out, starts StartupActivity, and then finishes this activity's task affinity.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;

import com.melralin.Alaskaki;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final SettingsAccountActivity activity;

    LogoutConfirmListener(SettingsAccountActivity activity) {
        this.activity = activity;
        return;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A null dialog skips the whole sign-out, so nothing changes in that case.
        if (dialog != null) {
            dialog.dismiss();
            Alaskaki.getInstance().setupManager.setSignedOut(true);
            Intent intent = new Intent(Alaskaki.getInstance().getApplicationContext(), StartupActivity.class);
            // The start goes through Alaskaki.getInstance() rather than the activity; Android
            // requires NEW_TASK when the starting context is not an activity. CLEAR_TOP with
            // SINGLE_TOP reuses a running StartupActivity instead of stacking a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Alaskaki.getInstance().startActivity(intent);
            // finishAffinity runs after the start call, so the new screen is already requested
            // when the old stack closes.
            android.support.v4.app.ActivityCompat.finishAffinity(this.activity);
        }
        return;
    }
}
