package com.melralin.setup;

import android.os.Bundle;
import android.widget.Button;

import com.melralin.R;

/**
 * Shows the upgrade-needed layout, and its button hands off to UpgradeClickListener.
 */
public final class UpgradeActivity extends BaseSetupActivity {
    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set the layout for this activity
        setContentView(R.layout.activity_setup2_upgrade_needed);

        // Get the button, and setup its listener
        ((Button) findViewById(R.id.upgrade_button)).setOnClickListener(new UpgradeClickListener(this));
    }

}
