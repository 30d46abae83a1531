/*
 * Bootstraps the application process and keeps most of its shared state in static fields that
 * other code reaches through static getters. onCreate builds everything in a fixed order: crash
 * reporting, logging and the instance pointer, native libraries, settings, the three data models
 * over three static SwitchableConnections, notification managers, event tracking, the service
 * start and bind, image loader and HTTP cache setup, setup monitors, version-change cleanup and,
 * last, the dependency-injection component. Getters that return pieces built there yield null, or
 * throw NullPointerException when they dereference them, if called before onCreate. The service
 * layer is reached through the bbmService binder, and each method here that uses it checks it for
 * null first. The Iceberg manager, task executor, trust manager factory and suggestions pane are
 * built lazily on first use instead.
 */
package com.melralin;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.zennonix.ap.Platform;
import com.melralin.ads.AdsModel;
import com.melralin.bali.ui.main.base.WatchedActivity;
import com.melralin.component.ActivityComponentBuilder;
import com.melralin.component.ActivityInjector;
import com.melralin.component.AppComponent;
import com.melralin.component.AppComponentBuilder;
import com.melralin.component.AppModule;
import com.melralin.component.BuilderModule;
import com.melralin.component.DaggerActivityComponent;
import com.melralin.component.DaggerAppComponent;
import com.melralin.component.ScopeModule;
import com.melralin.contacts.ContactsSyncManager;
import com.melralin.group.GroupRepository;
import com.melralin.iceberg.IcebergManager;
import com.melralin.iceberg.LocalContact;
import com.melralin.messages.NativeLibraryLoader;
import com.melralin.model.UserDataModel;
import com.melralin.chatlist.list.BoundedHistory;
import com.melralin.chatlist.list.HistorySink;
import com.melralin.model.history.cache.PictureCache;
import com.melralin.setup.SetupManager;
import com.melralin.setup.BackoffPoller;
import com.melralin.setup.SetupState;
import com.melralin.suggestions.ContactSuggestions;
import com.melralin.telemetry.LifecycleRegistrar;
import com.melralin.telemetry.EventTracker;
import com.melralin.ui.notification.BbmNotificationManager;
import com.melralin.ui.notification.ChannelNotificationManager;
import com.melralin.ui.notification.GroupNotificationManager;
import com.melralin.ui.notification.PendingNotificationManager;
import com.melralin.ui.widget.LoadingOverlay;
import com.melralin.util.CommonUtils;
import com.melralin.util.ObservableValue;
import com.melralin.util.PermissionUtils;
import com.melralin.util.emoticon.EmoticonManager;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.FuzzyKeyMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

import javax.net.ssl.TrustManagerFactory;

/**
 * Implements BbmServiceContract; getSetupStatus, isConnectionFailed, isSignedIn and
 * getAccountState below are its overrides.
 */
public class Alaskaki extends android.support.b.c_2 implements BbmServiceContract {
	protected AppComponent component;
	/**
	 * Created at class load, before onCreate, so the models and notification managers built there
	 * and the three connection getters all share these same instances.
	 */
	static com.melralin.messages.SwitchableConnection conversationStore = new com.melralin.messages.SwitchableConnection();
	static com.melralin.messages.SwitchableConnection messageStore      = new com.melralin.messages.SwitchableConnection();
	static com.melralin.messages.SwitchableConnection stateStore        = new com.melralin.messages.SwitchableConnection();

	public ObservableValue<Boolean> visibilityFlag = new ObservableValue<>(false);

	public Runnable pendingRunnable = null;
	/**
	 * Built with the no-argument constructor, so it posts to the Looper of the thread that
	 * constructs the application object, the main thread on Android.
	 */
	public Handler handler = new Handler();

	/**
	 * Set only by a unit test; while true, checks that would reach the service layer report done.
	 */
	public static boolean unitTestsRunning;

	/**
	 * Posted while setup waits for people-you-know suggestions; null when none is pending.
	 */
	public PykSentinel pykSentinel;
	/**
	 * Set once the wait for people-you-know suggestions is over (enough found, or the sentinel
	 * ran).
	 */
	public ObservableValue<Boolean> pykSentinelLimitHit = new ObservableValue<>(false);

	/**
	 * Seeded with a fresh UserState so a holder exists before any update; getChatState reads its
	 * computed value.
	 */
	static com.melralin.async.ObservableRef<com.melralin.messages.UserState> chatStateHolder = new com.melralin.async.ObservableRef<com.melralin.messages.UserState>(new com.melralin.messages.UserState());
	static com.melralin.async.ObservableRef<com.melralin.messages.ConnectionStatus> groupStateHolder = new com.melralin.async.ObservableRef<com.melralin.messages.ConnectionStatus>(new com.melralin.messages.ConnectionStatus());
	/**
	 * Starts false and is read by isUploadAllowed; setIcebergUploadAllowed does not touch it and
	 * only writes a preference.
	 */
	static com.melralin.async.ObservableRef<Boolean> icebergUploadFlag = new com.melralin.async.ObservableRef<Boolean>(false);
	static boolean initialized = false;

