/*
 * Reads connectivity and telephony state and reports the active network to Platform.
 * updateNetworkState scans all networks and prefers Wi-Fi over mobile. It compares the current IP
 * with the cached wifiIp or mobileIp, so Platform is told only when that IP changes, and it
 * gathers MCC/MNC, MSISDN and IMEI through the permission-checked getters. The remaining methods
 * answer one-off queries or show a settings dialog.
 */
package com.melralin.util;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zennonix.ap.Platform;
import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class NetworkUtil {
    /**
     * Last reported Wi-Fi IP; it is "UNKNOWN" whenever Wi-Fi is not the reported network, so the
     * next Wi-Fi check always finds a difference and reports.
     */
    private static String wifiIp = "UNKNOWN";
    /**
     * Last reported mobile IP, kept the same way; each network type resets the other's cache to
     * "UNKNOWN".
     */
    private static String mobileIp = "UNKNOWN";

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as not connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showNetworkSettingsDialog(Context context, DialogInterface.OnClickListener onClickListener,
                                                 DialogInterface.OnCancelListener onCancelListener) {
        // Both buttons share one listener, which tells them apart by its which argument
        // (BUTTON_POSITIVE or BUTTON_NEGATIVE).
        AlertDialog networkSettingsDialog = new AlertDialog.Builder(context, R.style.AppSplashDialog).setTitle(R.string.network_settings_dialog_title)
                .setMessage(R.string.network_settings_dialog_text).setOnCancelListener(onCancelListener)
                .setPositiveButton(R.string.settings, onClickListener)
                .setNegativeButton(R.string.not_now, onClickListener)
                .create();
        networkSettingsDialog.show();
    }

    private static InetAddress intToInetAddress(int hostAddress) {
        // The lowest byte becomes the first octet; e.g. 0x0100A8C0 gives bytes C0, A8, 00, 01,
        // that is 192.168.0.1.
        byte[] addressBytes = {(byte) (0xff & hostAddress),
                (byte) (0xff & (hostAddress >> 8)),
                (byte) (0xff & (hostAddress >> 16)),
                (byte) (0xff & (hostAddress >> 24))};

        InetAddress inetAddress = null;
        try {
            inetAddress = InetAddress.getByAddress(addressBytes);
        } catch (Exception e) {

        }

        // Stays null if getByAddress throws; the caller checks for null.
        return inetAddress;
    }

    public static String getHomeMccMnc(Context context) {
        String mccmnc = "";
        // Permission is checked on the application context, while the TelephonyManager comes from
        // the given context.
        if (PermissionUtils.hasPermission(Alaskaki.getInstance().getApplicationContext(), Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            int simState = telephonyManager.getSimState();
            // Without the permission or a ready SIM, the result stays the empty string.
            if (simState == TelephonyManager.SIM_STATE_READY) {
                String simOperator = telephonyManager.getSimOperator();
                if (simOperator != null && !simOperator.isEmpty()) {
                    // The first three digits are the MCC and the rest the MNC; e.g. "310260"
                    // becomes "310:260".
                    mccmnc = simOperator.substring(0, 3).concat(":").concat(simOperator.substring(3));
                }
            }
        }
        AppLog.logDebug("Retrieved Home MCC and MNC: %s.", mccmnc);
        return mccmnc;
    }

    public static String getCurrentMccMnc(Context context) {
        String mccmnc = "";
        if (PermissionUtils.hasPermission(Alaskaki.getInstance().getApplicationContext(), Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            int simState = telephonyManager.getSimState();
            if (simState == TelephonyManager.SIM_STATE_READY) {
                // Same as the home lookup but from the registered network operator, which differs
                // from the SIM operator while roaming.
                String networkOperator = telephonyManager.getNetworkOperator();
                if (networkOperator != null && !networkOperator.isEmpty()) {
                    mccmnc = networkOperator.substring(0, 3).concat(":").concat(networkOperator.substring(3));
                }
            }
        }
        AppLog.logDebug("Retrieved Current MCC and MNC: %s.", mccmnc);
        return mccmnc;
    }

    public static String getMobileIp() {
        try {
            // Scans every interface in enumeration order and returns the first non-loopback IPv4
            // address, which need not belong to the cellular interface.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enumIP = networkInterface.getInetAddresses(); enumIP.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIP.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            AppLog.logError("Getting mobile ip error");
        }
        // Reached when no such address exists or the interface lookup throws.
        return "0.0.0.0";
    }

    private static String getMccMnc(Context context) {
        String mccmnc = getHomeMccMnc(context);
        if (mccmnc == null || mccmnc.isEmpty()) {
           mccmnc = "";
        }

        String currentMccMnc = getCurrentMccMnc(context);
        if (currentMccMnc != null && !currentMccMnc.isEmpty()) {
            // Home and current values are joined by a comma, e.g. "310:260,310:410"; with no home
            // value the result is ",310:410", and with no current value it is the home value
            // alone.
            mccmnc = mccmnc.concat(",").concat(currentMccMnc);
        }
        AppLog.logDebug("Retrieved MCC and MNC: %s.", mccmnc);
        return mccmnc;
    }

    private static String getMsisdn(Context context) {
        String msisdn = "";
        if (PermissionUtils.hasPermission(Alaskaki.getInstance().getApplicationContext(), Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            int simState = telephonyManager.getSimState();
            if (simState == TelephonyManager.SIM_STATE_READY) {
                // getLine1Number may return null, which is mapped to the empty string so callers
                // and the log always get a string.
                msisdn = telephonyManager.getLine1Number();
                if (msisdn == null) {
                    msisdn = "";
                }
            }
        }
        AppLog.logDebug("Retrieved MSISDN: %s.", msisdn);
        return msisdn;
    }

    public static String getImei(Context context) {
        String imei = "";
        if (PermissionUtils.hasPermission(Alaskaki.getInstance().getApplicationContext(), Manifest.permission.READ_PHONE_STATE)) {
            // Unlike the other telephony getters, this does not require a ready SIM.
            imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } else {
            AppLog.logInfo("permission denied for android.permission.READ_PHONE_STATE");
        }

        if (imei == null) {
            imei = "";
        }
        AppLog.logDebug("Retrieved IMEI: %s.", imei);
        return imei;
    }

    public static void updateNetworkState(Context context, boolean trackMetrics) {
        boolean wifiConnected = false, mobileConnected = false;
        String mobileNetwork = null;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // From API 21 networks come from getAllNetworks, and older releases use getAllNetworkInfo;
        // both branches apply the same test.
        if (CommonUtils.isSdk21OrLater()) {
            Network networks[] = connectivityManager.getAllNetworks();
            if (networks != null) {
                for (Network network : networks) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                    if (networkInfo != null) {
                        // A network counts only when available and connected; with several
                        // connected mobile networks, the last one's subtype name wins.
                        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isAvailable() && networkInfo.isConnected()) {
                            wifiConnected = true;
                        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE && networkInfo.isAvailable() && networkInfo.isConnected()) {
                            mobileConnected = true;
                            mobileNetwork = networkInfo.getSubtypeName();
                        }
                    }
                }
            }
        } else {
            NetworkInfo networkInfos[] = connectivityManager.getAllNetworkInfo();
            if (networkInfos != null) {
                for (NetworkInfo networkInfo : networkInfos) {
                    if (networkInfo == null) {
                        continue;
                    }

                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isAvailable() && networkInfo.isConnected()) {
                        wifiConnected = true;
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE && networkInfo.isAvailable() && networkInfo.isConnected()) {
                        mobileConnected = true;
                        mobileNetwork = networkInfo.getSubtypeName();
                    }
                }
            }
        }

        // Wi-Fi takes precedence: when both are connected, only the Wi-Fi branch runs.
        if (wifiConnected) {
            // Identifiers are gathered before the IP comparison, so the telephony queries run even
            // when the report is later skipped.
            String mccAndMnc = getMccMnc(context);
            String msisdn = getMsisdn(context);
            String imei = getImei(context);

            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    String newWifiIp = "0.0.0.0";
                    try {
                        InetAddress inetAddress = intToInetAddress(wifiInfo.getIpAddress());
                        if (inetAddress != null && !inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                            newWifiIp = inetAddress.getHostAddress();
                        }
                    } catch (Exception e) {
                        AppLog.logError("Getting wifi ip error");
                    }

                    if (!wifiIp.equals(newWifiIp)) {
                        wifiIp = newWifiIp;
                        // Clearing the mobile cache makes a later switch back to mobile report
                        // even if its IP is unchanged.
                        mobileIp = "UNKNOWN";

                        if (Platform.getInstance() != null) {
                            AppLog.logInfo("Changed to Wifi network %s in platform.", wifiIp);

                            Platform.set_network_interface_with_details("0.0.0.0", "802.11g/n", mccAndMnc, msisdn, imei);
                            if (trackMetrics) {
                                trackConnectionEvent(context, "mixpanel_connection_wifi_count");
                            }
                        }
                    } else {
                        AppLog.logInfo("Ignoring change to Wifi network as IP address is same.");
                    }
                }
            }
        } else if (mobileConnected) {
            String mccAndMnc = getMccMnc(context);
            String msisdn = getMsisdn(context);
            String imei = getImei(context);

            String newMobileIp = getMobileIp();
            if (!mobileIp.equals(newMobileIp)) {
                mobileIp = newMobileIp;
                wifiIp = "UNKNOWN";

                if (TextUtils.isEmpty(mobileNetwork)) {
                    // An empty subtype name, or none recorded, is reported as "CELLULAR".
                    mobileNetwork = "CELLULAR";
                }

                if (Platform.getInstance() != null) {
                    AppLog.logInfo("Changed to Mobile network %s in platform.", mobileIp);

                    Platform.set_network_interface_with_details("0.0.0.0", mobileNetwork, mccAndMnc, msisdn, imei);
                    if (trackMetrics) {
                        trackConnectionEvent(context, "mixpanel_connection_mobile_count");
                    }
                }
            } else {
                AppLog.logInfo("Ignoring change to Mobile network as IP address is same.");
            }
        } else {
            // With neither type connected, both caches are reset, so whichever network returns
            // next is reported regardless of its IP.
            mobileIp = "UNKNOWN";
            wifiIp = "UNKNOWN";

            if (Platform.getInstance() != null) {
                // This branch has no change check, so Platform gets the disconnected state on each
                // such call while an instance exists.
                Platform.set_network_interface("UNKNOWN", "", "");
                AppLog.logInfo("The network is disconnected.");
            }
        }
    }

    private static void trackConnectionEvent(Context context, String eventName) {
        // The event is sent only when both a context and the tracker exist; otherwise it is
        // skipped without notice.
        if (context != null && Alaskaki.getEventTracker() != null) {
            Alaskaki.getEventTracker().identify(context, eventName);
        }
    }
}
