/*
 * Decides which setup screen to show from account authorization, connection state, core globals
 * and local preferences. The monitors built here copy the core's bbidState, setupState and
 * upgradeNotification globals into ObservableValues, which the Computed sources expose.
 * getActiveScreen reads those sources and walks an ordered chain of checks. Every status it
 * returns is stored in activeScreen through createState or createErrorState, where
 * activeScreenSource and ErrorScreenUpdater pick it up. clearAllData, also reached through
 * setSignedOut, empties the cached strings so the chain starts again from pending.
 */
package com.melralin.setup;

import com.google.common.base.Optional;
import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.BbmService;
import com.melralin.BbmServiceContract;
import com.melralin.BetaStateManager;
import com.melralin.PykSentinel;
import com.melralin.SetupStateError;
import com.melralin.messages.AuthorizationStatus;
import com.melralin.messages.UserState;
import com.melralin.async.Computed;
import com.melralin.async.ObservableMonitor;
import com.melralin.iceberg.IcebergManager;
import com.melralin.model.Contact2;
import com.melralin.model.ObjectStore;
import com.melralin.model.UserDataModel;
import com.melralin.model.WipeRequest;
import com.melralin.suggestions.ContactSuggestions;
import com.melralin.suggestions.SuggestionsLoader;
import com.melralin.util.ObservableValue;
import com.melralin.util.TriState;

import java.util.List;

public final class SetupManager {
    public ObservableMonitor activeScreenTask = new ActiveScreenTask(this);
    public final ObservableMonitor bbidCredentialsMonitor = new BbidCredentialsMonitor(this);
    public final ObservableMonitor globalBbidStateMonitor = new GlobalBbidStateMonitor(this);
    public final ObservableMonitor globalSetupStateMonitor = new GlobalSetupStateMonitor(this);
    public final ObservableMonitor globalUpgradeNotificationMonitor = new GlobalUpgradeNotificationMonitor(this);
    public final ObservableMonitor restoreMonitor = new RestoreMonitor(this);
    /**
     * Credential string latched by GlobalBbidStateMonitor while the account is authorized; it
     * stays set until clearAllData empties it.
     */
    ObservableValue<String> verifiedCredentials = new ObservableValue<>("");
    public BackoffPoller sessionTracker = new BackoffPoller();
    /**
     * Baseline that BbidCredentialsMonitor compares against to decide whether to resend
     * credentials to the core.
     */
    UserState lastBbidCredentials = new UserState();
    /**
     * Starts as loading, so readers of activeScreenSource see a status before the first
     * getActiveScreen call.
     */
    ObservableValue<SetupStatus> activeScreen = new ObservableValue<>(new SetupStatus(SetupState.STATE_LOADING));
    /**
     * Raw global values written by the Global monitors. An empty string means nothing has been
     * received yet, which getActiveScreen turns into STATE_PENDING.
     */
    ObservableValue<String> setupState = new ObservableValue<>("");
    ObservableValue<String> bbidState = new ObservableValue<>("");
    ObservableValue<Boolean> upgradeNotification = new ObservableValue<>(Boolean.FALSE);
    public final Computed<SetupStatus> activeScreenSource = new ActiveScreenSource(this);
    final Computed<String> setupStateSource = new SetupStateSource(this);
    final Computed<String> bbidCredentialsSource = new BbidCredentialsSource(this);
    private final Computed<Boolean> upgradeNotificationSource = new UpgradeNotificationSource(this);
    final BbmServiceContract host;
    private BetaStateManager setupPrefs;
    final UserDataModel core;
    public SetupWatcher whatsNewChecker;
    private final GoAwayListener coreListener;

    public SetupManager(BbmServiceContract host, UserDataModel core) {
        this.host = host;
        this.setupPrefs = Alaskaki.getSettings();
        this.core = core;
        this.whatsNewChecker = new SetupWatcher(host);
        this.activeScreenSource.active = true;
        this.coreListener = new GoAwayListener(this, (byte) 0);
        core.manager.session.addListener(this.coreListener);
    }

    /**
     * Every return in getActiveScreen goes through this method or createErrorState, so
     * activeScreen always equals the last status returned.
     */
    private SetupStatus createState(SetupState state) {
        SetupStatus status = new SetupStatus(state);
        this.activeScreen.setValue(status);
        return status;
    }

    private SetupStatus createErrorState(SetupStateError errorState) {
        SetupStatus status = new SetupStatus(SetupState.STATE_ERROR);
        status.error = errorState;
        this.activeScreen.setValue(status);
        return status;
    }