	private ImageLoader imageLoader;
	private ActivityLifecycleLogger lifecycleHandler;
	private static ContentHub contentHub;
	private static EventTracker eventTracker;
	private static BbmNotificationManager notificationManager;
	private static BetaStateManager settings;
	public static SetupManager setupManager;
	private static IcebergManager iceberg;
	/**
	 * One history shared by all three models built in onCreate; onTrimMemory clears it at
	 * RUNNING_LOW and above.
	 */
	private static HistorySink lifecycleListener = new BoundedHistory();

	public static final DisplayImageOptions defaultImageOptions;
	static {
		// Memory-only, unscaled options that reset the target view first; unlike the loader-wide
		// defaults set in onCreate, these never cache on disk.
		DisplayImageOptions.Builder e = new DisplayImageOptions.Builder();
		e.resetViewBeforeLoading(true);
		e.imageScaleType(ImageScaleType.NONE);
		e.cacheInMemory(true);
		e.cacheOnDisk(false);
		defaultImageOptions = e.build();
	}

	/**
	 * Starts empty, so the first getConversationPane call builds the pane.
	 */
	private WeakReference<ContactSuggestions> conversationPane = new WeakReference<>(null);

	/* Held weakly; rebuilt once it has been collected */
	public final ContactSuggestions getConversationPane() {
		// A rebuild reads contentHub, so this needs onCreate to have run. Callers must keep their
		// own strong reference, since after a collection the next call returns a new instance.
		ContactSuggestions pane = this.conversationPane.get();
		if (pane == null) {
			pane = new ContactSuggestions(getIceberg().getLocalContacts(), contentHub.dataStore, true);
			this.conversationPane = new WeakReference<>(pane);
		}
		return pane;
	}

	/**
	 * Set when the class is initialized, so getUptime counts from that moment rather than from
	 * onCreate.
	 */
	private static long startTime = SystemClock.elapsedRealtime();

