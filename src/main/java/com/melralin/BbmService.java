/*
 * Runs the app's long-lived Android service. On create it starts its monitors, the widget update
 * receiver and the upload scheduler, then picks a service layer (mock, shunt or native) and routes
 * three stable switchable connections to it. Each start command runs layer setup again and
 * refreshes the foreground notification and the receiver state. Once userState reports a loaded
 * token, it also schedules a daily repeating MixPanelUpdates alarm, a one-shot 15-minute health
 * check that re-arms itself, and the upload scheduler. The healthCheckScheduled and
 * mixpanelScheduled flags stop these alarms from being set twice while the process lives, and
 * onDestroy stops what onCreate started.
 */
package com.melralin;

import android.accounts.Account;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.common.base.Optional;
import com.melralin.account.AccountCallback;
import com.melralin.account.AccountHelper;
import com.melralin.async.Computed;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.contacts.ContactsSyncManager;
import com.melralin.telemetry.ErrorCode;
import com.melralin.gcm.GcmUtil;
import com.melralin.messages.AuthorizationStatus;
import com.melralin.messages.ConnectionStatus;
import com.melralin.messages.MockServiceLayer;
import com.melralin.messages.NativeServiceLayer;
import com.melralin.messages.NullServiceLayer;
import com.melralin.messages.ServiceLayer;
import com.melralin.messages.ShuntServiceLayer;
import com.melralin.messages.ProtocolConnection;
import com.melralin.messages.SwitchableConnection;
import com.melralin.messages.UserState;
import com.melralin.providers.GroupsCalendarProvider;
import com.melralin.receiver.BootCompletedReceiver;
import com.melralin.receiver.ConnectivityChangeReceiver;
import com.melralin.receiver.LocationTimeZoneChangedReceiver;
import com.melralin.receiver.MixPanelUpdates;
import com.melralin.receiver.NetworkChangeMonitor;
import com.melralin.receiver.ReceiverDisabler;
import com.melralin.ui.activities.PortConfig;
import com.melralin.ui.notification.BbmNotificationManager;
import com.melralin.ui.widget.ChatWidgetProvider;
import com.melralin.ui.widget.LoadingOverlay;
import com.melralin.ui.widget.WidgetUpdater;
import com.melralin.upload.UploadScheduler;
import com.melralin.util.CommonUtils;
import com.melralin.util.IntegrityChecker;
import com.melralin.util.LogReportBuilder;
import com.melralin.util.LogcatRecorder;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Also receives the result of adding the groups calendar account through the AccountCallback
 * methods.
 */
public final class BbmService extends Service implements AccountCallback {
    /**
     * Each wrapper's delegate is replaced in setServiceLayer, and it is absent while the current
     * layer returns null for that connection.
     */
    private final SwitchableConnection thirdConnection = new SwitchableConnection();
    private final SwitchableConnection firstConnection = new SwitchableConnection();
    private final SwitchableConnection secondConnection = new SwitchableConnection();
    private final IBinder localBinder;
    GroupsCalendarProvider groupsCalendarProvider;
    final Computed<UserState> userState;
    final Computed<ConnectionStatus> connectionState;
    final SessionMonitor sessionMonitor = new SessionMonitor(this);
    final ContactsSyncManager contactsSyncManager;
    private final ObservableMonitor settingsMonitor;
    private final ObservableMonitor broadcastMonitor;
    private final ConditionMonitor conditionMonitor;
    private final ObservableMonitor pushTokenMonitor;
    private LoadingOverlay loadingOverlay;
    private String locale;
    /**
     * Set when the health-check alarm is armed and cleared when that alarm arrives through
     * onStartCommand, so scheduleHealthCheck keeps at most one such alarm pending.
     */
    private boolean healthCheckScheduled = false;
    UploadScheduler uploadScheduler;
    /**
     * Guards scheduleMixpanelUpdates against arming the repeating alarm twice;
     * cancelMixpanelUpdates clears it.
     */
    boolean mixpanelScheduled = false;
    /**
     * Starts as the null layer, which initServiceLayer treats as the sign that no real layer has
     * been chosen yet.
     */
    private ServiceLayer serviceLayer = new NullServiceLayer();

