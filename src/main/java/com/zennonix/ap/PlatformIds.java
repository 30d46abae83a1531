package com.zennonix.ap;

import android.util.Log;

import com.garrobex.ids.IDS;
import com.garrobex.ids.UserAuthState;

/**
 * Identity part of the messaging platform: BBID properties, the BBM token and the PIN. The
 * identity service behind it is not part of this build: while the app's identity library holds a
 * sign-in, each getter reports GET_SUCCESS, with empty values that no server gave here; otherwise
 * GET_FAILURE. No error is reported.
 */
public final class PlatformIds {
    private static final String TAG = "PlatformIds";

    /** ids_error value for "no error". */
    public static final int IDS_NO_ERROR = 0;

    public enum GETTER_STATE {
        GET_IN_PROGRESS, GET_SUCCESS, GET_FAILURE
    }

    private static PlatformIds instance;
    private static IDSDelegate delegate;
    private static String ecosystem;
    private static boolean managedDevice;

    private PlatformIds() {
    }

    public static synchronized PlatformIds getInstance() {
        if (instance == null) {
            instance = new PlatformIds();
        }
        return instance;
    }

    public static synchronized void start(IDSDelegate idsDelegate, String ecosystemName, boolean isManagedDevice) {
        delegate = idsDelegate;
        ecosystem = ecosystemName;
        managedDevice = isManagedDevice;
        // The platform brings up the app's identity library for its ecosystem, on the context
        // Platform.start was given; that library finds no stored account.
        IDS.init_with_ecosystem(Platform.appContext, ecosystemName);
        Log.w(TAG, "Identity service is not available on this device; no account is signed in");
    }

    public static synchronized void stop() {
        delegate = null;
    }

    /** Nothing is held, so there is nothing to clear; the delegate still hears of the change. */
    public static void clearIdentity() {
        IDSDelegate d = delegate;
        if (d != null) {
            d.bbidPropertiesUpdated(getBbidPropertiesState());
            d.bbmTokenUpdated(getBbmTokenState());
        }
    }

    public static void refreshProperties() {
        IDSDelegate d = delegate;
        if (d != null) {
            d.bbidPropertiesUpdated(getBbidPropertiesState());
        }
    }

    public static PlatformIdsErrorState getPlatformIdsErrorState() {
        return new PlatformIdsErrorState();
    }

    public static BbidPropertiesState getBbidPropertiesState() {
        BbidPropertiesState state = new BbidPropertiesState();
        state.getter_state = signedIn();
        return state;
    }

    public static BbmTokenState getBbmTokenState() {
        BbmTokenState state = new BbmTokenState();
        state.getter_state = signedIn();
        return state;
    }

    public static PinState getPinState() {
        PinState state = new PinState();
        state.getter_state = signedIn();
        return state;
    }

    /** What a getter reports: fetched while the identity library holds a sign-in. */
    private static GETTER_STATE signedIn() {
        return IDS.getCurrentAuthState() == UserAuthState.AuthState.AUTHENTICATED
                ? GETTER_STATE.GET_SUCCESS : GETTER_STATE.GET_FAILURE;
    }

    public static final class PlatformIdsErrorState {
        public int ids_error = IDS_NO_ERROR;
    }

    public static final class BbidPropertiesState {
        public GETTER_STATE getter_state = GETTER_STATE.GET_FAILURE;
        public String username = "";
        public String ecoid = "";
        public String screenname = "";
        public String firstname = "";
        public String lastname = "";
    }

    public static final class BbmTokenState {
        public GETTER_STATE getter_state = GETTER_STATE.GET_FAILURE;
        public String value = "";
    }

    public static final class PinState {
        public GETTER_STATE getter_state = GETTER_STATE.GET_FAILURE;
        public String pin = "";
    }

    public interface IDSDelegate {
        void onIdsErrorStateChange();

        void pinUpdated(PinState pinState);

        void bbmTokenUpdated(BbmTokenState bbmTokenState);

        void bbidPropertiesUpdated(BbidPropertiesState bbidPropertiesState);
    }
}
