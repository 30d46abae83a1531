/*
 * Drives the posting of queued sync requests and recorded location points to the server, together
 * with the login state machine that gates it. setDocument must run first: it builds the base URL,
 * version path and device query string, restores saved credentials and creates the auth handler,
 * and start tears all of that down again. Once the state reaches Running, resume gathers update,
 * group and location requests into _pendingList and sends at most 16 per batch through a single
 * BatchHttpJob at a time. The batch callbacks re-queue leftovers and re-arm the poll, and
 * computeInterval picks the poll delay from the base interval and from which accounts and groups
 * are tracked.
 */
package com.briroto.android.core;

import static com.briroto.android.hal.Helpers.areEqual;
import static com.briroto.android.hal.Helpers.asHandle;
import static com.briroto.android.hal.Helpers.longToText;
import static com.briroto.android.hal.Helpers.staticString;
import static com.briroto.android.hal.Helpers.toText;
import static com.briroto.android.hal.Helpers.urlEncode;

import java.util.Enumeration;

import com.briroto.android.api.Account;
import com.briroto.android.api.Member;
import com.facebook.ads.internal.j.Payload;
import com.facebook.ads.internal.j.Ticket;
import com.briroto.android.api.TicketList;
import com.briroto.android.api.TicketManager;
import com.briroto.android.api.TicketSet;
import com.briroto.android.hal.CopyableVector;
import com.briroto.android.hal.DeviceUtils;
import com.briroto.android.hal.EnumList;
import com.briroto.android.hal.PlatformContext;
import com.briroto.android.common.Copyable;
import com.briroto.android.common.Document;
import com.briroto.android.common.ItemList;

final class ServerPoster implements Ticketer, RouteListener, FavoritesListener
{
    /**
     * Starts in StartupSend with both intervals at the 30000 minimum; nothing can post until
     * setDocument supplies a session.
     */
    public ServerPoster()
    {
        _pendingList = new CopyableVector<SyncTarget>(MAX_REQUESTS_PER_BATCH);
        _chunked = false;
        _chunking = false;
        _history = new TrackHistory();
        _ready = true;
        _state = StartupSend;
        _lastPostTime = 0;
        _postBaseInterval = MIN_POST_INTERVAL;
        _postInterval = MIN_POST_INTERVAL;
        _pendingFlags = 0;
    }

    /**
     * Must run before any other method; every later call relies on the session, ticket manager,
     * user data and auth handler set here.
     */
    @Override
    public final void setDocument(BrirotoSession session, Document doc)
    {
        _session = session;
        _tickets = _session.getTicketManager();
        _userData = (SessionData)_session.getUserStore();
        _url = _session.getBaseUrl() + staticString("/");
        _path = _session.getBaseUrl() + ServerUrls.versionPath();
        PlatformContext ctx = _session.getPlatformContext();
        // The query string is built once here and later returned by getValue; the app label and
        // device model are URL-encoded, the other values are appended as returned.
        StringBuilder str = new StringBuilder(512);
        str.append("app=");
        str.append(urlEncode(DeviceUtils.getAppLabel(ctx.getContext())));
        str.append("&ver=");
        str.append(DeviceUtils.getAppVersion(ctx.getContext()));
        str.append("&api=");
        str.append(2);
        str.append('.');
        str.append(20);
        str.append('.');
        str.append(CORE_API_VERSION);
        str.append("&os=");
        str.append(DeviceUtils.getPlatform());
        str.append("&osver=");
        str.append(DeviceUtils.getOsVersion());
        str.append("&device=");
        str.append(urlEncode(DeviceUtils.getModelName()));
        str.append("&build=");
        str.append(ServerUrls.buildNumber);
        str.append("&tz=");
        // The offset is divided by 60 twice to give signed hours and minutes, formatted as
        // [-]HH:MM; e.g. 19800 gives 330, then minutes 30 and hours 5, so "05:30", and -12600
        // gives "-03:30". The sign comes from tzOffset itself, so -1800 still prints "-00:30".
        long tzOffset = DeviceUtils.getTimeZoneOffset();
        long hours = (tzOffset / 60L);
        long minutes = (hours % 60L);
        hours = Math.abs(hours / 60L);
        minutes = Math.abs(minutes);
        if (tzOffset < 0L)
        {
            str.append('-');
        }
        if (hours < 10L)
        {
            str.append('0');
        }
        str.append(hours);
        str.append(':');
        if (minutes < 10L)
        {
            str.append('0');
        }
        str.append(minutes);
        str.append("&locale=");
        str.append(DeviceUtils.getLocaleCode());
        str.append("&region=");
        str.append(DeviceUtils.getLocaleTag());
        _querystring = str.toString();

        // _poster is the reusable poll task, and cancelPoll and schedulePoll do nothing while it
        // is null; _lastPostTime starts at now so pause measures from setup.
        _poster = new PostTask(asHandle(this));
        _lastPostTime = System.currentTimeMillis();

        // The stored token is reused only when the document's key equals the current session key;
        // otherwise user data is reseeded with the name and password and cleared, leaving _token
        // null so reload tries those credentials.
        if (doc != null)
        {
            _userName = doc.getString(staticString("un"));
            _password = doc.getString(staticString("psw"));
            if (areEqual(doc.getString(staticString("key")), session.getSessionKey()))
            {
                _token = _userData.getKey();
            }
            else
            {
                _userData.setValueFor(_userName, _password);
                _userData.clear();
            }
        }

        // The auth handler is created last and reports back to this object; reload and the login
        // paths call into it, so they need it attached.
        _gates = new AuthFlowHandler();
        _gates.setListener(asHandle(this));
        _gates.attach(session);
    }