    /**
     * Only builds the helpers, each given this service; the monitors are started in onCreate and
     * stopped in onDestroy.
     */
    public BbmService() {
        localBinder = new LocalBinder(this);
        userState = new ServiceSettingsLoader(this);
        connectionState = new ServiceStatusLoader(this);
        contactsSyncManager = new ContactsSyncManager(this);
        settingsMonitor = new SettingsMonitor(this);
        broadcastMonitor = new StateBroadcastMonitor(this);
        conditionMonitor = new SetupCompletionCheck(this);
        pushTokenMonitor = new PushTokenMonitor(this);
    }

    /**
     * Returns whichever layer is current at call time, so a reference kept by a caller can go
     * stale after setServiceLayer switches layers.
     */
    public static ServiceLayer getServiceLayer(final BbmService s) {
        return s.serviceLayer;
    }

    /**
     * The app's own connections are switched onto these, which stay the same across layer
     * switches.
     */
    ProtocolConnection getFirstConnection() {
        return firstConnection;
    }

    ProtocolConnection getSecondConnection() {
        return secondConnection;
    }

    ProtocolConnection getThirdConnection() {
        return thirdConnection;
    }

    /**
     * Builds the PendingIntent with the same component, request code 0 and flag as
     * scheduleMixpanelUpdates, so it matches and cancels that repeating alarm; clearing the flag
     * lets the next schedule call arm it again.
     */
    void cancelMixpanelUpdates() {
        ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(PendingIntent.getBroadcast(this, 0,
                new Intent(this, MixPanelUpdates.class), PendingIntent.FLAG_UPDATE_CURRENT));
        Logger.info("MixPanel updates cancelled");
        mixpanelScheduled = false;
    }

    /*
     * Looks up the groups calendar account; when it is missing, an old "BBM Groups"
     * account is removed and the account is added.
     */
    void initGroupsCalendarAccount() {
        final String accountName = getString(R.string.bbm_account_groups_calendar_user_name);
        final AccountHelper accountHelper = new AccountHelper(getApplicationContext());
        Account account = null;
        // Scans only accounts of the app's own type and keeps the first whose name equals the
        // resource string.
        for (final Account candidate : accountHelper.accountManager.getAccountsByType("com.melralin.account")) {
            if (candidate.name.equals(accountName)) {
                account = candidate;
                break;
            }
        }
        if (account == null) {
            Logger.debug("Using account manager " + accountHelper.accountManager);
            // A leftover account named BBM Groups is removed before the current one is added.
            if (accountHelper.hasAccount("BBM Groups")) {
                Logger.debug("deleting old account with type=com.melralin.account and name=" + accountName);
                final Account oldAccount = new Account("BBM Groups", "com.melralin.account");
                Logger.debug("about to remove for account=" + oldAccount);
                // removeAccountExplicitly exists from API 22; older versions use removeAccount
                // with no callback or handler, which returns without waiting for the removal to
                // finish.
                if (CommonUtils.isSdk22OrLater()) {
                    accountHelper.accountManager.removeAccountExplicitly(oldAccount);
                    Logger.debug("removeAccount: just called removeAccountExplicitly for account=" + oldAccount);
                } else {
                    accountHelper.accountManager.removeAccount(oldAccount, null, null);
                    Logger.debug("removeAccount: just called removeAccount for account=" + oldAccount);
                }
            }
            if (!accountHelper.hasAccount(accountName)) {
                final Account newAccount = new Account(accountName, "com.melralin.account");
                try {
                    // addAccountExplicitly returns false when the add did not happen; in that case
                    // neither callback runs and groupsCalendarProvider stays unset.
                    if (accountHelper.accountManager.addAccountExplicitly(newAccount, null, null)) {
                        onAccountSuccess(newAccount);
                    }
                } catch (final Exception e) {
                    onAccountError(newAccount, e);
                }
            }
        } else {
            // When the account already exists the provider is built here directly, with no
            // callback involved.
            groupsCalendarProvider = new GroupsCalendarProvider(getContentResolver(), account);
        }
    }

