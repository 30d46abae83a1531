/*
 * Click handler that logs the gesture and opens EditProfileNameActivity, passing the activity's
 * mpcUri under the "mpc_uri" extra.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.view.View;

import com.melralin.BbmLog;

final class DisplayNameClickListener implements View.OnClickListener {
    /**
     * Owning screen; it supplies the Context for the Intent and the URI sent with it.
     */
    final ViewMpcProfileActivity activity;

    DisplayNameClickListener(ViewMpcProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BbmLog.logGesture("mEditDisplayNameArea Clicked", ViewProfileActivity.class);
        Intent intent = new Intent(activity, EditProfileNameActivity.class);
        intent.putExtra("mpc_uri", activity.mpcUri);
        activity.startActivity(intent);
    }
}
