/*
 * Shows the title and message explaining a policy change. The text comes either from fixed
 * shop-disabled strings or from ProtectionUtils for the protection state named in the intent.
 */
package com.melralin.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.model.ProtectedState2;
import com.melralin.util.ProtectionUtils;

public class PolicyChangeActivity extends ChildActivity {
    private TextView titleView;
    private TextView messageView;

    @Override
    public void onCreate(@SuppressWarnings("NonNullParameterReferencedAsNullable") final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_policy_change);

        this.titleView = (TextView) findViewById(R.id.policy_title);
        this.messageView = (TextView) findViewById(R.id.policy_message);

        // When "shop_disabled" is true it takes precedence, and the "protected_state" extra is not
        // read.
        if (getIntent().getBooleanExtra("shop_disabled", false)) {
            this.titleView.setText(getResources().getString(R.string.shop_disabled_title));
            this.messageView.setText(getResources().getString(R.string.shop_disabled_message));
        } else {
            // The state label from the intent is converted to a ProtectedState2, and
            // ProtectionUtils then supplies the matching title and message.
            final ProtectedState2 newState = ProtectedState2.fromLabel(getIntent().getStringExtra("protected_state"));
            this.titleView.setText(ProtectionUtils.getModeTitle(this, newState));
            this.messageView.setText(ProtectionUtils.getModeMessage(this, newState));
        }

        final Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setupToolbar(toolbar, getResources().getString(R.string.policy_change_title));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
