/*
 * Collects a new group password twice in two fields, under a button toolbar whose Save button
 * starts disabled. A text watcher on the first field and the cancel and submit listeners all
 * receive this activity, so they can reach its package-visible fields. Both fields are capped at
 * 32 characters.
 */
package com.melralin.ui.activities;

import android.os.Bundle;
import android.widget.EditText;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.bali.ui.main.base.GroupActivity;
import com.melralin.bali.ui.toolbar.ButtonToolbar;
import com.melralin.group.GroupRepository;
import com.melralin.ui.BottomUpActivityTransition;
import com.melralin.ui.MaxLengthTextWatcher;

/**
 * Activity for entering and confirming a group password.
 */
public class GroupAdminPasswordActivity extends GroupActivity {

    /**
     * Constants.
     */
    private final int minPasswordLength = 4;

    final GroupRepository groupManager = Alaskaki.getPresenceModel();

    /**
     * UI components.
     */
    ButtonToolbar buttonToolbar;
    EditText passwordField;
    EditText confirmField;

    /**
     * Do standard initialization.
     */
    public GroupAdminPasswordActivity() {
        // Registered in the constructor, so the transition is added before onCreate runs.
        addListener2(new BottomUpActivityTransition());
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_admin_password);

        // Setup ui.
        buttonToolbar = (ButtonToolbar) findViewById(R.id.button_toolbar);
        buttonToolbar.setTitle(getResources().getString(R.string.group_settings_change));
        buttonToolbar.setPositiveButtonLabel(getResources().getString(R.string.save));
        // Save starts disabled. Only passwordField has the watcher, so edits to confirmField alone
        // do not reach it.
        buttonToolbar.setPositiveButtonEnabled(false);
        buttonToolbar.setNegativeButtonOnClickListener(new GroupAdminPasswordCancelListener(this));
        buttonToolbar.setPositiveButtonOnClickListener(new GroupAdminPasswordSubmitListener(this));
        setupToolbarDefault(buttonToolbar);

        // Password entry1.
        passwordField = (EditText) findViewById(R.id.password_field);
        // Password entry2.
        confirmField = (EditText) findViewById(R.id.password_confirm_field);
        // React to password changes.
        passwordField.addTextChangedListener(new GroupAdminPasswordTextWatcher(this));
        // Ensure text is never more than 32 characters.
        MaxLengthTextWatcher.attach(passwordField, 32);
        // Both fields get the same 32-character cap, so the second entry can always hold
        // everything the first one can.
        MaxLengthTextWatcher.attach(confirmField, 32);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
