package com.melralin.setup;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.SetupStateError;
import com.melralin.async.ObservableMonitor;
import com.melralin.telemetry.MetricName;

/**
 * Activity to alert the user to a platform error during Setup.
 */
public final class SetupErrorActivity extends BaseSetupActivity {
    /*
     * Views
     */
    TextView errorView;
    TextView errorDescriptionView;

    /*
     * Model
     */
    SetupStateError setupStateError;

    /*
     * Listener Instances
     */
    private ObservableMonitor errorScreenMonitor = new ErrorScreenUpdater(this);
    /**
     * Both monitors run only while the activity is resumed.
     */
    private ObservableMonitor setupCompleteMonitor = new SetupCompleteChecker(this);

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set the layout for this activity
        setContentView(R.layout.activity_setup2_error);

        // Initialize the views
        errorView = (TextView) findViewById(R.id.error);
        errorDescriptionView = (TextView) findViewById(R.id.errorDescription);

        // Initialize the button, and setup its listener
        ((Button) findViewById(R.id.button_retry)).setOnClickListener(new RetryClickListener(this));
    }

    @Override
    protected final void onResume() {
        super.onResume();
        // Telemetry
        Alaskaki.getEventTracker().startActivityTimer(MetricName.TimeInSetupError);
        // Monitor Setup changes
        errorScreenMonitor.start();
        // Monitor setup completion
        setupCompleteMonitor.start();
    }

    @Override
    protected final void onPause() {
        // Stop monitoring setup changes
        setupCompleteMonitor.stop();
        // The monitors are stopped in the reverse order of their start in onResume.
        errorScreenMonitor.stop();
        // Telemetry
        Alaskaki.getEventTracker().stopActivityTimer(MetricName.TimeInSetupError);
        super.onPause();
    }
}