	public static long getUptime() {
		// Milliseconds on the elapsedRealtime clock, which keeps counting in deep sleep; a start
		// of 5,000 read at 65,000 gives 60,000.
		return SystemClock.elapsedRealtime() - startTime;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static com.melralin.messages.ProtocolConnection getMessageStore() {
		return messageStore;
	}

	public static com.melralin.messages.ProtocolConnection getStateStore() {
		return stateStore;
	}

	public static com.melralin.messages.ProtocolConnection getConversationStore() {return conversationStore;}


	/**
	 * Get the application models.
	 *
	 * @return the models created in onCreate
	 */
	public static ContentHub getAppModels() {
		// Null until onCreate assigns it, so every alias getter below, which dereferences it,
		// throws NullPointerException if called earlier. The aliases differ only in which member
		// they return: dataStore is the UserDataModel, settings the GroupRepository, stateCode the
		// AdsModel.
		return contentHub;
	}

	/**
	 * Returns the AdsModel, the same object as getAdsController.
	 */
	public static AdsModel getConversationModel() {
		return getAppModels().stateCode;
	}

	/**
	 * Returns the UserDataModel, not the AdsModel; it is the same object as getModel and the other
	 * dataStore aliases.
	 */
	public static UserDataModel getAdsModel() {
		return getAppModels().dataStore;
	}

	public static ContentHub getContentHub() {
		return getAppModels();
	}

	public static UserDataModel getModel() {
		return getAppModels().dataStore;
	}

	public static GroupRepository getGroupsModel() {
		return getAppModels().settings;
	}

	public static AdsModel getAdsController() {
		return getAppModels().stateCode;
	}

	public static UserDataModel getUserDataModel() {
		return getAppModels().dataStore;
	}

	public static UserDataModel getMessagingModel() {
		return getAppModels().dataStore;
	}

	public static UserDataModel getStore() {
		return getAppModels().dataStore;
	}

	public static UserDataModel getContactManager() {
		return getAppModels().dataStore;
	}

	public static UserDataModel getChannelsModel() {
		return getAppModels().dataStore;
	}

	public static UserDataModel getUserManager() {
		return getAppModels().dataStore;
	}

	public static GroupRepository getGroupRepository() {
		return getAppModels().settings;
	}

	public static GroupRepository getGroupModel() {
		return getAppModels().settings;
	}

	/**
	 * Returns the whole ContentHub, like getContentHub.
	 */
	public static ContentHub getGroupService() {
		return getAppModels();
	}

	public static EventTracker getTelemetry() {
		return getEventTracker();
	}

	public static android.content.Context getAppContext() {
		// The application object itself, or null before onCreate has set it.
		return getInstance();
	}

	/**
	 * Configuration handed to the device-data library on init. None is set, so the library keeps
	 * its defaults.
	 */
	public final Object getDysonConfig() {
		return null;
	}

	/* True when the version name starts with "99." */
	public static boolean isInternalBuild() {
		String version = getInstance().getVersionName2();
		// Example: "99.4.0" counts as internal and "3.2.1" does not; when the version lookup
		// fails, the result is false.
		return version != null && version.startsWith("99.");
	}

	public final void checkSession() {
		// Does nothing unless a binder is held and its service has a session monitor.
		if (bbmService != null) {
			LocalBinder binder = bbmService;
			if (binder.service.sessionMonitor != null) {
				binder.service.sessionMonitor.check();
			}
		}
	}

	@Override
	public final SetupManager getSetupStatus() {
		return setupManager;
	}

	@Override
	public final boolean isConnectionFailed() throws com.melralin.async.ObservableException {
		// Only the message and state connections are checked, not the conversation connection; an
		// ObservableException from getState propagates to the caller.
		return messageStore.getState() == com.melralin.messages.ProtocolState.FAILED
				|| stateStore.getState() == com.melralin.messages.ProtocolState.FAILED;
	}

	public static boolean isUploadAllowed() {
		return icebergUploadFlag.computed.get().booleanValue();
	}

	public static GroupRepository getPresenceModel() {
		return getAppModels().settings;
	}


	public static EventTracker getEventTracker() {
		return eventTracker;
	}

	/** The analytics client that the event tracker reports through. */
	public static com.mixpanel.android.mpmetrics.af getActionReporter() {
		// Throws NullPointerException before onCreate has created the tracker.
		return eventTracker.mixpanel;
	}

	/**
	 * Get the default Android preferences of the application.
	 *
	 * @return to retrieve and modify these preferences
	 */
	public static SharedPreferences getPreferences() {
		// Uses the static instance, so it needs onCreate to have run.
		return PreferenceManager.getDefaultSharedPreferences(instance);
	}

	public static BbmNotificationManager getNotificationManager() {
		return notificationManager;
	}


	public final ContactsSyncManager getContactsManager() {
		// Null when no binder is held or the binder's service is null.
		ContactsSyncManager result = null;
		if (bbmService != null) {
			BbmService service = bbmService.service;
			if(service != null) {
				result = service.contactsSyncManager;
			}
		}
		return result;
	}

	public static com.melralin.messages.UserState getChatState() throws com.melralin.async.ObservableException {
		return chatStateHolder.computed.get();
	}

	public static com.melralin.messages.ConnectionStatus getGroupState() throws com.melralin.async.ObservableException {
		return groupStateHolder.computed.get();
	}


	public static BetaStateManager getSettings() {
		return settings;
	}

	/**
	 * Assigned in onCreate right after crash reporting is installed; on the early-exit
	 * manufacturer branch it is never set.
	 */
	private static Alaskaki instance;
	public static Alaskaki getInstance() {
		return instance;
	}
	/**
	 * Sent as an extra on both the start and bind intents, so it must be set before onCreate to
	 * affect the first start.
	 */
	public static boolean mockService = false;

	@Override
	public void onCreate() {
		super.onCreate();

		// Installed before any other setup step, so exceptions from later steps happen with crash
		// reporting already active.
		final CrashlyticsCore core = new CrashlyticsCore.Builder()
			.disabled(false)
			.build();
		b.a.a.a.f_2.a(this, new Crashlytics.Builder().core(core).build());

		initialized = false;

		// stateHolder comes from a field initializer, so it exists here although it is declared
		// near the end of the class.
		stateHolder.active = true;

		// Exits at once on RIM devices.
		if (Build.MANUFACTURER.equalsIgnoreCase("RIM")) {
			android.os.Process.killProcess(android.os.Process.myPid());
		} else {
			BbmLog.setLogDirectory(getFilesDir().getAbsolutePath() + "/logs");
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
			BbmLog.logInfo("BBM Version: %s, build: %s Date: %s", getVersionName2(), BuildConfig.defaultFlavor, simpleDateFormat.format(new Date()));
			BbmLog.logLifecycle("onCreate", Alaskaki.class);
			// Must come before updateVersionCode, getPreferences and getIceberg, which all read
			// the static instance.
			instance = this;
			Thread.setDefaultUncaughtExceptionHandler(new CrashReporter());

			BbmLog.logServiceInfo("BBM UI loading native libraries");
			NativeLibraryLoader.loadLibraries(this);
			BbmLog.logServiceInfo("BBM UI done loading native libraries");

			BbmLog.logServiceInfo("BBM UI Loading Settings");
			Alaskaki.settings = new BetaStateManager(PreferenceManager.getDefaultSharedPreferences(this));
			BbmLog.logServiceInfo("BBM UI done loading Settings");

			BbmLog.logServiceInfo("BBM UI create application models");
			// Each model wraps one static connection: UserDataModel the message store,
			// GroupRepository the state store, AdsModel the conversation store, and all three
			// share lifecycleListener. The local GroupRepository named settings is unrelated to
			// the static BetaStateManager settings assigned above.
			UserDataModel dataStore = new UserDataModel(messageStore, this, lifecycleListener);
			GroupRepository settings = new GroupRepository(stateStore, lifecycleListener);
			AdsModel stateCode = new AdsModel(Alaskaki.conversationStore, this, lifecycleListener);
			contentHub = new ContentHub(dataStore, settings, stateCode);
			BbmLog.logServiceInfo("BBM UI done creating application models");

			// Runs only when isSdk23OrLater is false; from SDK 23 on, these two refresh calls are
			// skipped here.
			if (!CommonUtils.isSdk23OrLater()) {
				BbmLog.logServiceInfo("BBM UI calling ads refresh device properties");
				Alaskaki.contentHub.dataStore.contactRepository.getCountryCode2();
				Alaskaki.contentHub.stateCode.startPrefetch();
				BbmLog.logServiceInfo("BBM UI done calling ads refresh device properties");
			}

			BbmLog.logServiceInfo("BBM UI creating NotificationModels");
			// Pending and channel notifications follow the message store, group notifications the
			// state store; all three are then registered on the single BbmNotificationManager.
			PendingNotificationManager pendingNotificationManager = new PendingNotificationManager(messageStore);
			ChannelNotificationManager channelNotificationManager = new ChannelNotificationManager(messageStore);
			GroupNotificationManager groupNotificationManager = new GroupNotificationManager(stateStore);

			BbmLog.logServiceInfo("BBM UI done creating NotificationModels");
			BbmLog.logServiceInfo("BBM UI starting NotificationManager");
			notificationManager = new BbmNotificationManager(this);
			notificationManager.addListener(pendingNotificationManager);
			notificationManager.addListener(channelNotificationManager);
			notificationManager.addListener(groupNotificationManager);
			BbmLog.logServiceInfo("BBM UI done starting NotificationManager");

			BbmLog.logServiceInfo("BBM UI starting EventTracker");
			// Created before the setup manager and the version check; getActionReporter and
			// onTrimMemory dereference it later.
			eventTracker = new EventTracker(this);
			//Start tracking application foreground/background transitions.
			LifecycleRegistrar lifecycleTracker = eventTracker.referralTracker;
			lifecycleTracker.application.registerActivityLifecycleCallbacks(lifecycleTracker.callbacks);

			eventTracker.connectionListener.start();

			eventTracker.connectionTracker.tracker.start();

			// Needs contentHub, so event tracking has to start after the models are built.
			contentHub.dataStore.connection.addListener(eventTracker.pushListener);
			BbmLog.logServiceInfo("BBM UI done starting EventTracker");


			// Track that the app was used.
			eventTracker.identifyDelayed(this, "mixpanel_number_of_app_starts");
			// Worked values: a stored 0 (first run) returns false, a stored 250 with 260 installed
			// returns true, and equal codes return true only when both are 1. The result drives
			// the cleanup block near the end of onCreate.
			final boolean versionCodeChange = updateVersionCode();

			BbmLog.logServiceInfo("BBM UI start service layer");
			BbmLog.logInfo("Alaska maybe startServiceLayer, LOAD_SHUNT %s, IsBound %s", false, serviceBound);
			// startService comes first because bindServiceLayer binds without BIND_AUTO_CREATE;
			// without the start call, that binding would not bring the service up.
			if (!serviceBound) {
				Intent intent = new Intent(getApplicationContext(), BbmService.class);
				intent.putExtra("com.melralin.BBMService.mock_service", mockService);

				startService(intent);
				bindServiceLayer();
			}
			BbmLog.logServiceInfo("BBM UI done calling start service layer");

			// Default options used when no options are passed to a display call
			DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
			optionsBuilder.cacheInMemory(true);
			optionsBuilder.cacheOnDisk(true);
			DisplayImageOptions imageOptions = optionsBuilder.build();
			com.e.a.b.i builder = new com.e.a.b.i(this);
			// 5 × 1024 × 1024 = 5,242,880 bytes. This cache and the options are put on the builder
			// first, so the fill-in-defaults checks below find them set and keep them.
			final LruMemoryCache memoryCache = new LruMemoryCache(5 * 1024 * 1024);
			if (builder.k != 0) {
				L.w("memoryCache() and memoryCacheSize() calls overlap each other");
			}
			builder.n = memoryCache;
			builder.s = imageOptions;
			try {
				final File cacheDir = getCacheDir();
				BbmLog.logDebug("imagecache directory: %s", cacheDir);
				// On IOException nothing is stored, and the fill-in step below builds a default
				// disk cache in its place.
				final LruDiskCache diskCacheAware = new LruDiskCache(cacheDir, new HashCodeFileNameGenerator(), 0L);
				if (builder.l > 0L || builder.m > 0) {
					L.w("diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
				}
				if (builder.p != null) {
					L.w("diskCache() and diskCacheFileNameGenerator() calls overlap each other");
				}
				builder.o = diskCacheAware;
			} catch (final IOException e) {
				BbmLog.logError(e, "Unable to instantiate imageloader diskCache");
			}

			imageLoader = ImageLoader.getInstance();
			ImageLoader loader = imageLoader;
			// Fill in defaults for every part of the configuration not set above
			if (builder.c == null) {
				builder.c = DefaultConfigurationFactory.createExecutor(builder.g, builder.h_3, builder.j);
			} else {
				builder.e = true;
			}
			if (builder.d == null) {
				builder.d = DefaultConfigurationFactory.createExecutor(builder.g, builder.h_3, builder.j);
			} else {
				builder.f = true;
			}
			if (builder.o == null) {
				if (builder.p == null) {
					builder.p = new HashCodeFileNameGenerator();
				}
				builder.o = DefaultConfigurationFactory.createDiskCache(builder.b, builder.p, builder.l, builder.m);
			}
			if (builder.n == null) {
				int cacheSize = builder.k;
				// Fallback when no size was given: one eighth of the heap limit, so a 256 MB limit
				// gives 32 MB. It is not reached here because a memory cache was already stored
				// above.
				int memoryCacheSize = cacheSize == 0 ? (int) (Runtime.getRuntime().maxMemory() / 8L) : cacheSize;
				builder.n = new LruMemoryCache(memoryCacheSize);
			}
			if (builder.i) {
				builder.n = new FuzzyKeyMemoryCache(builder.n, MemoryCacheUtils.createFuzzyKeyComparator());
			}
			if (builder.q == null) {
				Context context = builder.b;
				builder.q = new BaseImageDownloader(context);
			}
			if (builder.r == null) {
				boolean writeLogs = builder.t;
				builder.r = new BaseImageDecoder(writeLogs);
			}
			if (builder.s == null) {
				builder.s = new DisplayImageOptions.Builder().build();
			}
			// Initializes the shared loader once; later ImageLoader.getInstance calls, including
			// the cache clearing below and in onTrimMemory, use this configured singleton.
			loader.init(new com.e.a.b.g_2(builder, (byte) 0).a);

			try {
				// Installs a 10,485,760-byte response cache for HttpURLConnection under the cache
				// directory; on IOException the error is logged and startup continues without it.
				HttpResponseCache.install(new File(getCacheDir(),"HttpResponseCache"), 10 * 1024 * 1024);
			} catch (IOException exception){BbmLog.logError(exception);}



			lifecycleHandler = new ActivityLifecycleLogger(this);
			BbmLog.logServiceInfo("BBM UI starting SetupManager");
			SetupManager manager = new SetupManager(this, contentHub.dataStore);
			setupManager = manager;
			manager.activeScreenTask.start();
			manager.bbidCredentialsMonitor.start();
			// The session tracker is reset and enabled before its poll task starts; each of the
			// other setup monitors is then started in turn.
			BackoffPoller progressTracker = manager.sessionTracker;
			progressTracker.reset();
			progressTracker.enabled = true;
			progressTracker.pollTask.start();
			manager.globalBbidStateMonitor.start();
			manager.whatsNewChecker.pollTask.start();
			manager.globalSetupStateMonitor.start();
			manager.globalUpgradeNotificationMonitor.start();
			manager.restoreMonitor.start();
			BbmLog.logServiceInfo("BBM UI done starting SetupManager");

			try {
				// NameNotFoundException means the package is absent; any other exception only logs
				// and leaves wearInstalled at its initial false.
				getPackageManager().getPackageInfo("com.google.android.wearable.app", 0);
				wearInstalled = true;
				BbmLog.logInfo("Mixpanel wear app is  installed");
			} catch (PackageManager.NameNotFoundException e) {
				wearInstalled = false;
				BbmLog.logInfo("Mixpanel wear app is not installed");
			} catch (Exception e) {
				BbmLog.logError(e);
			}

			// Runs only when updateVersionCode reported an upgrade; the image caches cleared here
			// are those of the loader configured above, raw_files_already_copied is reset to false
			// and contacts_layout_grid is removed.
			if(versionCodeChange) {
				new Handler().postDelayed(new BackgroundStartTask(this), 600000); //10 minute delay

				//Clear disk and memory caches
				ImageLoader imageLoaderInstance= ImageLoader.getInstance();
				imageLoaderInstance.clearDiskCache();
				imageLoaderInstance.clearMemoryCache();

				PreferenceManager.getDefaultSharedPreferences(Alaskaki.getInstance()).edit().putBoolean("raw_files_already_copied", false).apply();
				SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(Alaskaki.getInstance());
				if (sharedPref != null) {
					SharedPreferences.Editor editor = sharedPref.edit();
					editor.remove("contacts_layout_grid");
					editor.apply();
				}
			}


			// Built last, so a createMainComponent call before onCreate completes passes a null
			// component to checkNotNull, which throws NullPointerException.
			AppComponentBuilder componentBuilder = DaggerAppComponent.builder();
			componentBuilder.appModule = dagger.internal.Preconditions.checkNotNull(new AppModule(this));
			if (componentBuilder.appModule == null) {
				throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
			}
			component = new DaggerAppComponent(componentBuilder, (byte) 0);
			BbmLog.logServiceInfo("BBM UI onCreate done");
		}
	}

	public final ActivityInjector createMainComponent(final WatchedActivity activity){
		// Each activity component hangs off the single application component, with a new
		// BuilderModule for that activity and a fresh ScopeModule.
		ActivityComponentBuilder builder = DaggerActivityComponent.builder();
		builder.appComponent = dagger.internal.Preconditions.checkNotNull(component);
		builder.mainModule = dagger.internal.Preconditions.checkNotNull(new BuilderModule(activity));
		builder.scopeModule = dagger.internal.Preconditions.checkNotNull(new ScopeModule());
		if (builder.mainModule == null) {
			throw new IllegalStateException(BuilderModule.class.getCanonicalName() + " must be set");
		}
		if (builder.scopeModule == null) {
			builder.scopeModule = new ScopeModule();
		}
		if (builder.appComponent == null) {
			throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
		}
		return new DaggerActivityComponent(builder, (byte) 0);
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		android.support.b.a_2.a(this);
	}

	/**
	 * ServiceConnection to the remote service
	 */
	private final ServiceConnection serviceConnection = new BbmServiceConnection(this);

	/**
	 * Holds bindService's result; while true, bindServiceLayer does nothing.
	 */
	private boolean serviceBound;
	public LocalBinder bbmService;

	public final void bindServiceLayer() {
		if (serviceBound) {
			BbmLog.logServiceInfo("bindServiceLayer, already bound, ignore");
		} else {
			Intent intent = new Intent(getApplicationContext(), BbmService.class);
			intent.putExtra("com.melralin.BBMService.mock_service", mockService);
			// Flags 0 attach to the service started in onCreate instead of creating it.
			serviceBound = bindService(intent, serviceConnection, 0);
			if (!serviceBound) {
				BbmLog.logServiceInfo("bindServiceLayer, failed to bind to service");
			}
		}
	}

	public final String getVersionName2() {
		// Keeps the empty default when the package lookup throws; a null versionName from the
		// package manager is returned as null.
		String versionName = "";
		try {
			versionName = getPackageInfo2().versionName;
		} catch (Exception e) {
			BbmLog.logError(e, "getVersionName() version name not returned");		}
		return versionName;
	}

	/**
	 * Uses shared preferences to get and return the previous version code from Alaska.
	 * If no value is found, returns 0.
	 *
	 * @return versionCode - the previous version code
	 */
	public static int getPreviousVersionCode(){
		int versionCode = 0;
		try {
			// Yields 0 both when the key is missing and when the read throws, for example before
			// onCreate has set the instance.
			versionCode = PreferenceManager.getDefaultSharedPreferences(Alaskaki.getInstance()).getInt("previous_version_code",0);
		} catch (Exception e) {
			BbmLog.logError(e, "getPreviousVersion() version code not returned");
		}
		return versionCode;
	}

	private boolean updateVersionCode() {
		//Use shared preferences to read in the "current version code" preference, default to 0
		final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(instance);
		// Holds the code seen on the previous launch; 0 means no code has been stored yet.
		final int currentVersionCode = sharedPrefs.getInt("current_version_code", 0);
		//Retrieve the currently installing version code, if we can't retrieve it, do nothing and return.
		int installingVersionCode;
		try {
			final PackageInfo packageInfo = getPackageInfo2();
			installingVersionCode = packageInfo.versionCode;
		} catch (Exception e) {
			BbmLog.logError(e, "Failed to retrieve installingVersionCode, aborting updateVersionCode");
			return false;
		}
		//If the current version code preference differs from the installing version code, log info.
		if(currentVersionCode != installingVersionCode) {
			BbmLog.logInfo("Detected a version code change");
			//Save the current version code as the previous version.
			sharedPrefs.edit().putInt("previous_version_code",currentVersionCode).apply();
			//Update the current version code preference.
			sharedPrefs.edit().putInt("current_version_code",installingVersionCode).apply();
			// Set on every detected change, including a first install; nothing in this class
			// clears it.
			sharedPrefs.edit().putBoolean("need_to_wipe_cfg", true).apply();
			// A change from 0 is a first install and is reported as no change, so the upgrade
			// cleanup in onCreate is skipped.
			if (currentVersionCode == 0 ) {
				return false;
			} else {
				return true;
			}
		} else {
			// With matching codes, the result is true only for a stored code of 1, for example
			// stored 1 with 1 installed.
			if( currentVersionCode == 1) {
				return true;
			} else {
				return false;
			}
		}
	}

	public final PackageInfo getPackageInfo2() throws PackageManager.NameNotFoundException {
		final String packagename = getPackageName();
		final PackageManager packageManager = getPackageManager();
		final PackageInfo packageInfo = packageManager.getPackageInfo(packagename, 0);
		return packageInfo;
	}

	private ThreadPerTaskExecutor taskExecutor;
	public boolean webViewTimersEnabled;

	/**
	 * Created on the first call and reused afterwards.
	 */
	public final Executor getTaskExecutor() {
		if (taskExecutor == null) {
			taskExecutor = new ThreadPerTaskExecutor(this, (byte) 0);
		}
		return taskExecutor;
	}

	public final void updateBriroto() {
		// Starts or stops Briroto depending on the location permission.
		boolean hasLocationPermission;
		hasLocationPermission = PermissionUtils.hasPermission(getApplicationContext(), "android.permission.ACCESS_FINE_LOCATION");

		// Stopping removes the listener, detaches the observer and clears briroto, so a later call
		// with the permission granted starts a new one.
		if (!hasLocationPermission) {
			BbmLog.logServiceInfo("BBM UI cannot start Briroto. Permission denied");
			if (BrirotoManager.getInstance().briroto != null) {
				BrirotoManager brirotoManager = BrirotoManager.getInstance();
				if (brirotoManager.briroto != null) {
					brirotoManager.briroto.stop();
					brirotoManager.removeListener(brirotoManager.brirotoListener);
					brirotoManager.userObserver.detach();
					brirotoManager.briroto = null;
				}
			}
		} else if (BrirotoManager.getInstance().briroto == null) {
			BbmLog.logServiceInfo("BBM UI starting Briroto");
			BrirotoManager.getInstance().start(this);
			BbmLog.logServiceInfo("BBM UI done starting Briroto");
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();

		BbmLog.logLifecycle("onLowMemory", Alaskaki.class);
	}

	@Override
	public void onTrimMemory(final int level) {
		super.onTrimMemory(level);

		BbmLog.logLifecycle("onTrimMemory", Alaskaki.class);
		final String levelString;

		// Maps the level to its constant name for the log line only; unlisted values log as
		// unknown.
		switch (level) {
			case TRIM_MEMORY_COMPLETE:
				levelString = "TRIM_MEMORY_COMPLETE";
				break;
			case TRIM_MEMORY_MODERATE:
				levelString = "TRIM_MEMORY_MODERATE";
				break;
			case TRIM_MEMORY_BACKGROUND:
				levelString = "TRIM_MEMORY_BACKGROUND";
				break;
			case TRIM_MEMORY_RUNNING_CRITICAL:
				levelString = "TRIM_MEMORY_RUNNING_CRITICAL";
				break;
			case TRIM_MEMORY_RUNNING_LOW:
				levelString = "TRIM_MEMORY_RUNNING_LOW";
				break;
			case TRIM_MEMORY_RUNNING_MODERATE:
				levelString = "TRIM_MEMORY_RUNNING_MODERATE";
				break;
			case TRIM_MEMORY_UI_HIDDEN:
				levelString = "TRIM_MEMORY_UI_HIDDEN";
				break;
			default:
				levelString = "unknown";
				break;
		}

		BbmLog.logInfo("Trim Memory level %d %s", level, levelString);

		// Only the exact UI_HIDDEN level (20) marks the process inactive, lets the home screen
		// widget refresh and saves the tracker preferences. The higher background levels do not.
		if (level == TRIM_MEMORY_UI_HIDDEN) {
			Platform.setProcessState(Platform.PROCESS_STATE_INACTIVE);
			LoadingOverlay.setVisible(true);
			eventTracker.savePreferences(this);
		}

		// Levels are RUNNING_MODERATE 5, RUNNING_LOW 10, RUNNING_CRITICAL 15, UI_HIDDEN 20,
		// BACKGROUND 40, MODERATE 60 and COMPLETE 80, so every named level except RUNNING_MODERATE
		// clears the history and the emoticon cache.
		if (level >= TRIM_MEMORY_RUNNING_LOW) {
			lifecycleListener.clear();
			EmoticonManager.getInstance(getApplicationContext()).cache.evictAll();
		}

		// These steps run at every level, unknown ones included: the loader's memory cache and the
		// picture cache's memory and pending requests are emptied, and shown messages are
		// dismissed.
		ImageLoader.getInstance().clearMemoryCache();

		PictureCache pictureCache = contentHub.dataStore.pictureCache;
		pictureCache.memoryCache.evictAll();
		pictureCache.requests.clear();
		CommonUtils.dismissAllMessages();
	}

	@Override
	public final boolean isSignedIn() {
		// Returns false for STATE_MAIN_UI and STATE_PENDING and true for every other state; it
		// needs setupManager from onCreate.
		SetupState state = setupManager.getActiveScreen().state;
		return state != SetupState.STATE_MAIN_UI && state != SetupState.STATE_PENDING;
	}

	public final void refreshConversations() {
		// Pings the service only when the chat state reports an error; otherwise nothing happens.
		if (getChatState().hasError){
			pingService();
		}
	}

	public final void touch() {
		// Wall-clock milliseconds, kept in a static field on BuilderModule.
		BuilderModule.lastTouched = System.currentTimeMillis();
	}
	
	public final void pingService() {
		if (bbmService != null){
			// No-op while no binder is held.
			BbmService.getServiceLayer(bbmService.service).refresh();
		}
	}

	/**
	 * Writes only when the stored value changes. A load starts only on a change to true.
	 */
	public static void setIcebergUploadAllowed(boolean enabled) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getInstance());
		// The stored default is false, so a first call with false writes nothing.
		if (prefs.getBoolean("icerberg_upload_allowed", false) != enabled) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("icerberg_upload_allowed", enabled);
			editor.apply();
			if (enabled) {
				ensurePykLoading();
			}
		}
	}