    /**
     * Releases everything setDocument set up. cancelPoll runs before _poster and _session are
     * nulled because it needs both, and once _session is null resume and the poll helpers skip
     * their work.
     */
    @Override
    public final void start()
    {
        _gates.detach();
        _gates = null;
        cancelPoll();
        _poster = null;
        _flushTask = null;
        _batch = null;
        _session = null;
        _userData = null;
        _tickets = null;
        _token = null;
    }

    @Override
    public final void setActive(boolean active)
    {
        // Refresh the token when the session becomes active while running
        if (active && !hasPendingRequest() && Running == _state)
        {
            // Whenever we leave / return to application,
            // we must update our copy of the token
            _token = _userData.getKey();
            if (_token == null)
            {
                // Something has gone wrong with token,
                // re-attempt login
                _state = StartupSend;
                reload();
            }
        }
    }

    @Override
    public final boolean isReady()
    {
        return _ready;
    }

    /**
     * Adds the point, then trims history relative to time; count is taken after the add, so e.g.
     * 101 points trimmed to 90 logs 11 lost. The time since the last post is logged only while the
     * session is not live.
     */
    @Override
    public final void scheduleAt(long time, Copyable pendingItem)
    {
        _history.addPoint(pendingItem);
        int count = _history.pointCount();
        if (_history.trimBefore(time, 172800000L))
        {
            count -= _history.pointCount();
            Logger2.log(4, staticString("[ServerPost.addLocation] Locations were lost: ") + toText(count));
        }
        if (!_session.isLive())
        {
            Logger2.log(3, staticString("[ServerPost.addLocation] last posted:") + longToText(time - _lastPostTime));
        }
    }

    /**
     * These three getters return the base URL, version path and query string built by setDocument,
     * and are null before it runs.
     */
    @Override
    public final String getTag()
    {
        return _url;
    }

    @Override
    public final String getKeyName()
    {
        return _path;
    }

    @Override
    public final String getValue()
    {
        return _querystring;
    }

    /**
     * Only the base changes here; _postInterval picks it up at the next computeInterval, which may
     * choose a smaller value while the session is live.
     */
    @Override
    public final void setInterval(int interval)
    {
        _postBaseInterval = interval;
    }

    /**
     * Acts only in StartupSend, preferring a stored token and then name and password; with neither
     * it waits in AuthInProgress and aborts with code 4 when the handler does not track the
     * session key.
     */
    @Override
    public final void reload()
    {
        if (StartupSend == _state)
        {
            if (_token != null)
            {
                startSession();
            }
            else if ((_userName != null) && (_password != null))
            {
                loginWithCredentials();
            }
            else
            {
                _state = AuthInProgress;
                if (!_gates.isFlightTracked(_session.getSessionKey()))
                {
                    abort(4, (Payload)null);
                }
            }
        }
    }

