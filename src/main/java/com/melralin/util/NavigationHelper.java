package com.melralin.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.ui.activities.BrowserActivity;

/**
 * Opens the places outside the app that screens send the user to: the help pages and the
 * store page to upgrade from.
 */
public final class NavigationHelper {

    private NavigationHelper() {
    }

    /**
     * Opens the help pages in the browser; finishes the calling activity when asked to.
     */
    public static void openSupport(Activity activity, boolean finishCaller) {
        BrowserActivity.openUrl(activity.getString(R.string.help_url), activity);
        if (finishCaller) {
            activity.finish();
        }
    }

    /**
     * Opens this app's page in the store app, or the store's web page when no store app takes
     * the link; finishes the calling activity when asked to.
     */
    public static void openUpgrade(Activity activity, boolean finishCaller) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            BbmLog.logInfo("NavigationHelper: no store app, opening the store web page");
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
        if (finishCaller) {
            activity.finish();
        }
    }
}
