/*
 * Retries from BbidErrorActivity. It relaunches the Intent stored in the activity's launching
 * Intent under ACTIVITY_NAME, when one is present, and reports RESULT_RETRY. It asks for an
 * attribution install only while the network is connected, then finishes the activity.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;

final class BbidRetryClickListener implements View.OnClickListener
{
    final BbidErrorActivity activity;

    BbidRetryClickListener(BbidErrorActivity bbidErrorActivity)
    {
        activity = bbidErrorActivity;
    }

    @Override
    public final void onClick(View v)
    {
        BbmLog.logGesture("Retrying on BBID error", BbidErrorActivity.class);
        Intent intent = (Intent) activity.getIntent().getParcelableExtra(BbidErrorActivity.ACTIVITY_NAME);
        if (intent != null)
        {
            activity.startActivity(intent);
        }
        // setResult comes before finish so that the caller receives RESULT_RETRY.
        activity.setResult(BbidErrorActivity.RESULT_RETRY);
        if (activity.isNetworkConnected())
        {
            Alaskaki.getConversationModel().requestAttributionInstall();
        }
        activity.finish();
    }
}
