/*
 * Shows one of four protection states as a toolbar title, a title text and a message. onCreate
 * reads the starting state from the "initializeProtectedState" label extra and passes it to
 * applyState, which is where the state field and the three texts are set. The observer task runs
 * from onResume until onPause.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.model.ProtectedState;
import com.melralin.model.UserDataModel;

public class ProtectedStateActivity extends ChildActivity {
    private TextView titleView;
    private TextView messageView;
    ProtectedState state;
    private final UserDataModel stateStore = Alaskaki.getAdsModel();
    private final ObservableMonitor observer =
            new ProtectedStateTask(this);

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The text views must be looked up before applyState runs, because applyState writes both
        // of them.
        this.setContentView(R.layout.activity_protected_state);
        this.titleView = (TextView) findViewById(R.id.protected_title);
        this.messageView = (TextView) findViewById(R.id.protected_message);
        final Intent intent = getIntent();
        final String stateName = intent.getStringExtra("initializeProtectedState");
        final ProtectedState initialState = ProtectedState.fromLabel(stateName);
        this.applyState(initialState);
    }

    /**
     * The state is stored before the switch. Each listed case sets the toolbar and both texts, and
     * any other state stores the value but leaves the views as they were.
     */
    void applyState(final ProtectedState state) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        this.state = state;
        switch (state) {
            // In the preferred-mode states the toolbar and the title show the same string. The
            // plain protected states use a separate header string for the toolbar.
            case PROTECTED_PLUS_ENABLED:
                this.setupToolbar(toolbar, getResources().getString(R.string.protected_preferred_mode_enabled_title));
                this.titleView.setText(getString(R.string.protected_preferred_mode_enabled_title));
                this.messageView.setText(getString(R.string.protected_preferred_mode_enabled_message));
                break;
            case PROTECTED_PLUS_DISABLED:
                this.setupToolbar(toolbar, getResources().getString(R.string.protected_preferred_mode_disabled_title));
                this.titleView.setText(getString(R.string.protected_preferred_mode_disabled_title));
                this.messageView.setText(getString(R.string.protected_preferred_mode_disabled_message));
                break;
            case PROTECTED_ENABLED:
                this.setupToolbar(toolbar, getResources().getString(R.string.protected_mode_enabled_header));
                this.titleView.setText(getString(R.string.protected_mode_enabled_title));
                this.messageView.setText(getString(R.string.protected_mode_enabled_message));
                break;
            case PROTECTED_DISABLED:
                this.setupToolbar(toolbar, getResources().getString(R.string.protected_mode_disabled_header));
                this.titleView.setText(getString(R.string.protected_mode_disabled_title));
                this.messageView.setText(getString(R.string.protected_mode_disabled_message));
                break;
        }
    }

    @Override
    protected void onResume() {
        // Here the observer starts before super.onResume. It is stopped after super.onPause.
        this.observer.start();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        observer.stop();
    }
}
