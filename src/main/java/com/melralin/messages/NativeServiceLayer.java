/*
 * Owns the native messaging stack: the platform and identity singletons, the core service and the
 * media call service, which startBbmCore creates lazily and then reuses. Three message brokers,
 * keyed by message type, are registered at construction and exposed through the connection
 * getters. start checks serviceStarted, stopping, restartScheduled and fatalError, then starts or
 * probes the core; on failure it posts restartTask with a growing delay, and ServiceRestarter
 * calls start again. Construction also copies configuration, certificate and avatar assets into
 * the home directory that the core and platform read. backoffMs, platformStarted and
 * mediaCallStarted are static, so all instances share them.
 */
package com.melralin.messages;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Build;
import android.preference.PreferenceManager;

import com.zennonix.ap.Platform;
import com.zennonix.ap.PlatformIds;
import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.async.Computed;
import com.melralin.async.Observable;
import com.melralin.call.CallManager;
import com.melralin.telemetry.EventTracker;
import com.melralin.util.IoUtils;
import com.melralin.util.MainThreadExecutor;
import com.melralin.util.NetworkUtil;
import com.melralin.util.ObservableValue;
import com.melralin.util.TaskScheduler;
import com.melralin.util.crypto.SecurePreferences;
import com.garrobex.ids.IDS;
import com.garrobex.ids.INotificationCallback;
import com.garrobex.ids.UserAuthState;
import com.google.common.base.Optional;
import com.brarovia.bbm.BbmCoreService;
import com.brarovia.bbm.BbmCoreService$Callbacks;
import com.brarovia.bbm.BbmCoreService$Options;
import com.brarovia.bbm.BbmMediaCallService;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public final class NativeServiceLayer implements ServiceLayer {
    /**
     * Delay before the next restart attempt; nextBackoff multiplies it by 10 before it is used,
     * and a successful start resets it to 100.
     */
    private static long backoffMs = 100;

    /**
     * Static, so for all instances the platform and identity service are started at most once
     * until stopPlatform clears it; isAuthenticated reports this flag.
     */
    static boolean platformStarted = false;
    static boolean mediaCallStarted = false;
    /**
     * Absent until startBbmCore creates the core; like the other holders, it is filled only when
     * absent and then reused.
     */
    private Optional<BbmCoreService> bbmCoreHolder;
    Optional<Platform> platformHolder;
    Optional<PlatformIds> platformIdsHolder;
    Optional<BbmMediaCallService> mediaCallHolder;
    /**
     * serviceStarted, stopping and restartScheduled are checked by start, which only logs while
     * any of them is true.
     */
    boolean serviceStarted;
    boolean stopping;
    boolean restartScheduled;
    /**
     * Returned by getReadyState; while it is true, start refuses to run, and refresh clears it
     * before starting.
     */
    ObservableValue<Boolean> fatalError;
    final Runnable restartTask;
    boolean serviceReady;
    /**
     * Both maps hold one entry each for Core, Groups and Ads, filled in the constructor.
     */
    final EnumMap<BbmCoreService.MessageType, MessageBroker> layers;
    final EnumMap<BbmCoreService.MessageType, FrameParser> messageBuffers;
    final ObservableValue<ProtocolState> connectionState;
    final LinkedBlockingQueue<QueuedMessage> pendingEvents;
    private final BbmCoreService$Callbacks bbmCallbacks;
    final TaskScheduler scheduler;
    private final Context context;
    private final PlatformIds.IDSDelegate idsDelegate;
    private final Platform.PlatformDelegate platformDelegate;
    final Computed<UserAuthState.AuthState> authState;
    final Computed<UserState> identityState;
    final ObservableValue<Integer> restartCount;
    final ObservableValue<Platform.ConnectionStatus> platformStatus;
    final Computed<ConnectionStatus> connectionInfo;
    private final INotificationCallback idsNotificationCallback;

    private static long lastStartAttempt = -1;
    private final File homeDir;
    private final AssetManager assets;
    private Optional<Thread> jsonThread;

    /**
     * The core reported ready: from now on a reconnect resynchronises, and the platform pieces
     * are made present.
     */
    static void startPlatform(NativeServiceLayer service) {
        service.serviceReady = true;
        // startBbmCore creates only what is still absent, so once all three holders are present
        // this call changes nothing and just returns the existing core.
        service.startBbmCore();
    }

    /**
     * The core came back while it was ready before: every listener of every broker drops its
     * state and asks again.
     */
    static void resynchronize(NativeServiceLayer service) {
        for (MessageBroker broker : service.layers.values()) {
            broker.listeners.disconnectAll();
        }
    }

    /**
     * After the core stopped, the layer counts as not started and not ready, so start can run
     * again.
     */
    static void resetConnection(NativeServiceLayer service) {
        service.serviceStarted = false;
        service.serviceReady = false;
    }

    static void stopPlatform() {
        platformStarted = false;
    }

    static void stopMediaCall() {
        mediaCallStarted = false;
    }

    /**
     * Grows the shared delay tenfold and caps it at 300000 ms. Starting from 100, the returned
     * delays are 1000, 10000, 100000, then 300000 on every later failure until a successful start
     * resets it.
     */
    static long nextBackoff() {
        long min = 300000L;
        backoffMs *= 10;
        if (backoffMs > min) {
            backoffMs = min;
        }

        BbmLog.logServiceInfo("Service layer restart backoff now %d ms", backoffMs);
        return backoffMs;
    }

    public NativeServiceLayer(Context context, File homeDir, AssetManager assets) {
        this.bbmCoreHolder = Optional.absent();
        this.platformHolder = Optional.absent();
        this.platformIdsHolder = Optional.absent();
        this.mediaCallHolder = Optional.absent();
        this.serviceStarted = false;
        this.stopping = false;
        this.restartScheduled = false;
        this.fatalError = new ObservableValue<>(false);
        this.restartTask = new ServiceRestarter(this);
        this.serviceReady = false;
        this.layers = new EnumMap<>(BbmCoreService.MessageType.class);
        this.messageBuffers = new EnumMap<>(BbmCoreService.MessageType.class);
        this.connectionState = new ObservableValue<>(ProtocolState.DISCONNECTED);
        this.pendingEvents = new LinkedBlockingQueue<>();
        this.bbmCallbacks = new CoreCallbacks(this);
        this.jsonThread = Optional.absent();
        this.idsDelegate = new IdsDelegate(this);
        this.authState = new AuthStateFetcher(this);
        this.identityState = new IdsStateFetcher(this);
        this.restartCount = new ObservableValue<>(0);
        this.platformStatus = new ObservableValue<>(new Platform.ConnectionStatus());
        this.platformDelegate = new PlatformDelegate(this);
        this.connectionInfo = new ConnectionStateFetcher(this);
        this.idsNotificationCallback = new AuthChangeCallback(this);
        this.authState.active = false;
        this.context = context;
        this.scheduler = MainThreadExecutor.create();
        this.homeDir = homeDir;
        this.assets = assets;
        // Each broker is keyed by its own messageType, so the three registrations fill all three
        // entries of layers.
        this.registerLayer(new MessageBroker(this, BbmCoreService.MessageType.Core));
        this.registerLayer(new MessageBroker(this, BbmCoreService.MessageType.Groups));
        this.registerLayer(new MessageBroker(this, BbmCoreService.MessageType.Ads));
        this.messageBuffers.put(BbmCoreService.MessageType.Core, new FrameParser());
        this.messageBuffers.put(BbmCoreService.MessageType.Groups, new FrameParser());
        this.messageBuffers.put(BbmCoreService.MessageType.Ads, new FrameParser());

        int mShowWhatsNewVersion = 0;
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(Alaskaki.getInstance());
        // If either key is missing, both are written: new_install becomes true and
        // whats_new_version becomes 0, overwriting whichever one was already there.
        if (!mPrefs.contains("new_install") || !mPrefs.contains("whats_new_version")) {
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putBoolean("new_install", true);
            editor.putInt("whats_new_version", mShowWhatsNewVersion);
            editor.apply();
        }

        this.setupFiles();
    }

    /**
     * Builds the stack in three independent stages, each run only when its holder is absent: first
     * the platform and identity singletons, then the core service, then the media call service.
     * Platform.start reads transport.cfg and ca.pem, which setupFiles copied in the constructor.
     * Returns the core, which callers use to start, probe and stop the service.
     */
    final BbmCoreService startBbmCore() {
        String logDir = this.resolvePath("logs");
        SecurePreferences securePreferences = new SecurePreferences(this.context);
        if (!this.platformHolder.isPresent()) {
            BbmLog.logServiceInfo("Getting instance of Platform");
            this.platformHolder = Optional.of(Platform.getInstance());
            this.platformIdsHolder = Optional.of(PlatformIds.getInstance());
            BbmLog.logServiceInfo("Got instance of Platform");
            // The holders above are filled even when this branch is skipped, so an instance
            // created after another one started the platform reuses it without starting it again;
            // nothing here starts while a stop is in progress.
            if (!platformStarted && !this.stopping) {
                String transportConfig = this.resolvePath("transport/transport.cfg");
                String caPath = this.resolvePath("certs/ca.pem");
                String pfrmKey = securePreferences.getKey("pfrm_key_1");
                BbmLog.logServiceInfo("Starting platform. Config path: %s, Log dir: %s, Tls file: %s", transportConfig, logDir, caPath);
                Platform.start(this.context, transportConfig, logDir, caPath, pfrmKey);
                BbmLog.logServiceInfo("StartPlatform returned.");
                BbmLog.logServiceInfo("Starting BBID now...");
                android.content.Context platformContext = this.context;

                boolean isManagedDevice = false;
                // Active admins are only inspected on API 21 and above; below that, the device
                // always counts as unmanaged.
                if (Build.VERSION.SDK_INT >= 21) {
                    DevicePolicyManager devicePolicyManager = (DevicePolicyManager) platformContext.getSystemService(Context.DEVICE_POLICY_SERVICE);
                    List<ComponentName> activeAdmins = devicePolicyManager.getActiveAdmins();
                    if (activeAdmins != null) {
                        for (ComponentName admin : activeAdmins) {
                            // A profile owner among the active admins means the device is managed
                            if (devicePolicyManager.isProfileOwnerApp(admin.getPackageName())) {
                                isManagedDevice = true;
                                break;
                            }
                        }
                    }
                }

                if (isManagedDevice) {
                    BbmLog.logServiceInfo("Initializing BBID from managed device.");
                }
                PlatformIds.start(this.idsDelegate, "production", isManagedDevice);
                BbmLog.logServiceInfo("StartBBID returned.");
                BbmLog.logServiceInfo("Adding platform connection monitor");
                Platform.setPlatformDelegate(this.platformDelegate);
                BbmLog.logServiceInfo("Add platform connection monitor returned");
                IDS.ids_register_notifier(null, "ids_client_test", 0, 0, null, this.idsNotificationCallback);
                platformStarted = true;
                NetworkUtil.updateNetworkState(this.context, false);
            }

            // Runs whenever the platform holders were just filled, so the identity state is
            // recomputed against the new instance.
            this.identityState.invalidate();
        }

        if (!bbmCoreHolder.isPresent()) {
            BbmLog.logServiceInfo("Creating new BbmCoreService now. Home dir: %s", this.homeDir.getAbsolutePath());
            BbmCoreService$Options serviceOptions = new BbmCoreService$Options();

            // Migrates an old key: when sql_key exists and sql_cipher_key does not, the decrypted
            // value is stored under sql_cipher_key. sql_key is then removed even if its value was
            // null, and commit writes that removal synchronously.
            if (securePreferences.prefs.contains("sql_key") && !securePreferences.prefs.contains("sql_cipher_key")) {
                if (securePreferences.prefs.getString("sql_key", null) != null) {
                    String sqlKey = securePreferences.decryptWithAppGuid(securePreferences.prefs.getString("sql_key", null));
                    securePreferences.storeKey("sql_cipher_key", sqlKey);
                }

                securePreferences.prefs.edit().remove("sql_key").commit();
            }

            // The database key always comes from sql_cipher_key, after any migration above.
            serviceOptions.setDatabaseKey(securePreferences.getKey("sql_cipher_key"));
            bbmCoreHolder = Optional.of(new BbmCoreService(this.context, this.bbmCallbacks, this.homeDir.getAbsolutePath(), serviceOptions));
            BbmLog.logServiceInfo("Creating BbmCoreService returned.");
            String appVersion = Alaskaki.getInstance().getVersionName2();
            BbmLog.logServiceInfo("Setting BbmCore app version as %s", appVersion);
            bbmCoreHolder.get().setAppVersion(appVersion);
            BbmLog.logServiceInfo("BbmCore setAppVersion returned.");
        }

        // The holder is filled even when start fails, so later calls do not retry a failed media
        // call service; the result is kept in the static mediaCallStarted.
        if (!this.mediaCallHolder.isPresent()) {
            BbmLog.logServiceInfo("Starting MediaCallService...");
            this.mediaCallHolder = Optional.of(BbmMediaCallService.getInstance());
            mediaCallStarted = this.mediaCallHolder.get().start(CallManager.getInstance(Alaskaki.getInstance().getApplicationContext()), logDir, this.context.getApplicationContext());
            if (mediaCallStarted) {
                BbmLog.logServiceInfo("MediaCallService started successfully.");
            } else {
                BbmLog.logServiceInfo("Fatal error starting MediaCallService");
            }
        }

        return bbmCoreHolder.get();
    }

    private void registerLayer(MessageBroker messageBroker) {
        this.layers.put(messageBroker.messageType, messageBroker);
    }

    @Override
    public final void release() {
        BbmLog.logServiceInfo("Clearing identity");
        PlatformIds.clearIdentity();
    }

    private void setupFiles() {
        // Deleting these configuration files makes copyAsset below find them missing and copy
        // fresh ones from the assets; the certificates are not wiped. The flag is cleared, so this
        // happens once per request.
        if (Alaskaki.getSettings().needToWipeCfg()) {

            this.deleteFile("bbmcore/bbmcore.cfg");
            this.deleteFile("bbgroups/bbgroups.cfg");
            this.deleteFile("bbmcore/bbmads.cfg");
            this.deleteFile("transport/transport.cfg");
            Alaskaki.getSettings().clearNeedToWipeCfg();
        }

        BbmLog.logServiceInfo("Setting up files for bbmcore...");
        this.createDir("bbgroups");
        this.createDir("bbmcore");
        this.createDir("logs");
        this.createDir("certs");
        this.copyAsset("bbmcore/bbmcore.cfg");
        this.copyAsset("bbgroups/bbgroups.cfg");
        this.copyAsset("bbmcore/bbmads.cfg");
        this.copyAsset("transport/transport.cfg");
        this.copyAsset("certs/ca.pem");
        this.copyAsset("certs/adImage.pem");
        this.createDir("default_avatars");

        try {
            // Every file under default_avatars in the assets is copied; a listing error only skips
            // the avatars.
            String[] assetList = this.assets.list("default_avatars");

            for(String file : assetList) {
                this.copyAsset("default_avatars" + File.separator + file);
            }
        } catch (IOException e) {
            BbmLog.logError("Error while reading default_avatars folder");
        }

    }

    private String resolvePath(String file) {
        return this.homeDir.getPath() + File.separator + file;
    }

    private void createDir(String path) {
        BbmLog.logServiceInfo("Create %s", path);
        File dir = new File(this.homeDir.getPath() + File.separator + path);
        dir.mkdirs();
    }

    private void copyAsset(String file) {
        File fileToCopy = new File(this.homeDir.getPath() + File.separator + file);
        long fileTimeStamp = fileToCopy.lastModified();
        // A file is copied again when it is missing (lastModified then returns 0) or older than
        // the fixed timestamp threshold; otherwise the existing file is kept.
        if (fileToCopy.exists() && fileTimeStamp >= 1483034285174L) {
            BbmLog.logServiceInfo("%1$s is already up-to-date, skipping...", fileToCopy.getName());
        } else {
            InputStream inputStream = null;

            try {
                inputStream = this.assets.open(file);
                copyStream(inputStream, fileToCopy);
            } catch (IOException e) {
                // A missing asset is only logged, and the destination is not created.
                BbmLog.logServiceInfo("Tried to copy non existing file %s", file);
            } finally {
                IoUtils.close((Closeable) inputStream);
            }

        }
    }

    private boolean deleteFile(String file) {
        File fileToDelete = new File(this.homeDir.getPath() + File.separator + file);
        // False when the file is missing or could not be deleted; setupFiles ignores the result.
        return fileToDelete.exists() && fileToDelete.delete();
    }

    /**
     * Creates the parent directories, then copies in 10240-byte chunks until end of stream. Errors
     * are logged, not thrown, and only the output stream is closed here; the caller closes the
     * input.
     */
    private static void copyStream(InputStream inputStream, File destination) {
        BbmLog.logServiceInfo("copying %1$s from assetManager...", destination.getName());
        destination.getParentFile().mkdirs();
        FileOutputStream outputStream = null;

        try {
            outputStream = new FileOutputStream(destination);
            byte[] buffer = new byte[10240];

            int bytesRead;
            while((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
        } catch (IOException ex) {
            BbmLog.logError(ex, "Error while copying %1$s", destination.getName());
        } finally {
            IoUtils.close(outputStream);
        }

    }

    @Override
    public final void init() {
        // Has an effect only once startBbmCore has filled the identity holder.
        if (this.platformIdsHolder.isPresent()) {
            PlatformIds platformIds = this.platformIdsHolder.get();
            PlatformIds.refreshProperties();
        }
    }

    @Override
    public final com.melralin.async.ObservableValue<Boolean> getReadyState() {
        return this.fatalError;
    }

    @Override
    public final void refresh() {
        // Cleared first because start refuses to run while a fatal error is set.
        this.fatalError.setValue(Boolean.FALSE);
        this.start();
    }

    @Override
    public final void start() {
        BbmLog.logServiceInfo("NativeServiceLayer start");
        // The checks run in this order, and the first one that matches only logs, so a call made
        // while stopping or while a restart is pending is dropped rather than queued.
        if (this.serviceStarted) {
            BbmLog.logServiceInfo("NativeServiceLayer.start() already started.");
        } else if (this.stopping) {
            BbmLog.logServiceInfo("NativeServiceLayer cannot start the service while waiting for it to stop.");
        } else if (this.restartScheduled) {
            BbmLog.logServiceInfo("NativeServiceLayer already has a restart scheduled waiting for the restart");
        } else if (this.fatalError.get2()) {
            BbmLog.logServiceInfo("NativeServiceLayer has fatal error, cannot start");
        } else {
            this.connectionState.setValue(ProtocolState.CONNECTING);
            BbmLog.logServiceInfo("Service layer status: connecting");
            // First a fresh start is tried. If that fails, an empty Core message is sent as a
            // probe: if the core accepts it, the core is already running and the layer counts as
            // started. startBbmCore returns the same core both times.
            if (this.startBbmCore().startService()) {
                this.serviceStarted = true;
                // Resetting the shared backoff means the next failure waits 1000 ms again.
                backoffMs = 100;
                EventTracker eventTracker = Alaskaki.getEventTracker();
                if (eventTracker != null) {
                    eventTracker.identifyDelayed(this.context, "mixpanel_number_of_service_starts");
                }
            } else if (this.startBbmCore().msgToService(BbmCoreService.MessageType.Core, new byte[0])) {
                BbmLog.logServiceInfo("Service layer status: already running, update status");
                this.serviceStarted = true;
                backoffMs = 100;
            } else {
                this.connectionState.setValue(ProtocolState.FAILED);
                BbmLog.logServiceInfo("Service layer status: failed");
                // Retry goes through restartTask on the main-thread scheduler. restartScheduled
                // blocks further start calls until ServiceRestarter clears it.
                long delay = nextBackoff();
                BbmLog.logServiceInfo(null, "Unable to start BbmCoreService. Attempting restart in %d ms.", new Object[]{delay});
                this.restartScheduled = true;
                this.scheduler.postDelayed(this.restartTask, delay);
            }

            // The decoder thread is created once per start and stop cycle, even when this start
            // just failed and a restart is scheduled.
            if (!this.jsonThread.isPresent()) {
                BbmLog.logServiceInfo("JSON decoding thread started.");
                this.jsonThread = Optional.of(new Thread(new JsonDecoder(this)));
                this.jsonThread.get().setName("JSON decoder");
                this.jsonThread.get().start();
            }

            BbmLog.logServiceInfo("Done starting NativeServiceLayer");
        }
    }

    @Override
    public final void stop() {
        BbmLog.logServiceInfo("NativeServiceLayer stop");
        if (!this.serviceStarted) {
            BbmLog.logServiceInfo("NativeServiceLayer is not started.");
        } else {
            BbmLog.logServiceInfo("Stopping NativeServiceLayer");
            // Not cleared in this method; start and the platform stage of startBbmCore do nothing
            // while it is true.
            this.stopping = true;
            if (this.restartScheduled) {
                this.restartScheduled = false;
                BbmLog.logServiceInfo("A scheduled NativeServiceLayer restart is now cancelled.");
                this.scheduler.cancel(this.restartTask);
            }

            BbmLog.logServiceInfo("Interrupting JSON decoder thread");
            // Present here because serviceStarted becomes true only in start, which always
            // creates this thread.
            this.jsonThread.get().interrupt();
            // Cleared so that the next start creates a new decoder thread.
            this.jsonThread = Optional.absent();
            BbmLog.logServiceInfo("Stopping BbmCore service");
            // startBbmCore returns the existing core here. serviceStarted is left true and is
            // cleared by resetConnection.
            this.startBbmCore().stopService();
            BbmLog.logServiceInfo("BbmCore StopService returned");
        }
    }

    @Override
    public final ProtocolConnection getFirstConnection() {
        // The getters map First to Ads, Second to Core and Third to Groups.
        return this.layers.get(BbmCoreService.MessageType.Ads);
    }

    @Override
    public final ProtocolConnection getThirdConnection() {
        return this.layers.get(BbmCoreService.MessageType.Groups);
    }

    @Override
    public final ProtocolConnection getSecondConnection() {
        return this.layers.get(BbmCoreService.MessageType.Core);
    }

    @Override
    public final boolean isAuthenticated() {
        // Returns the static platformStarted flag rather than the identity auth state.
        return platformStarted;
    }

    @Override
    public final com.melralin.async.ObservableValue<UserState> getUserState() {
        return this.identityState;
    }

    @Override
    public final AuthorizationStatus getAuthorizationStatus() {
        AuthorizationStatus status;
        // Only AUTHENTICATED and NO_USER_ACC get their own status; every other state maps to
        // NOT_AUTHORIZED.
        switch(this.authState.get2()) {
            case AUTHENTICATED:
                status = AuthorizationStatus.AUTHORIZED;
                break;
            case NO_USER_ACC:
                status = AuthorizationStatus.NO_USER_ACCOUNT;
                break;
            default:
                status = AuthorizationStatus.NOT_AUTHORIZED;
        }

        return status;
    }

    @Override
    public final com.melralin.async.ObservableValue<ConnectionStatus> getConnectionStatus() {
        return this.connectionInfo;
    }
}
