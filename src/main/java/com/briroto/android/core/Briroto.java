/*
 * Briroto is the session object that ties the SDK's collaborators together and routes their
 * events. The constructor creates a fixed set of helpers (executor, clock, event sink, config
 * store, request poster and others) and derives the license key. start() binds each helper to a
 * wrapped handle of this session, queues a ServiceRunnable and dispatches a start event. stop()
 * unbinds them and clears listeners. The remaining helpers are built lazily by getters and bound
 * only if the session has started. The active state follows a reference count, and the switch to
 * inactive is delayed through DeactivateTask.
 */
package com.briroto.android.core;

import android.content.Context;
import com.briroto.android.api.Accounts;
import com.briroto.android.api.Contacts;
import com.facebook.ads.internal.j.BrirotoEvent;
import com.briroto.android.api.GpsTracking;
import com.briroto.android.api.Groups;
import com.briroto.android.api.Heartbeat;
import com.briroto.android.api.Invite;
import com.briroto.android.api.Locations;
import com.briroto.android.api.NetworkStatus;
import com.briroto.android.api.Notifications;
import com.briroto.android.api.Places;
import com.briroto.android.api.SchedulerView;
import com.briroto.android.api.Session;
import com.briroto.android.api.SessionInfo;
import com.briroto.android.api.Shares;
import com.facebook.ads.internal.j.Ticket;
import com.facebook.ads.internal.j.TicketEntry;
import com.briroto.android.api.TicketOptions;
import com.briroto.android.api.TicketRepository;
import com.briroto.android.api.UserTracking;
import com.briroto.android.common.Copyable;
import com.briroto.android.common.Document;
import com.briroto.android.common.ItemList;
import com.briroto.android.common.Scheduler;
import com.briroto.android.hal.ContextTransport;
import com.briroto.android.hal.CopyableVector;
import com.briroto.android.hal.DeviceUtils;
import com.briroto.android.hal.HandlerExecutor;
import com.briroto.android.hal.Platform;
import com.briroto.android.hal.ServiceControl;
import com.briroto.android.hal.ServiceControlImpl;
import com.briroto.android.hal.StringUtils;
import com.briroto.android.hal.Transport;

public final class Briroto implements BrirotoSession {

    private ContactManager contactManager;
    private GroupManager shareManager;
    private LocationPoster locationPoster;
    private UserTracker userTracker;
    private GroupController groupManager;
    private PlaceManager placeManager;
    private NotifyController notifyManager;
    private Transport deviceInfo;
    private UserCallback inviteManager;
    private Authorizer account;
    private Notifier groups;
    private Gateway tickets;
    private Ticker taskScheduler;
    private Roster routeManager;
    private MatcherSource clockSync;
    private AccountManager accountManager;
    private TicketListener syncHandler;
    private Channel pollTimer;
    private GpsController gpsTracker;
    private ViewListener targetManager;
    /**
     * Holds the pending delayed switch to inactive; it is non-null only while that task is posted
     * and has neither run nor been cancelled. It is package-visible so DeactivateTask can clear it
     * before it acts.
     */
    Runnable deactivateTask;
    private String sessionId;
    private Document clock;
    private SessionStore deviceRegistrar;
    private HeartbeatController heartbeatTimer;
    private Agent consumer;
    private String clientName;
    private String serverUrl;
    /**
     * Changed only through setActive, which makes every collaborator follow it; stop() does not
     * reset it.
     */
    private boolean active;
    /**
     * Count of callers that want the session active, kept at zero or above by adjustActiveRefs and
     * zeroed by start() and stop().
     */
    private int activeRefs;
    private Platform platform;
    private int sharingMode;
    private int pollInterval;
    private boolean paused;
    private long lastSyncTime;
    private boolean locked;
    private boolean blackberryMode;
    private boolean debugEnabled;
    private boolean offline;
    private boolean sendEnabled;
    private boolean loaded;
    /**
     * Package-visible so DeactivateTask can skip its work once the session has stopped.
     */
    boolean started;
    /**
     * Set once by start() and never cleared, so start's body runs at most once per instance and
     * the getters gated on it keep working after stop().
     */
    private boolean initialized;
    /**
     * Last wake state reported by isWakeAllowed, kept so that an event goes out only when the
     * state flips.
     */
    private boolean wakeAllowed;
    private Scheduler taskQueue;
    private PollTimer timer;
    private CommonSink eventBus;
    private ServiceControl agent;
    private SessionData session;
    private Ticketer requestQueue;
    private Broadcaster cachePurger;
    private SendProcessor scheduler;
    private MessageSender analytics;
    private NetworkMonitor networkMonitor;
    private CommandListener appState;
    private String licenseKey;

    // Lets DeactivateTask switch the session to inactive.
    static void deactivate(Briroto briroto) {
        briroto.setActive(false);
    }

