package com.melralin.setup;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.zennonix.ap.PlatformIds;
import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.telemetry.MetricName;

/**
 * Activity to alert the user to a BBID Error during Setup.
 */
public final class SetupBbidErrorActivity extends BaseSetupActivity {

    /*
     * Views
     */
    TextView errorView;
    TextView errorDescriptionView;
    private Button retryButton;

    /*
     * Listener Instances
     */
    private ObservableMonitor errorStateListener = new BbidErrorScreenUpdater(this);

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set the layout for this activity
        setContentView(R.layout.activity_setup2_error);

        // Initialize the views
        errorView = (TextView) findViewById(R.id.error);
        errorDescriptionView = (TextView) findViewById(R.id.errorDescription);

        // Initialize the button, and setup its listener
        retryButton = (Button) findViewById(R.id.button_retry);
        retryButton.setOnClickListener(new BbidRetryClickListener(this));

        // Read and tracked once per onCreate, so a re-created activity tracks the error again.
        final PlatformIds.PlatformIdsErrorState error = PlatformIds.getPlatformIdsErrorState();
        Alaskaki.getEventTracker().trackIdsError(error.ids_error);

    }

    /**
     * The monitor runs only between onResume and onPause.
     */
    @Override
    protected final void onResume() {
        super.onResume();
        // Telemetry
        Alaskaki.getEventTracker().startActivityTimer(MetricName.TimeInSetupError);
        // Monitor any hooks
        errorStateListener.start();
    }

    /**
     * Monitoring stops before super.onPause, in step with the start after super.onResume.
     */
    @Override
    protected final void onPause() {
        // Stop monitoring changes
        errorStateListener.stop();
        // Telemetry
        Alaskaki.getEventTracker().stopActivityTimer(MetricName.TimeInSetupError);
        super.onPause();
    }
}