    /*
     * Locale change listener.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Compares ISO 3 language codes, so only a language change (for example eng to fra)
        // rebuilds the notification; other configuration changes such as rotation do not.
        if (!TextUtils.equals(locale, CommonUtils.getIso3Language(newConfig.locale))) {
            locale = CommonUtils.getIso3Language(newConfig.locale);
            updateForegroundNotification();
        }
    }

    @Override
    protected void dump(FileDescriptor fd, PrintWriter printWriter, String[] args) {
        // The header with manufacturer, model, brand and API level goes both to logcat and to the
        // dump output.
        final StringBuilder header = new StringBuilder();
        header.append("BbmService.dump: ").append(Build.MANUFACTURER).append(", ")
                .append(Build.MODEL).append(", ").append(Build.BRAND).append(", ")
                .append(Build.VERSION.SDK_INT);
        Log.w("com.brarovia.bbm.ui", header.toString());

        printWriter.println(header.toString());

        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) && CommonUtils.isBlackBerryDevice()) {
            // appendLogFiles returns the writer to continue with; it replaces the parameter so the
            // closing line is written to it.
            printWriter = LogReportBuilder.appendLogFiles(getApplicationContext(), printWriter);
        }
        printWriter.println("BbmService.dump: done");
    }

    private void setServiceLayer(final ServiceLayer service) {
        // The old layer is stopped before the field is swapped and the new layer started.
        serviceLayer.stop();
        serviceLayer = service;
        service.start();
        // Points the stable wrappers at the new layer's connections; a null connection becomes an
        // absent delegate.
        firstConnection.setDelegate(Optional.fromNullable(service.getFirstConnection()));
        secondConnection.setDelegate(Optional.fromNullable(service.getSecondConnection()));
        thirdConnection.setDelegate(Optional.fromNullable(service.getThirdConnection()));
        // Marks the cached user state stale so that its next get recomputes it after the switch.
        userState.invalidate();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        IntegrityChecker.verifyIntegrity(getPackageName());
        Logger.info("onCreate", BbmService.class);
        LogcatRecorder.start();
        conditionMonitor.start();
        locale = CommonUtils.getIso3Language(getResources().getConfiguration().locale);

        // Any previous updater is cleared before a new WidgetUpdater is attached and started;
        // onDestroy clears it again.
        loadingOverlay = LoadingOverlay.create(this);
        loadingOverlay.clearUpdater();
        loadingOverlay.updater = new WidgetUpdater(loadingOverlay);
        loadingOverlay.updater.start();

        Logger.debug("Widget Monitor - register widget monitor");

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.melralin.action.UPDATE_WIDGET");
        // Registered on the overlay's context; onDestroy unregisters this same receiver, so each
        // onCreate pairs with one onDestroy.
        loadingOverlay.context.registerReceiver(loadingOverlay.receiver, intentFilter);

        // Updates are on while a widget of the app is on the home screen, however it was placed.
        loadingOverlay.setEnabled(AppWidgetManager.getInstance(this).getAppWidgetIds(new ComponentName(this, ChatWidgetProvider.class)).length > 0);
        settingsMonitor.start();
        broadcastMonitor.start();
        // The push-token monitor starts only when Play Services is available.
        if (GcmUtil.isPlayServicesAvailable(this)) {
            pushTokenMonitor.start();
        }
        // Created before initServiceLayer so that call can start it when a token is already
        // loaded.
        uploadScheduler = new UploadScheduler(this);
        // With a null intent no mock or shunt extra is present, so the layer becomes the mock one
        // only if the global mock flag is set, otherwise the native one.
        initServiceLayer(null);
    }

    void scheduleMixpanelUpdates() {
        if (!mixpanelScheduled) {
            // Time of the last upload in milliseconds since the epoch; 0 means none has been
            // recorded.
            final long lastMixpanelUpdate = PreferenceManager.getDefaultSharedPreferences(
                    getApplicationContext()).getLong("mixpanel_last_upload", 0);

            final AlarmManager alarmMgr = (AlarmManager)getSystemService(ALARM_SERVICE);

            final Intent intent = new Intent(this, MixPanelUpdates.class);
            final PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            final long fiveMinutesInMilli = TimeUnit.MINUTES.toMillis(5);
            final long twentyFourHoursInMilli = TimeUnit.HOURS.toMillis(24);

            long firstTime = System.currentTimeMillis();

            firstTime += fiveMinutesInMilli;

            // The first run is the later of now plus 5 minutes and last upload plus 24 hours.
            // Example: a last upload 20 hours ago gives a next run 4 hours from now, which is
            // later than 5 minutes, so 4 hours is used; a last upload 30 hours ago gives a time 6
            // hours in the past, so the alarm fires in 5 minutes.
            if (lastMixpanelUpdate != 0) {
                final Date nextRun = new Date(lastMixpanelUpdate + twentyFourHoursInMilli);
                final Date afterFiveMinutes = new Date(firstTime);
                if (nextRun.after(afterFiveMinutes)) {
                    firstTime = nextRun.getTime();
                }
            }

            Logger.info("MixPanel updates scheduled");
            // RTC_WAKEUP uses wall-clock time to match currentTimeMillis and the stored upload
            // time, and wakes the device; after the first run the alarm repeats every 24 hours.
            alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, firstTime, twentyFourHoursInMilli, alarmPendingIntent);
            mixpanelScheduled = true;
        }
    }

    @Override
    public void onAccountSuccess(final Account account) {
        // Called after a successful add in initGroupsCalendarAccount; the provider is bound to the
        // newly added account.
        groupsCalendarProvider = new GroupsCalendarProvider(getContentResolver(), account);
    }

    @Override
    public void onAccountError(final Account account, final Throwable exception) {
        Logger.error(exception, "Error trying to add account: " + account);
        // Besides logging the failure, it counts it under a fixed error code.
        Alaskaki.getEventTracker().countUnusualError(ErrorCode.BBM33329.toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info("onDestroy", BbmService.class);
        // Undoes the registration made in onCreate; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        loadingOverlay.context.unregisterReceiver(loadingOverlay.receiver);
        loadingOverlay.clearUpdater();
        loadingOverlay.listener = null;
        settingsMonitor.stop();
        broadcastMonitor.stop();
        conditionMonitor.stop();
        pushTokenMonitor.stop();
        if (uploadScheduler != null) {
            uploadScheduler.stop();
            // Nulled so that a later initServiceLayer call does not start a stopped scheduler.
            uploadScheduler = null;
        }
    }

    @Override
    public void onTrimMemory(final int level) {
        super.onTrimMemory(level);
        Logger.info("onTrimMemory", BbmService.class);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.info("onLowMemory", BbmService.class);
    }


    /**
     * Picks the service layer from the start intent (mock, shunt or native) and
     * starts it, then schedules the periodic work when a token is loaded.
     *
     * @param startIntent intent the service was started with, or null
     */
    private void initServiceLayer(final Intent startIntent) {
        // Only the first call chooses a layer; later calls just start the current layer again.
        if (serviceLayer instanceof NullServiceLayer) {
            Logger.info("BBMService service is %s", NullServiceLayer.class.getName());
            Intent intent = startIntent;
            if (intent == null) {
                // A blank intent lets the extras lookups below fall back to their defaults.
                intent = new Intent();
            }
            final boolean isMock =
                    intent.getBooleanExtra("com.melralin.BBMService.mock_service", false);
            if (isMock || Alaskaki.mockService) {
                Logger.error("BBMService mocking the ServiceLayer. Was this intended?");
                setServiceLayer(new MockServiceLayer());
            } else {
                final PortConfig cfg =
                        (PortConfig) intent.getSerializableExtra(
                                "com.melralin.ShuntProperties");

                // Boolean.parseBoolean is true only for the text true in any letter case, so a
                // missing or other shunt property falls through to the native layer.
                boolean shunt = (cfg != null) &&
                        Boolean.parseBoolean(cfg.properties.getProperty("shunt"));

                if (cfg != null && shunt) {
                    if (!(serviceLayer instanceof ShuntServiceLayer)) {
                        Logger.info("BBMService ShuntServiceLayer set");

                        // The host comes from the properties and the three ports from the config's
                        // getters.
                        setServiceLayer(new ShuntServiceLayer(cfg.properties.getProperty("host"),
                                cfg.getPort(), cfg.getGroupPort(), cfg.getAdsPort()));
                    }
                } else {
                    if (!(serviceLayer instanceof NativeServiceLayer)) {
                        Logger.info("BBMService NativeServiceLayer set");
                        setServiceLayer(new NativeServiceLayer(this, getFilesDir(),
                                getAssets()));
                    }
                }
            }
        } else {
            Logger.info("BBMService service is %s, calling service start.", serviceLayer.getClass().
                    getName());
            // start runs again on every later start command, so the layer's start must tolerate
            // repeated calls.
            serviceLayer.start();
        }

        // set the foreground notification based on the connection state and the options
        updateForegroundNotification();
        updateReceiverState();
        // Periodic work begins only once a token is loaded; each schedule method checks its own
        // flag, so repeated start commands do not stack alarms.
        if (userState.get().tokenLoaded) {
            scheduleMixpanelUpdates();
            scheduleHealthCheck();
            if (uploadScheduler != null) {
                uploadScheduler.start();
            }
        }
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        Logger.info("onStartCommand", BbmService.class);
        // Layer setup runs before the intent's action is handled, so userState reflects the
        // current layer below.
        initServiceLayer(intent);

        if (intent != null) {
            final String action = intent.getAction();
            if (action != null) {
                // Sent by the one-shot alarm from scheduleHealthCheck: the flag is cleared and,
                // while a token is loaded, the alarm is armed again for another 15 minutes, which
                // makes the check recur.
                if (action.equals("com.melralin.BBMService.HealthCheck")) {
                    final AlarmManager alarmManadger = (AlarmManager) getSystemService(ALARM_SERVICE);
                    alarmManadger.cancel(createHealthCheckIntent());
                    Logger.info("HealthCheck updates removed");
                    healthCheckScheduled = false;
                    if (userState.get().tokenLoaded) {
                        scheduleHealthCheck();
                    }
                }
            }
        }
        int startCode;
        // With a loaded token, the system restarts a killed service and redelivers the last
        // intent; without one, the service is not restarted.
        if (userState.get().tokenLoaded) {
            startCode = START_REDELIVER_INTENT;
            Logger.info("Starting BBMService START_REDELIVER_INTENT %d", startCode);
        } else {
            startCode = START_NOT_STICKY;
            Logger.info("Starting BBMService START_NOT_STICKY %d", startCode);
        }
        return startCode;
    }