    /**
     * Only builds the collaborators here; nothing is bound to the session until start(). The same
     * consumer key is parsed twice: once as the app key for reports and once by UrlParser to get
     * the license key.
     */
    public Briroto(Platform context, String consumerKey, String consumerName) {
        Logger.log(1, "[Briroto.Briroto]");

        clientName = consumerName;
        serverUrl = null;
        active = false;
        activeRefs = 0;
        platform = context;
        sharingMode = 1;
        pollInterval = 1;
        paused = false;
        lastSyncTime = -1;
        locked = false;
        blackberryMode = false;
        debugEnabled = false;
        offline = false;
        sendEnabled = true;
        loaded = false;
        started = false;
        initialized = false;
        wakeAllowed = false;

        // These are static fields, so constructing a second instance overwrites the values the
        // first one set.
        ReportBuilder.appKey = consumerKey;
        ReportBuilder.context = clientName;
        Logger.init(platform);
        CrashHandler.install();

        taskQueue = new HandlerExecutor();
        timer = new ServerClock();
        eventBus = new CommonSink(StringUtils.staticString("Briroto"));
        agent = new ServiceControlImpl();
        session = new ConfigStore();
        requestQueue = new ServerPoster();
        cachePurger = new MessageCenter();
        scheduler = new BatteryMonitor();
        analytics = new DiagnosticsManager();
        networkMonitor = new HandoffManager();
        appState = new TriggersManager();

        // serverUrl is still null at this point, and this class never assigns it anywhere else.
        // When no key can be extracted, the stored params are left alone and start() later refuses
        // to run.
        licenseKey = UrlParser.extractKey(consumerKey);
        if (null != licenseKey) {
            session.updateParams(platform, serverUrl, licenseKey, consumerName);
        }
    }

    @Override
    public long getTime() {
        return timer.getTime();
    }

    @Override
    public Scheduler getTaskQueue() {
        return taskQueue;
    }

    /**
     * The whole body is skipped after the first successful call, because initialized is never
     * reset.
     */
    @Override
    public void start() {
        if (!initialized) {
            // Every collaborator gets this wrapped handle rather than the raw instance, and each
            // later getter wraps the instance again the same way.
            BrirotoSession top = StringUtils.wrap(this);

            // Both the license key and the client name must be non-empty, otherwise start()
            // returns without changing any state.
            boolean allowed = StringUtils.isEmpty(licenseKey) ? false : StringUtils.isEmpty(clientName) ? false : true;
            if (!allowed) {
                return;
            }

            // The flags are set before any binding so that getters called during start (such as
            // getGroupManager below) both create and bind their objects.
            started = true;
            initialized = true;
            activeRefs = 0;

            Logger.addPacket(top);

            // The stored location is read before the request queue is bound, because the queue
            // receives it together with the session.
            Document document = session.getLocation();

            taskScheduler = new TaskScheduler(taskQueue);

            routeManager = new WorkerPool(taskQueue);
            // stop() restores this to ServerUrls.getDefaultVersion() before dropping the pool.
            routeManager.setVersion(2);

            agent.attach(top);

            session.setSession(top);
            requestQueue.setDocument(top, document);

            cachePurger.start(top);
            scheduler.start(top);
            analytics.attach(top);
            networkMonitor.setListener(top);
            appState.onSession(top);

            // Collaborators that their getters created before start() were left unbound at that
            // time, so they are bound here. Only the ones listed here are handled this way.
            if (account != null) {
                account.setSource(top);
            }

            if (inviteManager != null) {
                inviteManager.attach(top);
            }

            if (targetManager != null) {
                targetManager.bindSession(top);
            }

            if (tickets != null) {
                tickets.addEvent(top);
            }

            if (deviceRegistrar != null) {
                deviceRegistrar.attachSession(top);
            }

            if (placeManager != null) {
                placeManager.setListener(top);
            }

            // The ServiceRunnable goes onto the executor and runs later, not inside this call.
            top.getTaskQueue().post(new ServiceRunnable(top));

            // When the stored session reports closed, the group manager is created now instead of
            // on first use, and it is bound because started is already true.
            if (session.isClosed()) {
                getGroupManager();
            }

            CrashHandler.setListener(analytics);
            requestQueue.reload();
            // This is the start event in category 1: 16777472 is sent when the stored session is
            // ready, and 256 otherwise.
            dispatchEvent(top, 1, session.isReady() ? 16777472 : 256, null);
        }
    }

