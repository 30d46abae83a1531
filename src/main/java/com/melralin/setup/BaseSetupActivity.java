package com.melralin.setup;

import android.support.v7.app.AppCompatActivity;
import android.content.Context;
import android.content.Intent;

import com.google.common.base.Optional;
import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.util.PermissionUtils;

/**
 * Parent of the setup screens. Each screen shows one SetupState. The screen that launched it
 * (StartupActivity) waits underneath, so a screen that is done only closes: the launcher then
 * reads the active screen again and shows the next step, or the main screen.
 */
public abstract class BaseSetupActivity extends AppCompatActivity {

    /**
     * The intent of the activity that shows the given state. STATE_MAIN_UI has no setup activity,
     * so nothing is returned for it.
     */
    public static Optional<Intent> getSetupIntent(final Context context, final SetupState state) {
        if (state.activityName.isEmpty()) {
            return Optional.absent();
        }
        return Optional.of(new Intent().setClassName(context, state.activityName));
    }

    /**
     * Called once the answer to the contact list permission (request code 15, asked from the upload
     * prompt) is in. The default hands over to the active screen.
     */
    protected void onActiveScreenChanged() {
        showActiveScreen();
    }

    /**
     * Leaves this screen unless setup is still on it. The active screen is computed again first,
     * because the steps record their outcome in preferences that the setup manager does not watch.
     */
    protected final void showActiveScreen() {
        final SetupState state = Alaskaki.setupManager.getActiveScreen().state;
        if (state.activityName.equals(getClass().getName())) {
            return;
        }
        BbmLog.logInfo("Setup leaving %s for %s", getClass().getSimpleName(), state);
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Continues setup after this screen's step.
     */
    public final void proceed() {
        showActiveScreen();
    }

    /**
     * Ends this screen's step; its outcome has been stored by the caller.
     */
    public final void completeStep() {
        showActiveScreen();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 15) {
            // The API 23 path of the upload prompt: the same consent the prompt records below API 23.
            final boolean granted = PermissionUtils.allGranted(grantResults);
            Alaskaki.getPreferences().edit().putBoolean("has_shown_contact_upload", true).apply();
            Alaskaki.setIcebergUploadAllowed(granted);
            onActiveScreenChanged();
        }
    }
}
