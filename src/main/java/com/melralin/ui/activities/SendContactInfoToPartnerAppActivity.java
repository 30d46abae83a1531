package com.melralin.ui.activities;

import com.melralin.util.CommonUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import com.melralin.R;
import com.melralin.async.Computed;
import com.melralin.async.ConditionMonitor;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.d.lists.PartnerAppManager;
import com.melralin.util.ObservableValue;
import java.util.ArrayList;

/**
 * A partner app asks for one contact. It is opened with the app in "appId" and the app's request
 * context in "context". A trusted app gets the contact picker; the picked contact's id goes back
 * to the app through its invoke URL.
 */
public class SendContactInfoToPartnerAppActivity extends ChildActivity {
    private static final int REQUEST_SELECT_CONTACT = 1;

    String contactState;
    String requestKey;
    Computed botInfoState;
    Computed contactIdState;
    final ObservableValue<String> selectionState = new ObservableValue<String>("");

    public SendContactInfoToPartnerAppActivity() {
        super(MainActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contactState = getIntent().getStringExtra("appId");
        requestKey = getIntent().getStringExtra("context");
        if (CommonUtils.finishIfFailed(this, !TextUtils.isEmpty(contactState), "No partner app specified in Intent")) {
            return;
        }
        botInfoState = new ContactLoadTask(this, new PartnerAppManager(contactState));
        if (savedInstanceState == null) {
            ConditionMonitor.watch(new SelectContactCondition(this));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SELECT_CONTACT) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        ArrayList<String> uris = data.getStringArrayListExtra("com.melralin.selectedcontactsuris");
        ArrayList<String> pins = data.getStringArrayListExtra("com.melralin.selectedcontactspins");
        contactIdState = new ResolveContactIdTask(this, uris, pins);
        selectionState.set(contactState);
        ConditionMonitor.watch(new TpaLaunchCheck(this));
    }

    /**
     * The app is not trusted: the user is told and the screen closes.
     */
    final void handleDeclined() {
        new android.support.v7.app.AlertDialog.Builder(this, R.style.BBMAppTheme_dialog)
                .setTitle(R.string.partner_app_not_registered_dialog_title)
                .setMessage(R.string.partner_app_invalid_request_dialog)
                .setOnCancelListener(new CancelFinishListener(this))
                .create().show();
    }
}
