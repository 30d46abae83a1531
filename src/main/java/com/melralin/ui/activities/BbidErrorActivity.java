/*
 * Setup error screen whose title and message depend on the "IDS_ACTIVTY_RESULT" code, which
 * defaults to 49999. The message is chosen in onCreate and again for each new intent. For code
 * 50012 without a network connection it also shows an OK/Settings dialog, which clearErrorDialog
 * later drops. Time spent on the screen is timed from onResume to onPause, and onNewIntent also
 * reports the code to the event tracker.
 */
package com.melralin.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.widget.Button;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.telemetry.MetricName;

public class BbidErrorActivity extends Activity {
    public static String ACTIVITY_NAME = "com.melralin.ui.activities.BbidErrorActivity";
    public static int RESULT_RETRY = 1;
    public static int RESULT_SETTINGS = 2;
    private TextView descriptionView;
    private Button retryButton;
    private TextView titleView;
    android.support.v7.app.AlertDialog errorDialog;

    /**
     * Always returns null after dropping the dialog reference.
     */
    static android.support.v7.app.AlertDialog clearErrorDialog(BbidErrorActivity activity) {
        activity.errorDialog = null;
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_setup2_error);
        retryButton = (Button) findViewById(R.id.button_retry);
        descriptionView = (TextView) findViewById(R.id.errorDescription);
        titleView = (TextView) findViewById(R.id.error);
        // This HTML text is provisional; showError immediately overwrites the description.
        descriptionView.setText(Html.fromHtml(getString(R.string.setup_error_message)));
        retryButton.setOnClickListener(new BbidRetryClickListener(this));
        showError(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents delivered here are reported; the intent that created the activity is not
        // tracked.
        Alaskaki.getEventTracker().trackIdsError(intent.getIntExtra("IDS_ACTIVTY_RESULT", 49999));
        showError(intent);
    }

    @Override
    protected void onPause() {
        Alaskaki.getEventTracker().stopActivityTimer( MetricName.TimeInSetupError);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Alaskaki.getEventTracker().startActivityTimer( MetricName.TimeInSetupError);
    }

    private void showError(Intent intent) {
        // These defaults remain for any code the switch doesn't list.
        CharSequence message = Html.fromHtml(getString(R.string.setup_error_message));
        String title = getString(R.string.setup_error_title);
        // A missing extra falls to 49999, which logs and shows the generic problem message.
        switch (intent.getIntExtra("IDS_ACTIVTY_RESULT", 49999)) {
            case 49999:
                BbmLog.logError("IDS error callback was invoked with the deprecated code 'IDS_DEFAULT_ERROR', which isn't supposed to be used anymore", new Object[0]);
                message = getString(R.string.a_problem_has_occurred_in_bbm);
                break;
            case 50004:
            // Both codes share the not-responding title and message.
            case 50156:
                title = getString(R.string.unable_to_complete_setup);
                message = getString(R.string.blackberry_id_is_not_responding);
                break;
            case 50012:
                String info;
                if (intent.hasExtra("IDS_ACTIVTY_INFO")) {
                    info = intent.getStringExtra("IDS_ACTIVTY_INFO");
                } else {
                    info = "";
                }
                // The device-time texts appear only when the info equals "CA trust cannot be
                // established", ignoring case. For example, an empty or absent info takes the
                // network branch instead.
                if (info.length() <= 0 || !info.equalsIgnoreCase("CA trust cannot be established")) {
                    // With no connection the dialog is shown as well as the text; with a
                    // connection only the limited-network message is set and the default title
                    // stays.
                    if (!isNetworkConnected()) {
                        title = getString(R.string.no_connection_found);
                        message = getString(R.string.your_connection_to_the_wireless_network_is_turned_off);
                        BbidErrorSettingsListener dialogListener = new BbidErrorSettingsListener(this);
                        BbidErrorCancelListener bbidErrorCancelListener = new BbidErrorCancelListener(this);
                        // OK and Settings share one listener, while cancelling goes to a separate
                        // listener; the builder is themed through a ContextThemeWrapper.
                        this.errorDialog = new android.support.v7.app.AlertDialog.Builder(new ContextThemeWrapper(this, R.style.BBMAppTheme_dialog)).setMessage(R.string.your_connection_to_the_wireless_network_is_turned_off).setOnCancelListener(bbidErrorCancelListener).setPositiveButton(R.string.ok, dialogListener).setNegativeButton(R.string.settings, dialogListener).create();
                        this.errorDialog.show();
                        break;
                    }
                    message = getString(R.string.limited_network_connection_info);
                    break;
                }
                title = getString(R.string.incorrect_device_time);
                message = getString(R.string.please_ensure_the_device_time_is_correctly_set);
                break;
            case 50150:
                message = getString(R.string.a_problem_has_occurred_in_bbm);
                break;
            case 50152:
                // Although the log says this code isn't an error, the generic problem message is
                // still shown.
                BbmLog.logError("IDS error callback was invoked with the code 'USER_CASCELLED_AUTHORIZATION', which isn't an error", new Object[0]);
                message = getString(R.string.a_problem_has_occurred_in_bbm);
                break;
            case 50501:
                title = getString(R.string.sms_verification_error);
                message = getString(R.string.sms_error_verfication_msg);
                break;
        }
        this.descriptionView.setText(message);
        this.titleView.setText(title);
    }

    final boolean isNetworkConnected() {
        // "connectivity" is the ConnectivityManager service name; a null active network counts as
        // not connected.
        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