    @Override
    public IBinder onBind(final Intent intent) {
        Logger.info("onBind", BbmService.class);
        return localBinder;
    }

    public void updateForegroundNotification() {
        // Defaults to true when the setting has never been stored.
        final boolean sticky = Alaskaki.getSettings().booleanFlag("sticky_notification", true).getValue();
        if (AuthorizationStatus.AUTHORIZED != serviceLayer.getAuthorizationStatus()) {
            //If you dont have creds, you shouldnt have the notification
            //this blocks the notification even if the user has it on.
            Logger.info("Foreground Notification toggle blocked no credentials on device");
            // Passing true also removes the notification.
            stopForeground(true);
        } else if (sticky) {
            final ConnectionStatus status = connectionState.get();
            // Id 1 is reused, so each call replaces the same ongoing notification with the current
            // connection status.
            startForeground(1, BbmNotificationManager.buildOngoingNotification(
                    getApplicationContext(), status));
            Logger.info("toggleForegroundNotification ON, status="
                    + status.state + " reason=" + status.reason);
        } else {
            Logger.info("toggleForegroundNotification OFF");
            stopForeground(true);
        }
    }

    /**
     * Enables the broadcast receivers when the service layer and the account are
     * authorized, otherwise disables them.
     *
     * @throws ObservableException error updating receivers
     */
    void updateReceiverState() throws ObservableException {
        // Receivers are enabled only when both the layer and the account are authorized. If the
        // layer is authorized but the account is not, nothing is changed. DONT_KILL_APP keeps the
        // process alive while the component state changes. The account state is read first on
        // every path, so the monitor that runs this runs it again once the account is authorized.
        final AuthorizationStatus accountState = Alaskaki.getInstance().getAccountState();
        if (serviceLayer.getAuthorizationStatus() == AuthorizationStatus.AUTHORIZED) {
            final ComponentName locationReceiver =
                    new ComponentName(this, LocationTimeZoneChangedReceiver.class);
            final ComponentName localeChangeReceiver =
                    new ComponentName(this, NetworkChangeMonitor.class);
            final ComponentName connectivityReceiver =
                    new ComponentName(this, ConnectivityChangeReceiver.class);
            final ComponentName bootReceiver = new ComponentName(this, BootCompletedReceiver.class);
            final PackageManager packageManager = getPackageManager();
            if (accountState == AuthorizationStatus.AUTHORIZED) {
                Logger.info("AppKillingBroadcastReceiver Registering broadcast receivers");
                packageManager.setComponentEnabledSetting(
                        locationReceiver,
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP);
                packageManager.setComponentEnabledSetting(
                        localeChangeReceiver,
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP);
                packageManager.setComponentEnabledSetting(
                        connectivityReceiver,
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP);
                packageManager.setComponentEnabledSetting(
                        bootReceiver,
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP);
            }
        } else {
            ReceiverDisabler.disableReceivers(this);
        }
    }