    /**
     * Does nothing unless started. Because initialized stays true afterwards, the getters still
     * build objects, but they leave them unbound.
     */
    @Override
    public void stop() {
        boolean allowed = started;
        if (!allowed) {
            return;
        }

        analytics.addContact(StringUtils.staticString("platform"), StringUtils.staticString("state"), StringUtils.staticString("stopped"));

        started = false;
        activeRefs = 0;

        // The pending deactivation is cancelled so it cannot fire after the session stops;
        // DeactivateTask also checks started as a second guard.
        if (deactivateTask != null) {
            taskQueue.cancel(deactivateTask);
            deactivateTask = null;
        }

        BrirotoSession top = StringUtils.wrap(this);

        // The stop event is dispatched before teardown and before clearListeners, so current
        // listeners still receive it.
        dispatchEvent(top, 1, 512, null);

        routeManager.setVersion(ServerUrls.getDefaultVersion());
        // Dropping the pool means getAvatars yields nothing until a new one exists, which cannot
        // happen because start() never rebuilds it.
        routeManager = null;

        CrashHandler.clearListener(analytics);
        taskScheduler.stop();
        agent.detach();
        session.reset();
        requestQueue.start();
        cachePurger.stop();
        scheduler.stop();
        analytics.clearMessages();
        networkMonitor.stop();
        appState.reset();

        // Each lazily built collaborator is detached only if it was ever created. The fields keep
        // their objects, so later getter calls return these same, now detached, instances.
        if (pollTimer != null) {
            pollTimer.detach();
        }
        if (accountManager != null) {
            accountManager.detach();
        }
        if (syncHandler != null) {
            syncHandler.detach();
        }
        if (deviceRegistrar != null) {
            deviceRegistrar.clearAll();
        }
        if (targetManager != null) {
            targetManager.onRefresh();
        }
        if (userTracker != null) {
            userTracker.detach();
        }
        if (groupManager != null) {
            groupManager.detach();
        }
        if (notifyManager != null) {
            notifyManager.detach();
        }
        if (gpsTracker != null) {
            gpsTracker.detach();
        }
        if (inviteManager != null) {
            inviteManager.detach();
        }
        if (account != null) {
            account.detach();
        }
        if (groups != null) {
            groups.show();
        }
        if (tickets != null) {
            tickets.close();
        }
        if (locationPoster != null) {
            locationPoster.detach();
        }
        if (heartbeatTimer != null) {
            heartbeatTimer.clearRoute();
        }
        if (consumer != null) {
            consumer.detach();
        }
        if (contactManager != null) {
            contactManager.detach();
        }
        if (shareManager != null) {
            shareManager.reset();
        }

        // Listeners are cleared last, after every collaborator has been released.
        eventBus.clearListeners();
        Logger.removePacket(top);
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public int adjustActiveRefs(boolean increment) {
        boolean allowed = started;
        if (!allowed) {
            return -1;
        }

        // A decrement at 0 first gives -1, which the branch below clamps back to 0.
        activeRefs += (increment) ? 1 : -1;
        if (activeRefs <= 0) {
            activeRefs = 0;

            // Go inactive a little after the last reference is released.
            if (active && deactivateTask == null) {
                // The null check above keeps repeated decrements at zero from posting a second
                // task.
                deactivateTask = new DeactivateTask(StringUtils.wrap(this));
                taskQueue.postDelayed(deactivateTask, 2000L);
            }
        } else {
            if (deactivateTask != null) {
                taskQueue.cancel(deactivateTask);
                deactivateTask = null;
            }

            if (!active) {
                setActive(true);
            }
        }

        String data = StringUtils.toString(activeRefs);
        Logger.log(1, "[Briroto.setActive] Active references: " + data);
        return activeRefs;
    }

    /**
     * Does nothing when the state is unchanged. It is reached only through adjustActiveRefs and
     * DeactivateTask, and both check started first, so the started-gated getters used below return
     * objects.
     */
    private void setActive(boolean enabled) {
        boolean allowed = (active != enabled);
        if (!allowed) {
            return;
        }

        if (!enabled) {
            // Settings are saved only on the way to inactive, before any collaborator is told to
            // stop.
            session.saveSettings();
        }

        active = enabled;

        // Collaborators not created yet are built by their getters during this propagation and
        // then receive the new state.
        taskScheduler.setRunning(active);
        agent.setEnabled(active);
        requestQueue.setActive(active);
        networkMonitor.setEnabled(active);
        getEvents().setSecure(active);
        ((AccountManager) getAccountSettings()).setOnline(active);
        getPeople().setActive(active);
        ((GpsController) getGpsTracker()).setReady(active);
        ((HeartbeatController) getHeartbeat()).startNavigation();
        ((Agent) getMessageSender()).setActive(active);
        ((ContactManager) getContactManager()).setPaused(active);

        // isTracking runs after active has changed, so it reflects the new state. When it is true,
        // the request queue is resumed.
        boolean dirty = isTracking();
        if (dirty) {
            requestQueue.resume();
        }

        BrirotoSession top = StringUtils.wrap(this);
        // The state-change event is sent for both directions with the same code; listeners read
        // isActive to tell which direction it was.
        dispatchEvent(top, 1, 67108864, null);
        timer.stop();

        analytics.addContact(StringUtils.staticString("platform"), StringUtils.staticString("state"), StringUtils.staticString((active) ? "active" : "inactive"));

        StringBuilder data = new StringBuilder();
        data.append(StringUtils.staticString("[Briroto.setActive] active:"));
        data.append((active ? "true post:" : "false post:"));
        data.append((dirty ? "true" : "false"));

        Logger.log(3, data.toString());
    }

    @Override
    public boolean isActive() {
        return active;
    }

    /**
     * Returns null before start. When the store has no key, the queue's label name is handed back
     * to the queue as its token, and the method still returns the null it read.
     */
    @Override
    public String getSessionCode() {
        if (!started) {
            return null;
        }

        String code = session.getKey();
        if (code == null) {
            String data = requestQueue.getLabelName();
            if (data != null) {
                ((FavoritesListener) requestQueue).setToken(data);
            }
        }

        return code;
    }

    @Override
    public SessionInfo getSession() {
        return session;
    }

    @Override
    public SchedulerView getScheduler() {
        // Before start this returns null instead of exposing the executor, which is cast to the
        // view type.
        SchedulerView view = (initialized) ? (SchedulerView) this.taskQueue : null;
        return view;
    }

    /**
     * This and the similar getters below build their object on the first call after start() has
     * run once. They bind it only if the session is currently started, so an object first built
     * after stop() stays unbound.
     */
    @Override
    public Heartbeat getHeartbeat() {
        if (!initialized) {
            return null;
        }

        if (heartbeatTimer == null) {
            heartbeatTimer = new Navigator_impl();
            if (started) {
                BrirotoSession top = StringUtils.wrap(this);
                heartbeatTimer.setListener(top);
            }
        }

        return this.heartbeatTimer;
    }

    @Override
    public Accounts getMessageSender() {
        if (!initialized) {
            return null;
        }

        if (consumer == null) {
            consumer = new UserManager();
            if (started) {
                BrirotoSession top = StringUtils.wrap(this);
                Document id = session.getLocation();
                // The consumer is attached together with the stored location document, and nothing
                // more.
                consumer.attach(top, id);
            }
        }

        return this.consumer;
    }

    @Override
    public Contacts getContactManager() {
        boolean enabled = initialized;
        boolean allowed = enabled;
        if (!allowed) {
            return null;
        }

        if (contactManager == null) {
            // The contact manager is created only when the executor reports busy. Otherwise null
            // is returned and nothing is stored, so the next call tries again.
            boolean idle = taskQueue.isBusy();
            if (!idle) {
                return null;
            }

            contactManager = new HistoryManager();
            if (started) {
                BrirotoSession top = StringUtils.wrap(this);
                contactManager.attach(top);
            }
        }

        return contactManager;
    }

    @Override
    public Shares getShareManager() {
        if (!initialized) {
            return null;
        }

        if (shareManager == null) {
            shareManager = new GroupManager();
            if (started) {
                BrirotoSession top = StringUtils.wrap(this);
                shareManager.attach(top);
            }
        }

        return this.shareManager;
    }

    @Override
    public Locations getLocationPoster() {
        if (!initialized) {
            return null;
        }

        if (locationPoster == null) {
            locationPoster = new ServerPoster_impl();
            if (started) {
                BrirotoSession top = StringUtils.wrap(this);
                locationPoster.setListener(top);
            }
        }

        return this.locationPoster;
    }

    @Override
    public UserTracking getUserTracker() {
        if (!initialized) {
            return null;
        }

        if (userTracker == null) {
            userTracker = new SocialSettings();
            if (started) {
                BrirotoSession top = StringUtils.wrap(this);
                userTracker.attach(top);
            }
        }

        return this.userTracker;
    }

    @Override
    public Groups getGroupManager() {
        if (!initialized) {
            return null;
        }

        if (groupManager == null) {
            groupManager = new LinkedAccountsManager();
            if (started) {
                BrirotoSession top = StringUtils.wrap(this);
                groupManager.setListener(top);
            }
        }

        return this.groupManager;
    }

    @Override
    public Places getPlaceManager() {
        if (!initialized) {
            return null;
        }

        if (placeManager == null) {
            placeManager = new PlaceManager();
            if (started) {
                BrirotoSession top = StringUtils.wrap(this);
                placeManager.setListener(top);
            }
        }

        return this.placeManager;
    }

    @Override
    public Notifications getNotifyManager() {
        if (!initialized) {
            return null;
        }

        if (notifyManager == null) {
            notifyManager = new ShareModule();
            if (started) {
                BrirotoSession top = StringUtils.wrap(this);
                notifyManager.onSession(top);
            }
        }

        return this.notifyManager;
    }

    @Override
    public GpsTracking getGpsTracker() {
        // This one is gated on started rather than initialized, so the tracker it creates is
        // always bound.
        if (!started) {
            return null;
        }

        if (gpsTracker == null) {
            gpsTracker = new DirectionsTimer_impl();
            BrirotoSession top = StringUtils.wrap(this);
            gpsTracker.attachSession(top);
        }

        return this.gpsTracker;
    }

    @Override
    public NetworkStatus getNetworkMonitor() {
        return networkMonitor;
    }

    /**
     * No gating here: the transport is built from the platform's Android Context on first use and
     * reused after that.
     */
    @Override
    public Transport getDeviceInfo() {
        if (deviceInfo == null) {
            Context context = platform.getContext();
            deviceInfo = new ContextTransport(context);
        }

        return this.deviceInfo;
    }

    @Override
    public Invite decodeInvite(String message) {
        Invite invite = decodeInvite(message, null);
        return invite;
    }

    /**
     * Returns null before start or when no code can be extracted. The invite object is returned
     * right away, before the queued request has run.
     */
    @Override
    public Invite decodeInvite(String text, TicketEntry defaults) {
        String message = InviteDecoder.extractCode(text);

        boolean allowed = started && (message != null);
        if (!allowed) {
            return null;
        }

        Logger.log(1, "[Briroto.decodeInvite] Code: " + message);

        com.briroto.android.api.EventDispatcher invite = new EventSource();
        // The extracted code is stored on the invite under this fixed property key.
        invite.setProperty(281474976710657L, message);

        InviteRequest2 request = new InviteRequest2(StringUtils.wrap(this), message, invite, 1, defaults);
        requestQueue.setTracking(request, true);

        return invite;
    }

    /**
     * Returns false before start or for an empty message, and true otherwise, whether or not the
     * parsed server is known.
     */
    @Override
    public boolean openUrl(String message, TicketEntry defaults) {
        boolean allowed = started && !StringUtils.isEmpty(message);
        if (!allowed) {
            return false;
        }

        Logger.log(1, "[Briroto.openUrl] Message: " + message);

        Session top = StringUtils.wrap(this);
        UrlParser src = new UrlParser();
        // Parsing uses the session's stored keys. The parser's fields read below are the results
        // of this parse.
        src.parseUrl(message, session.getKeys());

        String id = src.initialNickname;
        String view = src.initialAvatar;
        if (started && (!StringUtils.isEmpty(id) || !StringUtils.isEmpty(view))) {
            new ImageLoader().setImage(StringUtils.wrap(this), id, view, null);
        }

        String creator = src.server;
        boolean trust = session.containsKey(creator);
        // Invite and group codes are acted on only when the parsed server is one of the session's
        // keys. Otherwise a single event carrying the unknown server name is dispatched.
        if (trust) {
            ItemList<String> invites = src.inviteCodes;
            if (invites != null) {
                int version = invites.size();
                if (version > 0) {
                    CopyableVector responses = new CopyableVector<>(version);
                    for (int i = 0; i < version; ++i) {
                        String code = invites.get(i);
                        Invite invite = decodeInvite(code, defaults);
                        if (invite != null) {
                            responses.addElement(invite);
                        }
                    }
                    // The list holds only invites that decoded to non-null, and it is dispatched
                    // even when every decode failed and it is empty.
                    dispatchEvent(top, 65538, 1, responses);
                }
            }

            ItemList<String> inviteCodes = src.groups;
            if (inviteCodes != null) {
                int id2 = inviteCodes.size();
                if (id2 > 0) {
                    CopyableVector avatars = new CopyableVector<>(id2);
                    for (int i = 0; i < id2; ++i) {
                        String invite = inviteCodes.get(i);
                        GroupRequestHolder del = new GroupRequestHolder(invite, defaults);
                        avatars.addElement(del);
                        // Each group request goes to the share manager as it is built, and then
                        // the whole list is dispatched once as event 8.
                        getShareManager().eventsOccurred(top, 9, 1, del);
                    }
                    dispatchEvent(top, 65538, 8, avatars);
                }
            }
        } else {
            dispatchEvent(top, 65538, 32768, creator);
        }

        String snapshot = src.viewer;
        if (!StringUtils.isEmpty(snapshot)) {
            session.setImage(snapshot);
        }
        Ticket ticket = src.build();
        if (ticket != null) {
            dispatchEvent(top, 65538, 2, ticket);
        }
        String period = src.screen;
        if (period != null) {
            dispatchEvent(top, 65538, 4, period);
        }
        String eventType = src.logLevel;
        if (!StringUtils.isEmpty(eventType)) {
            session.setEmail(eventType);
            session.setUrl(eventType);
            session.saveSettings();

            long from = session.getExpireTime();
            long to = session.getCreatedTime();
            // Both stored longs are narrowed to int for the logger.
            Logger.setLevels((int) from, (int) to);

            boolean inactive = 5L > from;
            // Example: an expire time of 3 is below 5, so event 128 is sent; a value of 5 or more
            // sends 256.
            int subtype = (inactive) ? 128 : 256;

            dispatchEvent(top, 65538, subtype, null);
        }

        return true;
    }

    /**
     * Works without start(): it only parses with the session keys and returns the invite codes,
     * which may be null.
     */
    @Override
    public ItemList<String> parseMessage(String message) {
        if (StringUtils.isEmpty(message)) {
            return null;
        }

        UrlParser src = new UrlParser();
        src.parseUrl(message, session.getKeys());

        return src.inviteCodes;
    }

    @Override
    public Ticket createTicket(TicketOptions options) {
        Ticket ticket = (!started) ? null : ((Agent) getMessageSender()).findInvite(options);
        return ticket;
    }

    @Override
    public boolean addTicket(Ticket ticket) {
        boolean result = (!started) ? false : ((ContactManager) getContactManager()).addTicket(ticket);
        return result;
    }

    /**
     * Only a ticket in state 1 with exactly one record proceeds. Example: a ticket with two
     * records leaves entry null, and the call returns without doing anything.
     */
    @Override
    public void sendTicketRequest(Ticket ticket) {
        if (!started) {
            return;
        }

        ItemList<Ticketing> entries = (ticket != null) ? ticket.getRecords() : null;
        boolean valid = (entries != null) && (entries.size() == 1);
        TicketEntry entry = valid ? entries.get(0) : null;

        valid = (null != ticket) && (null != entry) && (1 == ticket.getState());
        if (!valid) {
            return;
        }

        entry.setSessionId(sessionId);
        // The entry is stamped and registered with the account before the create request is queued
        // with tracking enabled.
        getAccount().register(entry);

        CreateRequest request = new CreateRequest(StringUtils.wrap(this), (PrivateTicket) ticket, (PrivateEntry) entry);

        requestQueue.setTracking(request, true);
    }

    @Override
    public int getNetworkType() {
        return getDeviceInfo().getNetworkType();
    }

    /**
     * Modes 1 and 3 are always accepted. Mode 2 is accepted only while the network type is not 3.
     * Any other value leaves the previous mode in place.
     */
    @Override
    public void setSharingMode(int mode) {
        if (1 == mode) {
            sharingMode = mode;
        } else if (3 == mode) {
            sharingMode = mode;
        } else if (2 == mode && 3 != getNetworkType()) {
            sharingMode = mode;
        }
    }

    @Override
    public int getSharingMode() {
        return sharingMode;
    }

    @Override
    public boolean isLocked() {
        return locked;
    }

    @Override
    public int getPollInterval() {
        return pollInterval;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public long getLastSyncTime() {
        return lastSyncTime;
    }

    @Override
    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    @Override
    public boolean isOffline() {
        return offline;
    }

    @Override
    public String getUserId() {
        return sessionId;
    }

    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public String getLicenseKey() {
        return licenseKey;
    }

    @Override
    public String getClientName() {
        return clientName;
    }

    @Override
    public String getServerUrl() {
        return serverUrl;
    }

    /**
     * Has a side effect: it dispatches 8192 when wake becomes allowed and 16384 when it stops
     * being allowed, but only on a change. Since the field starts false, the first true result
     * sends 8192.
     */
    @Override
    public boolean isWakeAllowed() {
        boolean allowed = session.isLocationSharing() && getContactManager().isActive(false);
        if (allowed != wakeAllowed) {
            wakeAllowed = allowed;

            int type = (wakeAllowed) ? 8192 : 16384;

            dispatchEvent(StringUtils.wrap(this), 65538, type, null);
        }

        return allowed;
    }

    @Override
    public boolean isSharing() {
        return active && getContactManager().isActive(true);
    }

    /**
     * Heartbeat visibility and the scheduler are refreshed before they are read. A false
     * scheduler.isActive() short-circuits everything else, and the later terms are evaluated only
     * when the earlier ones are false.
     */
    @Override
    public boolean isTracking() {
        boolean wake = isWakeAllowed();
        ((HeartbeatController) getHeartbeat()).setVisible(wake);

        scheduler.refresh();

        return scheduler.isActive()
                && (wake
                || (active && (getMessageSender().hasActiveTickets() || getShareManager().hasPending()))
                || isSharing()
                || requestQueue.isOpen());
    }

    /**
     * Sets heartbeat visibility to the current wake state; flush only ever hides it.
     */
    @Override
    public void release() {
        ((HeartbeatController) getHeartbeat()).setVisible(isWakeAllowed());
    }

    @Override
    public Platform getContext() {
        return platform;
    }

    @Override
    public boolean isLoggedIn() {
        return blackberryMode || DeviceUtils.getPlatform().equals("bb");
    }

    @Override
    public MessageSender getSender() {
        return this.analytics;
    }

    @Override
    public Authorizer getAccount() {
        if (account == null) {
            account = new Account_impl();
            if (started) {
                BrirotoSession top = StringUtils.wrap(this);
                account.setSource(top);
            }
        }

        return this.account;
    }

    /**
     * Like getAccount, getGroups, getPeople, getTickets and getRequests, this getter has no
     * initialized gate, so it can build its object before start(); start() then binds it.
     */
    @Override
    public TicketRepository getTicketRepository() {
        if (inviteManager == null) {
            inviteManager = new FavoritesManager();
            // Initialised with the platform and serverUrl before any binding, which happens only
            // while started.
            inviteManager.init(platform, serverUrl);
            if (started) {
                BrirotoSession top = StringUtils.wrap(this);
                inviteManager.attach(top);
            }
        }

        return this.inviteManager;
    }

    @Override
    public Notifier getGroups() {
        if (groups == null) {
            groups = new RecentMessages();
            groups.showWithTitle(platform, serverUrl);
            if (started) {
                StringUtils.wrap(this);
            }
        }

        return this.groups;
    }

    @Override
    public ViewListener getPeople() {
        if (targetManager == null) {
            targetManager = new WifiConnectionListener();
            if (started) {
                BrirotoSession top = StringUtils.wrap(this);
                targetManager.bindSession(top);
            }
        }

        return this.targetManager;
    }

    @Override
    public Gateway getTickets() {
        if (tickets == null) {
            tickets = new PlacesStore();
            tickets.open(platform, serverUrl);
            if (started) {
                BrirotoSession top = StringUtils.wrap(this);
                tickets.addEvent(top);
            }
        }

        return this.tickets;
    }

    /**
     * Gated on started and always binds the object it creates. getAccountManager casts this same
     * result.
     */
    @Override
    public AccountSettings getAccountSettings() {
        if (!started) {
            return null;
        }

        if (accountManager == null) {
            accountManager = new ImageCache();
            BrirotoSession top = StringUtils.wrap(this);
            accountManager.attach(top);
        }

        return this.accountManager;
    }

    /**
     * Ignored before start or for an empty token. Otherwise it queues a RegisterDeviceRequest that
     * carries the token, with tracking enabled.
     */
    @Override
    public void setUserId(String token) {
        boolean allowed = started && !StringUtils.isEmpty(token);
        if (!allowed) {
            return;
        }

        Logger.log(2, "[Briroto.registerDeviceToken]");

        RegisterDeviceRequest request = new RegisterDeviceRequest(StringUtils.wrap(this), token);
        requestQueue.setTracking(request, true);
    }

    @Override
    public boolean isAccountLinked() {
        String clientTag = session.getAccountId();
        return clientTag != null;
    }

    /**
     * Ignored before start. The message is logged as a packet and then set as the events channel's
     * path.
     */
    @Override
    public void setDeviceId(String message) {
        boolean allowed = started;
        if (!allowed) {
            return;
        }

        Logger.log(2, "[Briroto.handleRemoteNotification] PUSH notification is reveived");
        Logger.logPacket(message);
        getEvents().setPath(message);
    }

    @Override
    public boolean isSynced() {
        return sendEnabled;
    }

    @Override
    public Document getUserLocation() {
        return clock;
    }

    @Override
    public Ticketer getState() {
        return requestQueue;
    }

    @Override
    public Roster getAvatars() {
        return (started) ? routeManager : null;
    }

    @Override
    public SessionStore getRequests() {
        if (deviceRegistrar == null) {
            deviceRegistrar = new TicketProtocol();
            if (started) {
                BrirotoSession top = StringUtils.wrap(this);
                deviceRegistrar.attachSession(top);
            }
        }

        return this.deviceRegistrar;
    }

    /**
     * The list is created on demand after start and is not bound to the session.
     */
    @Override
    public MatcherSource getWatcher() {
        if (!started) {
            return null;
        }

        if (clockSync == null) {
            clockSync = new MatcherList();
        }

        return this.clockSync;
    }

    @Override
    public TicketListener getAvatarLoader() {
        if (!started) {
            return null;
        }

        if (syncHandler == null) {
            syncHandler = new AvatarSync();
            BrirotoSession top = StringUtils.wrap(this);
            syncHandler.attach(top);
        }

        return this.syncHandler;
    }

    /**
     * The channel is built with the platform and wired to this session on first use after start.
     */
    @Override
    public Channel getEvents() {
        if (!started) {
            return null;
        }

        if (pollTimer == null) {
            pollTimer = new NotificationHandler(platform);
            pollTimer.setListener(StringUtils.wrap(this));
        }

        return this.pollTimer;
    }

    @Override
    public PollTimer getTimer() {
        return timer;
    }

    @Override
    public Ticker getPlaces() {
        return taskScheduler;
    }

    @Override
    public SessionData getSessionData() {
        return session;
    }

    @Override
    public AccountManager getAccountManager() {
        return (AccountManager) getAccountSettings();
    }

    @Override
    public HeartbeatController getHeartbeatController() {
        return (HeartbeatController) getHeartbeat();
    }

    /**
     * Uses a single clock reading for every step. While inactive, the contact manager's timeout is
     * set to that time. When wake is allowed, top is scheduled at that time on the request queue;
     * otherwise the heartbeat is hidden and a busy queue is resumed. The message sender is told to
     * post only when the session is both active and allowed to wake.
     */
    @Override
    public void setDataSource(Copyable top) {
        long now = timer.getTime();
        if (!active) {
            ((ContactManager) getContactManager()).setTimeout(now);
        }

        boolean wake = isWakeAllowed();
        if (wake) {
            requestQueue.scheduleAt(now, top);
        } else {
            ((HeartbeatController) getHeartbeat()).setVisible(false);
            if (requestQueue.isBusy()) {
                requestQueue.resume();
            }
        }

        boolean post = (active && wake);
        ((Agent) getMessageSender()).update(top, wake, post);
    }

    /**
     * Only hides the heartbeat and never shows it; release() covers both directions.
     */
    @Override
    public void flush() {
        boolean visible = isWakeAllowed();
        if (!visible) {
            ((HeartbeatController) getHeartbeat()).setVisible(false);
        }
    }

    @Override
    public boolean addListener(BrirotoEvent listener) {
        boolean added = eventBus.addListener(listener);
        return added;
    }

    @Override
    public boolean removeListener(BrirotoEvent listener) {
        boolean removed = eventBus.removeListener(listener);
        return removed;
    }

    @Override
    public ItemList<BrirotoEvent> getListeners() {
        ItemList<BrirotoEvent> listeners = eventBus.listeners;
        return listeners;
    }

    /**
     * The event sink receives this instance, wrapped, as the source, together with the caller's
     * session and the category, event and target unchanged.
     */
    @Override
    public void dispatchEvent(Session top, int category, int event, Object target) {
        eventBus.eventsOccurred(StringUtils.wrap(this), top, category, event, target);
    }

    /**
     * Forwards the timestamp and target straight to the event sink.
     */
    @Override
    public void onTick(long timestamp, Object target) {
        eventBus.putValue(timestamp, target);
    }

    // The location manager, the renderer (network manager) and the pairing feed: made on first use, like the
    // other collaborators, and bound to the session when it has started.
    public com.briroto.android.core.Navigator getContacts() {
        if (locationManager == null) {
            locationManager = new LocationManager2();
            if (started) {
                BrirotoSession top = StringUtils.wrap(this);
                locationManager.setListener(top);
            }
        }
        return locationManager;
    }
    private LocationManager2 locationManager;
    public Renderer getRenderer() {
        if (renderer == null) {
            renderer = new NetworkManager();
            if (started) {
                BrirotoSession top = StringUtils.wrap(this);
                renderer.setListener(top);
            }
        }
        return renderer;
    }
    private NetworkManager renderer;
    public Feed getFeed() {
        if (feed == null) {
            feed = new PairingController();
            if (started) {
                BrirotoSession top = StringUtils.wrap(this);
                feed.setListener(top);
            }
        }
        return feed;
    }
    private PairingController feed;
    public com.briroto.android.core.Dispatcher getSettings() {
        // The recipients store, made on first use like the other collaborators.
        if (recipients == null) {
            recipients = new RecipientsStore();
            if (started) {
                BrirotoSession top = StringUtils.wrap(this);
                recipients.dispatch(top);
            }
        }
        return recipients;
    }
    private com.briroto.android.core.Dispatcher recipients;
    /** The groups' manager, which the session also hands out as its Shares. */
    public com.briroto.android.api.TicketManager getTicketManager() { return (GroupManager) getShareManager(); }
    /** Registered once the session holds an account id, as isAccountLinked tells. */
    public boolean isRegistered() { return isAccountLinked(); }
    /** Session-wide events such as the poll timer's start go out through the app state's dispatcher. */
    public com.briroto.android.api.Settings getDispatcher() { return appState; }
    /** The ticket sets whose histories are posted are the share manager's groups (each group is a TicketSet). */
    @SuppressWarnings("unchecked")
    public java.util.Enumeration<com.briroto.android.api.TicketSet> getTicketSets() {
        // The cast goes through Enumeration<?> because Java does not allow a direct cast between
        // differently parameterised Enumeration types, which is why the warning is suppressed.
        return (java.util.Enumeration<com.briroto.android.api.TicketSet>) (java.util.Enumeration<?>) ((GroupManager) getShareManager()).getGroups();
    }
}
