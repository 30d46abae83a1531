/*
 * Asks for an existing group password in one field, under a button toolbar whose Enter button
 * starts disabled. The text watcher and the cancel and submit listeners all receive this activity,
 * so they can reach passwordField and buttonToolbar. The field is capped at 32 characters.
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
 * Activity used to validate a group password.
 */
public class GroupAdminValidatePasswordActivity extends GroupActivity {

    final GroupRepository groupManager = Alaskaki.getPresenceModel();

    /**
     * UI components.
     */
    ButtonToolbar buttonToolbar;
    EditText passwordField;

    /**
     * Do standard initialization.
     */
    public GroupAdminValidatePasswordActivity() {
        // Registered in the constructor, so the transition is added before onCreate runs.
        addListener2(new BottomUpActivityTransition());
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_admin_validate_password);

        // Setup ui.
        buttonToolbar = (ButtonToolbar) findViewById(R.id.button_toolbar);
        buttonToolbar.setTitle(getResources().getString(R.string.group_settings_password));
        buttonToolbar.setPositiveButtonLabel(getResources().getString(R.string.enter));
        // Enter is disabled at creation; only the objects given this activity can enable it later.
        buttonToolbar.setPositiveButtonEnabled(false);
        buttonToolbar.setNegativeButtonOnClickListener(new GroupAdminValidateCancelListener(this));
        buttonToolbar.setPositiveButtonOnClickListener(new GroupAdminValidateSubmitListener(this));
        setupToolbarDefault(buttonToolbar);

        // Password entry.
        passwordField = (EditText) findViewById(R.id.password_field);
        // React to password changes.
        passwordField.addTextChangedListener(new GroupAdminValidateTextWatcher(this));
        // Ensure text is never more than 32 characters.
        MaxLengthTextWatcher.attach(passwordField, 32);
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
