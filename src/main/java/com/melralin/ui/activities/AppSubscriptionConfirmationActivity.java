/*
 * Hosts SubscriptionConfirmationFragment, built from the intent extras, when the intent carries a
 * non-empty "app_id". The close button's enabled state gates the back key. Any activity result
 * re-enables the close button and is not passed to the superclass.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.bali.ui.main.base.WatchedActivity;
import com.melralin.ui.appdetails.SubscriptionConfirmationFragment;
import com.melralin.util.CommonUtils;

public class AppSubscriptionConfirmationActivity extends WatchedActivity {
    protected SubscriptionConfirmationFragment fragment;
    private Button closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_item_details);
        // When finishIfFailed reports the failed check, neither the fragment nor the close button
        // is set up.
        if (!CommonUtils.finishIfFailed(this,
                !TextUtils.isEmpty(getIntent().getStringExtra("app_id")),
                "Must provide a app ID to activity")) {
            fragment = new SubscriptionConfirmationFragment();
            fragment.setArguments(getIntent().getExtras());

            android.support.v4.app.FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
            fragmentManager.replace(R.id.store_fragment_container, fragment);
            // The transaction is dropped when the activity is already finishing;
            // commitAllowingStateLoss does not throw if the state has already been saved.
            if (!isFinishing()) {
                fragmentManager.commitAllowingStateLoss();
            }
            closeButton = (Button) findViewById(R.id.store_close);
            closeButton.setOnClickListener(new CloseButtonClickListener(this));
        }
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while the close button is disabled.
        if (closeButton.isEnabled()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BbmLog.logLifecycle("onActivityResult", AppSubscriptionConfirmationActivity.class);

        // Every result, whatever its codes, only re-enables the close button and never reaches
        // super.onActivityResult.
        if (!closeButton.isEnabled()) {
            closeButton.setEnabled(true);
        }
    }
}
