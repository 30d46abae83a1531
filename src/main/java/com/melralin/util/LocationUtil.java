/*
 * Location helpers: one checks whether the GPS or network provider is on, the other shows a dialog
 * asking the user to turn location on, with its two buttons wired to listener classes in this
 * package.
 */
package com.melralin.util;

import android.content.Context;
import android.location.LocationManager;
import android.view.View;

import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.ui.dateofbirth.BaseInfoDialogFragment;

public class LocationUtil {

    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = false;

        try {
            // Either provider being on counts as enabled; if the check throws a SecurityException,
            // the result stays false.
            enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException ex) {
            AppLog.logError(ex, "Can't check if Location Provider is enabled");
        }

        return enabled;
    }

    public static void showEnableLocationDialog(final android.support.v4.app.FragmentActivity activity, View.OnClickListener onClickListener) {
        final BaseInfoDialogFragment dialog = BaseInfoDialogFragment.newInstance(true);
        BaseInfoDialogFragment configured = dialog.setTitleRes(R.string.location_service_dialog_title)
                .setFirstLineRes(R.string.location_service_dialog_info)
                .setNegativeButtonRes(R.string.location_service_dialog_left_button)
                .setPositiveButtonRes(R.string.location_service_dialog_right_button);
        // Listeners are set after the builder calls; the positive one also carries the caller's
        // listener so it runs after the settings screen opens.
        configured.negativeListener = new LocationDismissClickListener();
        configured.positiveListener = new LocationSettingsClickListener(activity, onClickListener);
        dialog.showDialog(activity);
    }
}