    private PendingIntent createHealthCheckIntent() {
        // The action sets this intent apart from the restart intent in onTaskRemoved, which shares
        // request code 2214, so the two PendingIntents do not match each other. Rebuilding it in
        // onStartCommand gives a matching PendingIntent for cancel.
        final Intent i = new Intent(this, BbmService.class);
        i.setAction("com.melralin.BBMService.HealthCheck");
        return PendingIntent.getService(this, 2214, i,
                PendingIntent.FLAG_ONE_SHOT);
    }

    private void scheduleHealthCheck() {
        if (!healthCheckScheduled) {
            final AlarmManager alarmMgr = (AlarmManager)getSystemService(ALARM_SERVICE);
            // 900000 ms is 15 minutes of elapsed time since boot, counted through sleep, and the
            // alarm wakes the device.
            alarmMgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()
                    + 900000L, createHealthCheckIntent());
            Logger.info("HealthCheck updates scheduled");
            healthCheckScheduled = true;
        }
    }

    /**
     * Schedules a restart of the service shortly after its task is removed while a token is loaded.
     */
    @Override
    public void onTaskRemoved(final Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Logger.info("onTaskRemoved", BbmService.class);
        final Context context = getApplicationContext();
        // No restart is scheduled before a token is loaded.
        if (userState.get().tokenLoaded && context != null) {
            final Intent restart = new Intent(context, BbmService.class);
            restart.setPackage(getPackageName());

            if (CommonUtils.isSdk19OrLater()) {
                final Class<?> intentClass;
                try {
                    intentClass = Class.forName("android.content.Intent");
                    // The flag is read by reflection from API 19 on. setFlags replaces any
                    // existing flags, and if the lookup fails the error is logged and the restart
                    // goes ahead without the flag.
                    final Field field = intentClass.getDeclaredField("FLAG_RECEIVER_FOREGROUND");
                    restart.setFlags(field.getInt(null));
                } catch (final NoSuchFieldException e) {
                    Logger.error("BbmService", e);
                } catch (final IllegalAccessException e) {
                    Logger.error("BbmService", e);
                } catch (final ClassNotFoundException e) {
                    Logger.error("BbmService", e);
                }
            }

            final PendingIntent restartService = PendingIntent.getService(context,
                    2214, restart, PendingIntent.FLAG_ONE_SHOT);

            final AlarmManager mgr = (AlarmManager) context.getSystemService(ALARM_SERVICE);
            // Restarts the service about 10 seconds later; the intent has no action, so
            // onStartCommand only reruns layer setup and its follow-up work.
            mgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()
                    + 10000L, restartService);
        }
    }
}