    /**
     * Enters AuthInProgress before asking the handler, and aborts with code 32 when matchesFlight
     * returns false.
     */
    private void loginWithCredentials()
    {
        _state = AuthInProgress;
        if (!_gates.matchesFlight(_userName, _password))
        {
            abort(32, (Payload)null);
        }
    }

    /**
     * Entering Running is what lets resume and close act. The launch event is recorded only while
     * the self account has not launched, the active session is started, and resume sends a first
     * batch before the dispatch.
     */
    private void startSession()
    {
        _state = Running;
        AccountController ctrl = _session.getTicketList();
        LinkedAccount self = ctrl.getSelf();
        if (!self.hasLaunched())
        {
            ctrl.recordEvent(self, null, staticString("launch"));
        }
        ((Session)_session.getActiveSession()).start();
        resume();
        _session.dispatch(_session, 1, 8, null);
    }

    /**
     * Returns the raw state: 1 StartupSend, 2 AuthInProgress, 3 Running, 4 TerminalState.
     */
    @Override
    public final int getCount()
    {
        return _state;
    }

    @Override
    public final String getLabelName()
    {
        return _token;
    }

    /**
     * Stores the credentials and selects the matching account, seeding user data with them only
     * when it has no location yet, then dispatches and starts credential login.
     */
    @Override
    public final void login(String name, String password)
    {
        _userName = name;
        _password = password;

        AccountController ctrl = _session.getTicketList();
        ctrl.selectAccount(_userName, true);

        if (null == _userData.getLocation())
        {
            _userData.setValueFor(_userName, _password);
        }

        _session.dispatch(_session, 1, 2, null);
        loginWithCredentials();
    }

    /**
     * The token and its expiry are stored in user data before entering Running, so setActive can
     * later reread the token from there.
     */
    @Override
    public final void loginWithToken(String token, long expir)
    {
        _userData.setTimestamp(token, expir);
        _token = token;
        startSession();
    }

    @Override
    public final void onAbort(boolean pending, int code, Payload info)
    {
        abort(code, info);
    }

    /**
     * TerminalState stops reload, close and resume from acting, since they require StartupSend or
     * Running; events are flushed right after the dispatch.
     */
    @Override
    public final void abort(int code, Payload info)
    {
        _state = TerminalState;
        _session.dispatch(_session, 1, code, info);
        _session.flushEvents();
    }

    /**
     * Always takes the append path; persistent becomes the chunking flag, which asks for an
     * immediate flush.
     */
    @Override
    public final void setTracking(SyncTarget task, boolean persistent)
    {
        setTrackingExt(task, true, persistent);
    }

    @Override
    public final void setTrackingExt(SyncTarget task, boolean add, boolean chunking)
    {
        if (add)
        {
            _pendingList.addElement(task);
        }
        else
        {
            // Look for the latest related task and replace, move or append accordingly
            int compare = 0;
            int last_idx;
            // Scans from the end for the newest element whose compareTo result is non-zero; if the
            // list is empty or every result is 0, compare stays 0 and last_idx ends at -1.
            for(last_idx = _pendingList.size() - 1; last_idx >= 0; --last_idx)
            {
                SyncTarget last_elm = _pendingList.elementAt(last_idx);
                compare = last_elm.compareTo(task);
                if (compare != 0)
                    break;
            }

            // A result of 0 or 1 appends, 2 replaces that element in place, and 3 moves the task
            // to the end by removing the old element; any other result leaves the list unchanged,
            // so the task is not queued.
            switch (compare)
            {
                case 0:
                case 1:
                    _pendingList.addElement(task);
                    break;
                case 2:
                    _pendingList.setElementAt(task, last_idx);
                    break;
                case 3:
                    _pendingList.removeElementAt(last_idx);
                    _pendingList.addElement(task);
                    break;
                default:
                    break;
            }
        }

        if (chunking)
        {
            // Schedule an immediate post
            close();
        }
    }

