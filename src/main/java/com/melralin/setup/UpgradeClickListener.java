package com.melralin.setup;

import android.view.View;

import com.melralin.BbmLog;
import com.melralin.util.NavigationHelper;

/**
 * Listens for a click on the UpgradeActivity update
 * button
 */
final class UpgradeClickListener implements View.OnClickListener
{
    final UpgradeActivity activity;

    /**
     * Construct with the host activity
     * @param activity the host activity
     */
    UpgradeClickListener(UpgradeActivity activity) {
        this.activity = activity;
    }

    /**
     * Logs the gesture first, then opens the upgrade path from the host activity.
     */
    @Override
    public void onClick(View view) {
        BbmLog.logGesture("Upgrade Clicked", UpgradeActivity.class);
        NavigationHelper.openUpgrade(activity, true);

    }
}
