/*
 * Hosts AppDetailsFragment, built from the intent extras, when the intent carries a non-empty
 * "app_id". A close button that setCloseEnabled can disable also blocks the back key. Activity
 * results go to PaymentController first, and the close button is re-enabled after every result.
 * The PaymentController instance taken in onCreate is disposed in onDestroy.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.bali.ui.main.base.WatchedActivity;
import com.melralin.services.PaymentController;
import com.melralin.ui.appdetails.AppDetailsFragment;
import com.melralin.util.CommonUtils;

public class AppDetailsActivity extends WatchedActivity {
    protected AppDetailsFragment fragment;
    private Button closeButton;
    private PaymentController paymentController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_item_details);

        // When finishIfFailed reports the failed check, none of the fragment, close button or
        // payment controller is set up.
        if (!CommonUtils.finishIfFailed(this,
                !TextUtils.isEmpty(getIntent().getStringExtra("app_id")),
                "Must provide a app ID to activity")) {
            fragment = new AppDetailsFragment();
            fragment.setArguments(getIntent().getExtras());

            android.support.v4.app.FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
            fragmentManager.replace(R.id.store_fragment_container, fragment);
            // The transaction is dropped when the activity is already finishing;
            // commitAllowingStateLoss does not throw if the state has already been saved.
            if (!isFinishing()) {
                fragmentManager.commitAllowingStateLoss();
            }
            closeButton = (Button) findViewById(R.id.store_close);
            closeButton.setOnClickListener(new AppDetailsCloseListener(this));
            paymentController = PaymentController.getInstance((Context) this);
        }
    }

    public final void setCloseEnabled(boolean isEnabled) {
        // setEnabled is called only when the state actually changes.
        if (closeButton.isEnabled() != isEnabled) {
            closeButton.setEnabled(isEnabled);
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
        // dispose runs only if onCreate obtained the controller, and the field is then cleared so
        // a second call does nothing.
        if (paymentController != null) {
            PaymentController.dispose();
            paymentController = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BbmLog.logLifecycle("onActivityResult", AppDetailsActivity.class);

        // A result that PaymentController does not consume goes to the default handling; a
        // consumed one is only logged.
        if (PaymentController.handleActivityResult(requestCode, resultCode, data) == false) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            BbmLog.logDebug("onActivityResult handled by PaymentController.");
        }

        // The close button is re-enabled after any result, consumed or not.
        setCloseEnabled(true);
    }
}