    /**
     * Defers the task by delay through a ScheduledSync on the places scheduler; nothing is added
     * to _pendingList here, and the result is always true.
     */
    @Override
    public final boolean isTrackingLocationAt(SyncTarget task, int delay)
    {
        _session.getPlaces().schedule(new ScheduledSync(asHandle(this), task), delay);
        return true;
    }

    /**
     * Removes the first occurrence of the task; only a task that was actually queued is reset, and
     * the result says whether it was.
     */
    @Override
    public final boolean isTrackingLocation(SyncTarget task)
    {
        boolean defer = _pendingList.removeElement(task);
        if (defer)
        {
            task.reset();
        }
        return defer;
    }

    /**
     * _flushTask prevents a second flush from being scheduled; resume clears it, so at most one
     * flush is outstanding between runs.
     */
    @Override
    public final void close()
    {
        if ((null == _flushTask) && (Running == _state))
        {
            _flushTask = new PostTask(asHandle(this));
            _session.getScheduler().schedule(_flushTask);
        }
    }

    /**
     * Open when requests are queued, while history is being sent in chunks, or once history holds
     * at least _postInterval/1000 points, e.g. 30 points at the 30000 interval.
     */
    @Override
    public final boolean isOpen()
    {
        return (_pendingList.size() > 0) || (_history.pointCount() >= (_postInterval / 1000)) || _chunking;
    }

    @Override
    public final boolean isBusy()
    {
        return (_history.pointCount() > 0);
    }

    /**
     * Reports whether history is part-way through chunked sending.
     */
    @Override
    public final boolean isPaused()
    {
        return _chunking;
    }

    /**
     * Within 5000 of the last post it only recomputes the interval and re-arms the poll; otherwise
     * it posts at once, but only while the session is tracking.
     */
    @Override
    public final void pause()
    {
        long elapsed = _session.getTimeNow() - _lastPostTime;
        if (elapsed < MIN_POST_ACTIVE)
        {
            computeInterval();
            schedulePoll();
        }
        else if (_session.isTracking())
        {
            resume();
        }
    }