	public static com.melralin.async.ObservableValue<List<LocalContact>> getConversationsLive() {
		return getIceberg().getLocalContacts();
	}

	public static IcebergManager getIceberg() {
		// Built on first use from the static instance, so a call before onCreate passes null to
		// IcebergManager.
		if (iceberg == null) {
			iceberg = new IcebergManager(instance);
		}
		return iceberg;
	}

	/**
	 * Starts a load of the phone's contacts for the people-you-know suggestions.
	 */
	public static void ensurePykLoading() {
		getIceberg().getLoader().load();
	}

	/**
	 * True while the service layer reports a fatal error that it cannot recover from by itself.
	 */
	public static boolean hasFatalError() {
		final LocalBinder binder = getInstance().bbmService;
		return binder != null && BbmService.getServiceLayer(binder.service).getReadyState().get().booleanValue();
	}

	/**
	 * Acts on the permissions the app needs once started: location sharing runs only with the
	 * location permission.
	 */
	public final void checkStartupPermissions() {
		updateBriroto();
	}

	/**
	 * Sets up the group calendar account once calendar access is granted.
	 */
	public final void initGroupCalendar() {
		if (bbmService != null) {
			bbmService.service.initGroupsCalendarAccount();
		}
	}

	public final void onCalendarPermissionGranted() {
		initGroupCalendar();
	}

