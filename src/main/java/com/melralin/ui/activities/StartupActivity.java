package com.melralin.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.setup.SetupState;

/**
 * The launcher. It shows the splash while setup is pending, then sends the user on: to the setup
 * screen that the setup state names (it stays below that screen and routes again when it
 * closes), or to MainActivity once setup is complete.
 */
public final class StartupActivity extends Activity {
    /**
     * When this activity was created; the login screen shortens its own spinner by the time spent
     * here.
     */
    long launchTime;
    /**
     * The logo, shown after a short delay so that a quick start shows no splash.
     */
    View splashView;
    /**
     * The setup error dialog while it shows; clearDialog forgets it.
     */
    Dialog dialog;
    /**
     * Set while a SetupStateTask waits for the setup state; onSetupLaunched clears it.
     */
    private boolean setupPending;
    private ConnectivityReceiver connectivityReceiver;
    private final Handler handler = new Handler();
    private final Runnable showSplash = new ShowSplashRunnable(this);

    static void clearDialog(final StartupActivity activity) {
        activity.dialog = null;
    }

    static void onSetupLaunched(final StartupActivity activity) {
        activity.setupPending = false;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launchTime = SystemClock.elapsedRealtime();

        final RelativeLayout layout = new RelativeLayout(this);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Logo in the middle, spinner under it
        final ImageView logoImageView = new ImageView(this);
        logoImageView.setImageResource(R.drawable.splash_logo);
        logoImageView.setId(1);
        logoImageView.setVisibility(View.INVISIBLE);
        final RelativeLayout.LayoutParams logoLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        logoLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layout.addView(logoImageView, logoLayoutParams);

        final ProgressBar progressBar = new ProgressBar(new ContextThemeWrapper(this, R.style.AppSplashProgressBar));
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.BELOW, logoImageView.getId());
        layoutParams.topMargin = (int) getResources().getDimension(R.dimen.setup_spinner_top_margin);
        layout.addView(progressBar, layoutParams);

        setContentView(layout);
        splashView = logoImageView;
        handler.postDelayed(showSplash, 500L);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also the return from a setup screen: route again by the state it left.
        if (dialog == null) {
            continueStartup();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(showSplash);
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A setup screen left without finishing its step (back): setup, and the app, end here.
        if (requestCode == 0 && resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    /**
     * Routes by the setup state: the main screen once setup is complete, else the setup screen as
     * soon as setup is no longer pending (SetupStateTask).
     */
    final void continueStartup() {
        if (isFinishing()) {
            return;
        }
        final SetupState state = Alaskaki.setupManager.activeScreenSource.get().state;
        BbmLog.logInfo("StartupActivity continueStartup in %s", state);
        if (state == SetupState.STATE_MAIN_UI) {
            final Intent intent = new Intent(this, MainActivity.class);
            // Notification and link extras (active_section, action) go on to the main screen.
            if (getIntent() != null) {
                if (getIntent().getAction() != null && !Intent.ACTION_MAIN.equals(getIntent().getAction())) {
                    intent.setAction(getIntent().getAction());
                }
                if (getIntent().getExtras() != null) {
                    intent.putExtras(getIntent().getExtras());
                }
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            finish();
            overridePendingTransition(0, 0);
        } else if (!setupPending) {
            setupPending = true;
            ConditionMonitor.watch(new SetupStateTask(this));
        }
    }

    /**
     * Starts the startup over, as if just launched.
     */
    final void resetStartup() {
        launchTime = SystemClock.elapsedRealtime();
    }

    /**
     * Whether the service layer is bound, so setup can be retried.
     */
    final boolean isServiceReady() {
        return Alaskaki.getInstance().bbmService != null;
    }

    /**
     * No screen can show the setup state: offers a retry, or the device settings to fix the
     * connection. Once the service is ready the retry happens by itself (ConnectivityReceiver).
     */
    final void showSetupError() {
        if (dialog != null) {
            return;
        }
        dialog = new AlertDialog.Builder(this, R.style.AppSplashDialog)
                .setTitle(R.string.setup_error_title)
                .setMessage(R.string.setup_error_message)
                .setPositiveButton(R.string.retry, new SetupDialogClickListener(this))
                .setNegativeButton(R.string.settings, new SetupDialogClickListener(this))
                .setOnCancelListener(new SetupDialogCancelListener(this))
                .create();
        dialog.show();
        if (connectivityReceiver == null) {
            connectivityReceiver = new ConnectivityReceiver(this);
            registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }
}