    /**
     * Called by the poll task, the flush task and batch completion. Clearing _flushTask first lets
     * close schedule a new flush, and the body runs only with a session, no batch in flight and
     * state Running.
     */
    @Override
    public final void resume()
    {
        _flushTask = null;

        if (_session != null && !hasPendingRequest() && Running == _state)
        {
            try
            {
                // Cancels the pending poll so it cannot fire mid-send; schedulePoll re-arms it at
                // the end, even after an exception has been logged.
                cancelPoll();

                // Check if session is chunking right now.
                // If so, move on to the next one
                if (!_chunked)
                {
                    // Preload apis
                    if (_session.isLive() && !_chunking)
                    {
                        // Append pending history for all participated groups
                        {
                            // Accounts are gathered only while live and not mid-way through
                            // history chunks, and deleted accounts are skipped. In mode 1 only
                            // each account's own controller is queued, and only when it is
                            // unfinished.
                            TicketList ticketList = _session.getTicketList();
                            Enumeration<Account> acc_list = _session.getTicketList().getEntries();
                            while (acc_list.hasMoreElements())
                            {
                                LinkedAccount acc = (LinkedAccount)acc_list.nextElement();
                                if (acc.isDeleted())
                                    continue;

                                SessionController acc_ctrl = acc.getController();

                                if (1 == ticketList.getMode())
                                {
                                    if (acc_ctrl != null && !acc_ctrl.isFinished())
                                    {
                                        _pendingList.addElement(new UpdateTask(_session, acc, acc_ctrl, true));
                                    }
                                    continue;
                                }

                                ItemList<com.briroto.android.api.Ticket> ticket_list = acc.getTickets();
                                for (int i = 0, szi = ticket_list.size(); i < szi; ++i)
                                {
                                    SessionController ticket_ctrl = (SessionController)ticket_list.get(i);
                                    if (ticket_ctrl.isActive() && !ticket_ctrl.isFinished())
                                    {
                                        // Only the ticket that is also the account's controller is
                                        // queued with use_loc set.
                                        boolean use_loc = (acc_ctrl == ticket_ctrl);
                                        _pendingList.addElement(new UpdateTask(_session, acc, ticket_ctrl, use_loc));
                                    }
                                }
                            }
                        }

                        // Append pending group histories
                        {
                            Enumeration<TicketSet> group_list = _session.getTicketSets();
                            while (group_list.hasMoreElements())
                            {
                                Ticket3 group = (Ticket3)group_list.nextElement();
                                // Groups with status 4 and a host get an events request, plus a
                                // DeleteTask for each member whose account is not deleted and
                                // whose controller has a bit of 0x12 set.
                                if (4 == group.getStatus() && group.getHost() != null)
                                {
                                    _pendingList.addElement(new GroupEventsRequest(_session, group));

                                    // Run through member subscriptions and sync updated members
                                    ItemList<com.briroto.android.api.GroupEntry> group_mem_list = group.getMembers();
                                    for (int i = 0, szi = group_mem_list.size(); i < szi; ++i)
                                    {
                                        ContactStore sp_mem = (ContactStore)group_mem_list.get(i);
                                        LinkedAccount sp_mem_acc = sp_mem.getAccount();
                                        SessionController sp_mem_ctrl = (SessionController)sp_mem.getLocation();
                                        if (sp_mem_acc.isDeleted() || (null == sp_mem_ctrl) ||
                                                (0 == (sp_mem_ctrl.getState2() & 0x12)))
                                        {
                                            continue;
                                        }
                                        _pendingList.addElement(new DeleteTask(_session, group, sp_mem, sp_mem_acc, sp_mem_ctrl));
                                    }
                                }
                            }
                        }
                    }

                    // Append pending history for current target
                    int count = _history.pointCount();
                    // Histories above 610 points go out 610 at a time: e.g. 1500 points send 610,
                    // then 610 on the next pass while _chunking holds, then the last 280, which
                    // resets history and closes the active session.
                    if (count != 0)
                    {
                        if (count > MAX_HISTORY_POINTS)
                        {
                            Logger2.log(3, "[ServerPost.doPost] First chunk of location points is prepared");
                            _chunking = true;
                            EnumList<Copyable> items = _history.getItems();
                            EnumList<Copyable> pack = new EnumList<Copyable>();
                            for (int i = 0; i < MAX_HISTORY_POINTS; ++i)
                            {
                                Copyable tmp = items.getFirst();
                                items.removeFirst();
                                pack.addLast(tmp);
                            }
                            _pendingList.addElement(new AppendLocationRequest(_session, null, pack));
                        }
                        else
                        {
                            _chunking = false;
                            _pendingList.addElement(new AppendLocationRequest(_session, null, _history.getItems()));

                            // Reset history
                            _history = new TrackHistory();
                            ((Session)_session.getActiveSession()).close();
                        }
                    }
                    else if (_session.isSharing())
                    {
                        _session.getRequests().flush();
                    }
                }

                // Prepare actual request batch
                if (isOpen())
                {
                    _tickets.record(_session, 5, 32, null);

                    _chunked = false;
                    int size = _pendingList.size();
                    // Above 16 requests, the first 16 are sent and _chunked makes the next pass
                    // skip gathering so the rest drain first; e.g. 40 requests go out as batches
                    // of 16, 16 and 8.
                    if (MAX_REQUESTS_PER_BATCH < size)
                    {
                        Logger2.log(3, "[ServerPost.startBatch] First chunk of api endpoints is prepared");
                        _chunked = true;
                        CopyableVector<SyncTarget> batch = new CopyableVector<SyncTarget>(MAX_REQUESTS_PER_BATCH);
                        for (int i = 0; i < MAX_REQUESTS_PER_BATCH; ++i)
                        {
                            batch.addElement(_pendingList.elementAt(i));
                        }
                        _pendingList.removeRange(0, MAX_REQUESTS_PER_BATCH);
                        sendRequest(new RequestBatch(_session, asHandle(this), batch));
                    }
                    else if (0 != size)
                    {
                        // The whole list is handed to the batch and replaced, so requests added
                        // while it is in flight start a new list.
                        CopyableVector<SyncTarget> pending = _pendingList;
                        _pendingList = new CopyableVector<SyncTarget>();
                        sendRequest(new RequestBatch(_session, asHandle(this), pending));
                    }
                }
            }
            catch (Exception ex)
            {
                Logger2.logException(ex, true);
            }

            schedulePoll();
        }
    }