    /**
     * Checks run in priority order and the first match wins: fatal error, authorization, lost
     * connection, BBID error, core setup error, lost verification, missing inputs, device switch,
     * then the post-setup screens. Example: authorized and connected, no core error, "Verified"
     * and "Success", all prompts already shown and no upgrade notification due returns
     * STATE_MAIN_UI.
     */
    public final SetupStatus getActiveScreen() {
        String bbidCredentials = this.bbidCredentialsSource.get();
        String setupStateValue = this.setupStateSource.get();
        boolean showUpgradeNotification = this.upgradeNotificationSource.get().booleanValue();
        AuthorizationStatus accountState = this.host.getAccountState();
        // A fatal error outranks every other state, including an unauthorized account.
        if (Alaskaki.hasFatalError()) {
            return createState(SetupState.STATE_FATAL_ERROR);
        }
        // Statuses not listed here, such as AUTHORIZED, fall through to the checks below.
        switch (accountState) {
            case NOT_AUTHORIZED:
            case NO_USER_ACCOUNT:
                return createState(SetupState.STATE_BBID_REGISTRATION);
            case UNKNOWN:
            case PENDING:
                return createState(SetupState.STATE_PENDING);
            default:
                break;
        }
        BbmLog.logInfo("SetupManager getActiveScreen using cached values of bbidState.credentials %s, setupState.state %s", bbidCredentials, setupStateValue);
        if (this.host.isConnectionFailed()) {
            return createErrorState(SetupStateError.AttemptingReconnect);
        }
        // Example: the chat state has an error, credentials are "Unknown" and setup is
        // "NotRequested", giving the BBID error screen. Once setup reads "Success" this check no
        // longer applies.
        if (Alaskaki.getChatState().hasError && bbidCredentials.equals("Unknown") && !setupStateValue.equals("Success")) {
            return createState(SetupState.STATE_BBID_ERROR);
        }
        Optional<SetupStateError> setupError = this.core.getSetupState();
        if (setupError.isPresent()) {
            SetupStateError error = setupError.get();
            // UpgradeRequired gets its own screen instead of the generic error screen.
            return error == SetupStateError.UpgradeRequired ? createState(SetupState.STATE_UPGRADE) : createErrorState(error);
        }
        String currentAvatarHash = this.core.getCurrentAvatarHash();
        Contact2 currentUser = this.core.getCurrentUser();
        TriState triState;
        // MAYBE while any of the four inputs is missing. YES marks a device switch: authorized,
        // verified, setup NotRequested, and a non-empty PIN list lacking the avatar hash. Example:
        // pins ["p1"] with hash "p2" gives YES; hash "p1" gives NO, the case RestoreMonitor
        // answers with a setup skip.
        if (!bbidCredentials.isEmpty() && !setupStateValue.isEmpty() && !currentAvatarHash.isEmpty() && currentUser.status == TriState.YES) {
            List<String> pins = currentUser.pins;
            if (Alaskaki.getInstance().getAccountState() == AuthorizationStatus.AUTHORIZED && bbidCredentials.equalsIgnoreCase("Verified")
                    && setupStateValue.equalsIgnoreCase("NotRequested") && !currentAvatarHash.isEmpty() && !pins.isEmpty()
                    && !pins.contains(currentAvatarHash)) {
                triState = TriState.YES;
            } else {
                triState = TriState.NO;
            }
        } else {
            triState = TriState.MAYBE;
        }
        // Credentials fell back to "Unknown" after a verified value was latched. This runs before
        // the MAYBE test, so the error shows even while the avatar hash or user is still missing.
        if (bbidCredentials.equalsIgnoreCase("Unknown") && setupStateValue.equalsIgnoreCase("NotRequested") && !this.verifiedCredentials.get().isEmpty() && !this.verifiedCredentials.get().equalsIgnoreCase("Unknown")) {
            return createErrorState(SetupStateError.PermanentServerError);
        }
        if (triState == TriState.MAYBE) {
            return createState(SetupState.STATE_PENDING);
        }
        if (triState == TriState.YES) {
            return createState(SetupState.STATE_DEVICE_SWITCH);
        }
        // Entered whenever setupStateValue is exactly "Success"; any other value falls through to
        // STATE_LOADING at the end.
        if ((bbidCredentials.equals("Verified") && setupStateValue.equals("Success")) || setupStateValue.equals("Success")) {
            if (!this.setupPrefs.hasShownContactUpload() && !Alaskaki.getAdsModel().isTermsAccepted()) {
                return createState(SetupState.STATE_CONTACT_LIST_ACCESS_PROMPT);
            }
            // The PYK screens wait until the sentinel limit flag is set. The first waiting call
            // posts a PykSentinel to run after 10 seconds and returns loading. Later calls count
            // synced contacts and, at 20 or more, cancel the sentinel and set the flag. Example:
            // 25 contacts sets the flag and continues; 5 contacts keeps returning loading.
            if (this.setupPrefs.isIcebergUploadAllowed() && (!this.setupPrefs.hasShownPykAdd() || !this.setupPrefs.hasShownPykInvite())) {
                ContactSuggestions.hasSuggestions(Alaskaki.getAdsModel());
                Alaskaki alaskaki = Alaskaki.getInstance();
                // PYK suggestions are ready once the sentinel limit is hit
                boolean pykReady;
                if (alaskaki.pykSentinelLimitHit.get().booleanValue()) {
                    BbmLog.logInfo("Alaska PYK sentinel limit was hit");
                    pykReady = true;
                } else {
                    Alaskaki.ensurePykLoading();
                    if (alaskaki.pykSentinel == null) {
                        alaskaki.pykSentinel = new PykSentinel(alaskaki);
                        alaskaki.handler.postDelayed(alaskaki.pykSentinel, 10000L);
                        BbmLog.logInfo("Alaska start PYK sentinel");
                    } else {
                        IcebergManager iceberg = Alaskaki.getIceberg();
                        int size;
                        if (iceberg.syncer != null && iceberg.syncer.get() != null) {
                            size = iceberg.syncer.get().getContacts().get().size();
                        } else {
                            size = 0;
                        }
                        BbmLog.logInfo("Alaska PYK found " + size);
                        if (size >= 20) {
                            alaskaki.handler.removeCallbacks(alaskaki.pykSentinel);
                            alaskaki.pykSentinel = null;
                            alaskaki.pykSentinelLimitHit.setValue(Boolean.valueOf(true));
                        }
                    }
                    pykReady = alaskaki.pykSentinelLimitHit.get().booleanValue();
                }
                if (!pykReady) {
                    BbmLog.logInfo("SetupManager getActiveScreen waiting on PYK processing...");
                    return createState(SetupState.STATE_LOADING);
                }
                if (!this.setupPrefs.hasShownPykAdd()) {
                    SuggestionsLoader suggestionsLoader = new SuggestionsLoader(Alaskaki.getConversationsLive(), Alaskaki.getAppModels());
                    suggestionsLoader.disableInvites();
                    // The screen is shown only with at least one add suggestion. Otherwise the
                    // preference is marked as shown, so later calls skip straight past it.
                    if (suggestionsLoader.size() > 0) {
                        return createState(SetupState.STATE_PYK_ADD_FRIENDS);
                    }
                    BbmLog.logInfo("No local friends to add. Skipping the 'Add Friends' screen");
                    Alaskaki.getPreferences().edit().putBoolean("has_shown_pyk_add", true).commit();
                }
                if (!this.setupPrefs.hasShownPykInvite()) {
                    SuggestionsLoader suggestionsLoader2 = new SuggestionsLoader(Alaskaki.getConversationsLive(), Alaskaki.getAppModels());
                    suggestionsLoader2.disableFriends();
                    // Same rule for invite suggestions, counted with friends disabled.
                    if (suggestionsLoader2.size() > 0) {
                        return createState(SetupState.STATE_PYK_INVITE);
                    }
                    BbmLog.logInfo("No local friends to add. Skipping the 'Invite To BBM' screen");
                    Alaskaki.getPreferences().edit().putBoolean("has_shown_pyk_invite", true).commit();
                }
            }
            if (7 != this.whatsNewChecker.setupState.whatsNewVersion() && !this.whatsNewChecker.setupState.isNewInstall()) {
                return createState(SetupState.STATE_WHATS_NEW);
            }
            if (!setupStateValue.isEmpty() && !bbidCredentials.isEmpty()) {
                if (showUpgradeNotification) {
                    // A missing timestamp reads as 0, so a first notification always qualifies;
                    // after that it waits 86,400,000 ms, one day. Example: shown 3 hours ago falls
                    // through to the main-UI choice.
                    long lastShown = Alaskaki.getPreferences().getLong("inapp_upgrade_notification_last_show_timestamp", 0L);
                    if (System.currentTimeMillis() - lastShown >= 86400000L) {
                        return createState(SetupState.STATE_INAPP_UPGRADE);
                    }
                }
                return setupStateValue.equals("Success") ? createState(SetupState.STATE_MAIN_UI) : createState(SetupState.STATE_LOADING);
            }
            return createState(SetupState.STATE_PENDING);
        }
        return createState(SetupState.STATE_LOADING);
    }

    /**
     * Signing out forgets the cached setup states, so startup waits for the account's new state
     * instead of showing the main screen from the old one.
     */
    public final void setSignedOut(boolean signedOut) {
        if (signedOut) {
            BbmLog.logInfo("SetupManager signed out");
            clearAllData(false);
        }
    }

    /**
     * Resets the credential baseline and the cached strings, so getActiveScreen sees empty inputs
     * and returns pending. activeScreen and upgradeNotification are not reset. The service layer
     * is released when bbmService is set, and wipeStore also asks the core to wipe its store.
     */
    public final void clearAllData(boolean wipeStore) {
        BbmLog.logInfo("SetupManager clearing all data");
        this.lastBbidCredentials = new UserState();
        this.verifiedCredentials.setValue("");
        this.setupState.setValue("");
        this.bbidState.setValue("");
        Alaskaki instance = Alaskaki.getInstance();
        if (instance.bbmService != null) {
            BbmService.getServiceLayer(instance.bbmService.service).release();
        }
        if (wipeStore) {
            ((ObjectStore) this.core).register(new WipeRequest());
        }
    }
}