	public static boolean isIcebergEnabled() {
		return getIceberg().pendingCheck.get().booleanValue();
	}

	public static void flushIceberg() {
		getIceberg().fetcher.refresh();
	}

	/**
	 * Created at construction; onCreate marks it active and getAccountState returns its current
	 * value.
	 */
	com.melralin.async.Computed<com.melralin.messages.AuthorizationStatus> stateHolder =
		new AccountStateProvider(this);

	@Override
	public final com.melralin.messages.AuthorizationStatus getAccountState() {
		return stateHolder.get();
	}

	@Override
	public Context getApplicationContext() {
		// Returns the application itself, so every getApplicationContext call in this class, such
		// as the service intents and the permission check, receives this object.
		return this;
	}

	public final ElapsedTimer conversationPaneTimer = new ElapsedTimer("Opening conversation pane");

	public boolean wearInstalled = false;
	private static TrustManagerFactory trustManagerFactory = null;

	/* Trust manager built from the CA certificates bundled in the assets */
	public static TrustManagerFactory getTrustManagerFactory() {
		// Built on first use; on any failure the field stays null, so this call returns null and
		// the next call tries again.
		if (trustManagerFactory == null) {
			InputStream is = null;
			try {
				is = getInstance().getAssets().open("certs/ca.pem");

				final KeyStore trusted = KeyStore.getInstance("BKS");
				// Loading with a null stream and password creates an empty key store.
				trusted.load(null, null);

				final CertificateFactory cf = CertificateFactory.getInstance("X.509");

				int i=0;
				for (final Object cert : cf.generateCertificates(is)) {
					// Aliases follow file order, so a file with three certificates yields cert0,
					// cert1 and cert2.
					trusted.setCertificateEntry("cert"+i, (X509Certificate)cert);
					i++;
				}
				trustManagerFactory = TrustManagerFactory.getInstance("X509");
				trustManagerFactory.init(trusted);

			} catch (Exception e) {
				BbmLog.logError(e);
				trustManagerFactory = null;
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						BbmLog.logError(e);
					}
				}
			}
		}
		return trustManagerFactory;
	}

	public final void setWebViewTimersEnabled(boolean enabled) {
		// Logs and stores only on a change; setting the current value again does nothing.
		if (enabled != webViewTimersEnabled) {
			BbmLog.logInfo("Alaska: WebViewTimers currentValue=" + webViewTimersEnabled + " newValue=" + enabled);
			webViewTimersEnabled = enabled;
		}
	}
}