    /**
     * Batch completion: after re-queueing leftovers it recomputes the interval, posts again at
     * once if anything is open and otherwise arms the poll, and only then stamps the post time.
     */
    @Override
    public final void addListener(RequestBatch batch)
    {
        handleResponse(batch);

        if (_session != null)
        {
            computeInterval();

            if (isOpen())
            {
                resume();
            }
            else
            {
                schedulePoll();
            }

            _lastPostTime = _session.getTimeNow();
        }
    }

    /**
     * Only clears the in-flight batch and re-queues leftovers; unlike addListener it neither
     * reposts nor re-arms the poll.
     */
    @Override
    public final void removeListener(RequestBatch batch)
    {
        handleResponse(batch);
    }

    /**
     * Acts only while Running and when the current token is null or equals the given one; it then
     * drops the token and user data, queues flag 64 for the next flush and restarts login.
     */
    @Override
    public final void setToken(String token)
    {
        if (Running == _state)
        {
            if ((null == _token) || (_token.equals(token)))
            {
                // Re-attempt login, if present user name and password
                addPendingFlags(64);
                _state = StartupSend;
                _token = null;
                _userData.clear();
                reload();
            }
        }
    }

    /**
     * Flags accumulate by OR until flushPendingFlags dispatches them once and zeroes them; e.g. 64
     * then 2 gives 66.
     */
    @Override
    public final void addPendingFlags(int flags)
    {
        _pendingFlags |= flags;
    }

    @Override
    public final void flushPendingFlags()
    {
        if (_pendingFlags != 0)
        {
            _session.dispatch(_session, 1, _pendingFlags, null);
            _pendingFlags = 0;
        }
    }

    /**
     * _batch is set by sendRequest and cleared by handleResponse, and resume sends nothing while
     * it is set.
     */
    private boolean hasPendingRequest()
    {
        return (_batch != null);
    }

    private void sendRequest(RequestBatch batch)
    {
        _batch = new BatchHttpJob(_session, batch);
        _session.getAvatars().enqueue(_batch);
    }

    private void handleResponse(RequestBatch batch)
    {
        // Flush pending flags
        if (_session != null)
        {
            flushPendingFlags();
        }

        _batch = null;

        // If not all of the pending elements were processed, put them in front of the list
        CopyableVector<SyncTarget> chunk = (batch != null ? batch.requests : null);
        // Unsent requests keep their order ahead of those queued meanwhile: e.g. leftovers [a, b]
        // plus pending [c] become [a, b, c], and _chunked makes the next resume send them before
        // gathering more.
        if (chunk != null && chunk.size() > 0)
        {
            _chunked = true;
            for (Enumeration<SyncTarget> e = _pendingList.elements(); e.hasMoreElements(); )
            {
                chunk.addElement(e.nextElement());
            }
            _pendingList = chunk;
        }
    }

    private void cancelPoll()
    {
        if ((_session != null) && (_poster != null))
        {
            _session.getScheduler().cancel(_poster);
        }
    }

    /**
     * Cancels first so only one poll is pending; no poll is armed while the session is not
     * tracking, and the chosen interval is recorded.
     */
    private void schedulePoll()
    {
        if ((_session != null) && (_poster != null))
        {
            cancelPoll();

            if (_session.isTracking())
            {
                _session.getScheduler().scheduleAfter(_poster, _postInterval);
                _tickets.record(_session, 5, 16, Long.valueOf(_postInterval));
            }
        }
    }

