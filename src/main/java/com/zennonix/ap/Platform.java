package com.zennonix.ap;

import android.content.Context;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.util.Log;

/**
 * Java side of the messaging platform (the MSDP transport). The transport itself is a device
 * library that is not part of this build: this stand-in keeps what the app hands it (network
 * interface, process state, delegate), holds the platform wake locks, and stays disconnected. It
 * connects to no server and looks up no public IP.
 */
public final class Platform {
    private static final String TAG = "Platform";

    public static final int MSDP_STATUS_UNKNOWN = 0;
    public static final int MSDP_STATUS_CONNECTED = 1;
    public static final int MSDP_STATUS_DISCONNECTED = 2;
    /** Disconnect reason: this device is not on the service whitelist. */
    public static final int MSDP_NOT_WHITELISTED = 7;

    public static final int PROCESS_STATE_INACTIVE = 0;
    public static final int PROCESS_STATE_ACTIVE = 1;

    private static Platform instance;
    private static PlatformDelegate delegate;
    private static final ConnectionStatus connectionStatus = new ConnectionStatus();
    private static boolean started;
    private static int processState = PROCESS_STATE_INACTIVE;
    private static String networkInterface = "UNKNOWN";
    private static PowerSaveReceiver powerSaveReceiver;
    static Context appContext;

    private Platform() {
    }

    public static synchronized Platform getInstance() {
        if (instance == null) {
            instance = new Platform();
        }
        return instance;
    }

    /**
     * Starts the platform once: takes the wake locks and watches power-save changes. Without the
     * transport library the status stays disconnected.
     */
    public static synchronized void start(Context context, String transportConfig, String logDir, String caPath, String pfrmKey) {
        if (started) {
            return;
        }
        appContext = context.getApplicationContext();
        PlatformWakeLock.initializeLocks(appContext);
        powerSaveReceiver = new PowerSaveReceiver();
        IntentFilter filter = new IntentFilter(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED);
        filter.addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED);
        appContext.registerReceiver(powerSaveReceiver, filter);
        started = true;
        connectionStatus.status = MSDP_STATUS_DISCONNECTED;
        connectionStatus.reason = 0;
        Log.w(TAG, "Platform started without its transport library: it will not connect. Config " + transportConfig);
    }

    public static synchronized void stop() {
        if (!started) {
            return;
        }
        if (powerSaveReceiver != null) {
            appContext.unregisterReceiver(powerSaveReceiver);
            powerSaveReceiver = null;
        }
        PlatformWakeLock.destroyAllWakelocks();
        started = false;
        connectionStatus.status = MSDP_STATUS_DISCONNECTED;
        notifyDelegate();
    }

    public static synchronized void setPlatformDelegate(PlatformDelegate platformDelegate) {
        delegate = platformDelegate;
    }

    private static void notifyDelegate() {
        if (delegate != null) {
            delegate.connectionStatusChanged(getConnectionStatus());
        }
    }

    public static synchronized ConnectionStatus getConnectionStatus() {
        ConnectionStatus copy = new ConnectionStatus();
        copy.status = connectionStatus.status;
        copy.reason = connectionStatus.reason;
        return copy;
    }

    public static String connectionStatusToString(int status) {
        switch (status) {
            case MSDP_STATUS_CONNECTED:
                return "Connected";
            case MSDP_STATUS_DISCONNECTED:
                return "Disconnected";
            default:
                return "Unknown";
        }
    }

    public static synchronized void setProcessState(int state) {
        processState = state;
    }

    /** A push only wakes the transport; with no transport it keeps the CPU awake briefly. */
    public static void handlePushNotification(String userData) {
        if (started) {
            PlatformWakeLock.powerWakeLockAcquire();
        }
        Log.i(TAG, "Push notification received while the transport is unavailable");
    }

    public static synchronized void set_network_interface(String type, String mccAndMnc, String msisdn) {
        networkInterface = type;
    }

    public static synchronized void set_network_interface_with_details(String address, String type, String mccAndMnc, String msisdn, String imei) {
        networkInterface = type;
    }

    /**
     * Asks the transport for this device's public IP. Returns -1, and never calls back, when the
     * lookup cannot start, which is always the case without the transport.
     */
    public static int getPublicIp(PublicIpCallback callback) {
        return -1;
    }

    public static final class ConnectionStatus {
        public int status = MSDP_STATUS_UNKNOWN;
        public int reason;
    }

    public interface PlatformDelegate {
        void connectionStatusChanged(ConnectionStatus status);
    }

    public interface PublicIpCallback {
        void onComplete(String publicIp);
    }
}