    private void computeInterval()
    {
        // Re-compute the actual interval to post.
        // When the session is not live, the base interval is used.
        // Otherwise the interval is the smaller of the base interval
        // and an interval derived from tracked accounts and groups.
        int interval = _postBaseInterval;
        _session.release();
        if (_session.isLive())
        {
            // The candidate starts from the stored updated time, which is kept only when an
            // account or group member has a 0x12 bit set; otherwise it becomes 60000 if any group
            // qualifies, else 30000. E.g. base 45000 with one qualifying untracked group gives
            // 45000, and with no group 30000.
            int candidate = (int)_userData.getUpdatedTime();
            boolean tracked = false;

            Enumeration<Account> acc_list = _session.getTicketList().getEntries();
            while (acc_list.hasMoreElements())
            {
                LinkedAccount acc = (LinkedAccount)acc_list.nextElement();
                SessionController acc_ctrl = acc.getController();
                if (!acc.isDeleted() && (acc_ctrl != null) && (acc_ctrl.getState2() & 0x12) != 0)
                {
                    tracked = true;
                    break;
                }
            }

            if (!tracked)
            {
                // -1 means no group with status 4 and a host was found.
                int group_time_threshold = -1;
                Enumeration<TicketSet> group_list = _session.getTicketSets();
                groups:
                while (group_list.hasMoreElements())
                {
                    TicketSet group = group_list.nextElement();
                    if (4 != group.getStatus() || null == group.getHost())
                        continue;

                    group_time_threshold = MED_POST_INTERVAL;
                    ItemList<Member> group_mem_list = group.getMembers();
                    for (int i = 0, szi = group_mem_list.size(); i < szi; ++i)
                    {
                        Ticket member_tracker = group_mem_list.get(i).getTicket();
                        if (member_tracker != null && 0 != (member_tracker.getState2() & 0x12))
                        {
                            tracked = true;
                            break groups;
                        }
                    }
                }

                if (!tracked)
                {
                    candidate = (-1 != group_time_threshold) ? group_time_threshold : MIN_POST_INTERVAL;
                }
            }

            // The result never exceeds the base interval.
            _postInterval = (candidate >= interval) ? interval : candidate;
        }
        else
        {
            _postInterval = interval;
        }
    }

    /**
     * Set when the last batch left requests behind, so the next resume skips gathering and drains
     * them first.
     */
    private boolean _chunked;
    /**
     * True while history is sent in 610-point slices; keeps isOpen true and suppresses account and
     * group gathering.
     */
    private boolean _chunking;
    private LocationHistory _history;
    private Runnable _poster;
    /**
     * One-shot flush task from close, null while none is scheduled.
     */
    private Runnable _flushTask;
    private BrirotoSession _session;
    private TicketManager _tickets;
    private InflightSession _gates;
    private SessionData _userData;
    private String _url;
    private String _path;
    private String _querystring;
    private String _userName;
    private String _password;
    private String _token;
    private boolean _ready;
    private int _state;
    private long _lastPostTime;
    private int _postBaseInterval;
    private int _postInterval;
    private int _pendingFlags;
    /**
     * Requests waiting for the next batch; leftovers from a finished batch are put at the front.
     */
    private CopyableVector<SyncTarget> _pendingList;
    /**
     * The batch currently in flight, or null.
     */
    private HttpJob _batch;

    private static final int StartupSend = 1;
    private static final int AuthInProgress = 2;
    private static final int Running = 3;
    private static final int TerminalState = 4;

    private static final int MIN_POST_INTERVAL = 30000;
    private static final int MED_POST_INTERVAL = 60000;
    private static final long MIN_POST_ACTIVE = 5000L;
    private static final int MAX_REQUESTS_PER_BATCH = 16;
    private static final int MAX_HISTORY_POINTS = 610;
    private static final int CORE_API_VERSION = 97;

    /**
     * These adapters forward callback-style methods to the methods above, passing their arguments
     * through unchanged.
     */
    public void finish() { close(); }
    public void onFinished(boolean a0, int a1, com.facebook.ads.internal.j.Payload a2) { onAbort(a0, a1, a2); }
    public void onResult(int a0, com.facebook.ads.internal.j.Payload a1) { abort(a0, a1); }
    public void onText(String a0, String a1) { login(a0, a1); }
    public void onValue(String a0, long a1) { loginWithToken(a0, a1); }
    public void setMode(int a0) { addPendingFlags(a0); }
}
