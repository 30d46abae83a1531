package com.briroto.android.core;

import android.content.Context;

import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;

/**
 * Owns the ticket list and its lookup tables by key and by record id, persists expiry state, and
 * merges server syncs into the list.
 */
final class HistoryManager implements TicketHistory {
	public HistoryManager() {
		this.state = new ExpiryTracker();
		this.loaded = false;
		this.tickets = new com.briroto.android.hal.CopyableVector<com.facebook.ads.internal.j.Ticket>();
		this.ticketsByKey = new com.briroto.android.hal.LookupTable<String, com.facebook.ads.internal.j.Ticket>();
		this.ticketsById = new com.briroto.android.hal.LookupTable<String, com.facebook.ads.internal.j.Ticket>();
		this.lastRequestTime = 0L;
		this.nextRequestTime = 0L;
		this.refreshDeadline = 0L;
		this.latestExpireTime = 0L;
		this.completedKeys = new com.briroto.android.hal.CopyableVector<String>();
		this.fresh = true;
		this.paused = false;
		// One minute, 60,000 ms.
		this.refreshIntervalMs = 1 * 60 * 1000;
		this.refreshMode = SHARING_MODE;
		this.ticketComparator = new TicketOrdering((byte) 0);
		this.sortPending = false;
	}

	@Override
	public final boolean isReady() {
		return this.loaded;
	}

	@Override
	public final com.briroto.android.common.ItemList<com.facebook.ads.internal.j.Ticket> getTickets() {
		return this.tickets;
	}

	/**
	 * Looks only at the head of the sorted list. With checkExpired the completion test is skipped;
	 * otherwise it falls back to syncedAt being in the future.
	 */
	@Override
	public final boolean hasExpiredTicket(boolean checkExpired) {
		long now = this.clock.getTime();
		if (this.tickets.size() > 0) {
			com.facebook.ads.internal.j.Ticket ticket = this.tickets.elementAt(0);
			if (isTrackingSince(ticket, now)) {
				boolean isValidState = (checkExpired) ? true : ticket.isCompleted();
				if (isValidState && ticket.isLive()) {
					return true;
				}
			}
		}
		return (this.state.syncedAt > now);
	}

	@Override
	public final void refresh() {
		if (null != this.session) {
			Logger.log(1, "[HistoryManager.refresh]");
			// Skipped while sharing or when canRefreshNow() refuses.
			if (session.isSharing() || !canRefreshNow()) {
				return;
			}
			this.ticketUpdater.refresh();
		}
	}

	@Override
	public final void dispatchTickets(com.facebook.ads.internal.j.BrirotoEvent listener) {
		if (this.loaded && !this.fresh && (null != this.session)) {
			int size = this.tickets.size();
			for (int i=0; i<size; ++i) {
				com.facebook.ads.internal.j.Ticket ticket = this.tickets.elementAt(i);
				// The list is ordered with 0x12-flagged tickets first, so the first unflagged one
				// ends the run.
				if ((0x12 & ticket.getFlags()) == 0) {
					return;
				}
				listener.dispatch(this.session, 1, 131072, ticket);
			}
		}
	}

	@Override
	public final void markPaused() {
		this.paused = true;
	}

	@Override
	public final boolean isPaused() {
		return this.paused;
	}

	@Override
	public final void setRefreshInterval(int interval) {
		this.refreshIntervalMs = interval;
	}

	@Override
	public final int getRefreshInterval() {
		return this.refreshIntervalMs;
	}

	/**
	 * Switches to archive mode only before the first load, which changes the rule in
	 * isTrackingSince.
	 */
	@Override
	public final void requestRefresh() {
		if ((null != this.session) && !this.loaded) {
			this.refreshMode = ARCHIVE_MODE;
		}
	}

	@Override
	public final com.facebook.ads.internal.j.Ticket getTicket(String friendId) {
		if (com.briroto.android.hal.StringUtils.isBlank(friendId)) {
			return null;
		}
		return lookupTicket(friendId);
	}

	@Override
	public final com.facebook.ads.internal.j.Ticket findTicketById(String id) {
		String normalizedId = IdParser.parse(id);
		if (null == normalizedId) {
			return null;
		}
		return this.ticketsById.get(normalizedId);
	}

	@Override
	public final void onPacket(BrirotoSession root) {
		this.session = root;
		this.taskQueue = this.session.getState();
		this.ticketUpdater = this.session.getRequests();
		this.settings = (SessionData)this.session.getSettings();
		this.clock = this.session.getTimer();

		com.briroto.android.hal.KeyValueStore store = com.briroto.android.hal.HalFactory.createKeyValueStore(this.session.getContext().getAppContext());
		this.storage = store;

		// Restore the persisted history
		ExpiryTracker state = this.state;
		state.session = root;
		state.clock = root.getTimer();
		long timeout = root.getTimeout();
		// -1 means no timeout was given; the default is 30 days, 30*24*60*60*1000 = 2,592,000,000
		// ms.
		state.lastUpdate = (-1L == timeout) ? 2592000000L : timeout;
		state.storage = new StorageUnit();
		state.storage.startFromSession(root, com.briroto.android.hal.StringUtils.normalize("history_v2"));
		com.briroto.android.common.Document saved = state.storage.load();
		if (null != saved) {
			state.updateAges();
			state.syncedAt = saved.getLong(com.briroto.android.hal.StringUtils.normalize("locExpTs"));
			// Cleared before the refill so a repeated restore does not duplicate items.
			state.pendingItems.removeAllElements();
			com.briroto.android.common.Document expired = saved.get(com.briroto.android.hal.StringUtils.normalize("expired"));
			if (null != expired) {
				int count = expired.length();
				for (int i=0; i<count; ++i) {
					com.briroto.android.common.Document item = expired.get(i);
					Ticket2 ticket = new Ticket2(false);
					ticket.apply(item);
					long expireTime = ticket.getExpireTime();
					// Keeps only pending tickets whose expiry lies inside the range set by
					// updateAges(). lastCheck becomes the latest such expiry and is later the
					// sync start in startSync.
					if (ticket.isPending() && state.ageMs <= expireTime && expireTime <= state.cutoffMs) {
						state.pendingItems.addElement(ticket);
						state.lastCheck = Math.max(state.lastCheck, ticket.getExpireTime());
					}
				}
			}
		}

		this.ticketListener = new com.briroto.android.core.TicketEventHandler(this.session);
		this.session.getNavigation().addListener(this.ticketListener);
		((SessionData)this.session.getSettings()).addListener(this.ticketListener);
	}

	/**
	 * Teardown. Expiry is persisted before the document store closes.
	 */
	@Override
	public final void start() {
		ExpiryTracker state = this.state;
		state.persistExpiry(tickets);
		state.storage.close();
		state.storage = null;
		state.session = null;

		// Always removes the head, since removeTicket shrinks the vector.
		while (tickets.size() > 0) {
			com.briroto.android.core.SessionController ticket = (com.briroto.android.core.SessionController)tickets.elementAt(0);
			removeTicket(ticket);
		}

		((SessionData)this.session.getSettings()).removeListener(this.ticketListener);
		this.session.getNavigation().removeListener(this.ticketListener);
		this.ticketListener = null;

		// Must run before storage is nulled below, because saveLatestExpireTime writes through it.
		saveLatestExpireTime(0L);

		this.state = null;
		this.storage = null;
		this.settings = null;
		this.taskQueue = null;
		this.ticketUpdater = null;
		this.session = null;
	}

	@Override
	public final void setPaused(boolean flag) {
		ExpiryTracker state = this.state;
		com.briroto.android.hal.CopyableVector<com.facebook.ads.internal.j.Ticket> tickets = this.tickets;
		// Expiry is persisted only when unpausing; the flag is then applied to every ticket.
		if (!flag) {
			state.persistExpiry(tickets);
		}

		Enumeration<com.facebook.ads.internal.j.Ticket> elements = this.tickets.elements();
		while (elements.hasMoreElements()) {
			com.briroto.android.core.SessionController ticket = (com.briroto.android.core.SessionController)elements.nextElement();
			ticket.setExpired(flag);
		}
	}

	@Override
	public final boolean isTrackingSince(com.facebook.ads.internal.j.Ticket ticket, long since) {
		boolean result = true;
		// In sharing mode a ticket counts only if it expires after since; otherwise only its 0x12
		// flag bits matter.
		if (this.refreshMode == SHARING_MODE) {
			if (ticket.getExpireTime() <= since) {
				result = false;
			}
		}
		else if ((0x12 & ticket.getFlags()) == 0) {
			result = false;
		}
		return result;
	}

	@Override
	public final void setTimeout(long now) {
		int size = this.tickets.size();
		for (int i=0; i<size; ++i) {
			SessionController ticket = (SessionController)this.tickets.elementAt(i);
			// Walks in list order and stops at the first ticket whose flags equal exactly 64.
			if (64 == ticket.getFlags()) {
				break;
			}

			ticket.updateState(now);

			// Validate state
			if (ticket.getExpireTime() < now && 16 == ticket.getFlags()) {
				Logger.log(4, "[HistoryManager.updateState] Invalid ticket state");
			}
		}
	}

	@Override
	public final void setTimeoutAndForce(long newTimeout, boolean forceTimeout) {
		// Timeouts not newer than the last accepted one are ignored.
		if (newTimeout > this.lastRequestTime) {
			setTimeouts(newTimeout, forceTimeout);
		}
	}

	@Override
	public final boolean isActive() {
		return (this.clock.getTime() < this.refreshDeadline);
	}

	private void setTimeouts(long timeout, boolean forceTimeout) {
		// With timeout 1,000,000 and an interval of 60,000, refreshDeadline is 1,060,000;
		// isActive() stays true until then.
		this.refreshDeadline = timeout + this.settings.getRefreshIntervalMs();

		if (forceTimeout) {
			this.lastRequestTime = timeout;
			this.nextRequestTime = this.refreshDeadline;
		}
	}

	/**
	 * Private settings always allow a refresh. Otherwise, when closed or live, a connected session
	 * may refresh and a disconnected one only if open. In any other case the settings must be
	 * open.
	 */
	private boolean canRefreshNow() {
		boolean result = true;

		if (!this.settings.isPrivate()) {
			if (this.settings.isClosed() || session.isLive()) {
				if (!session.isConnected()) {
					result = this.settings.isOpen();
				}
			}
			else {
				result = this.settings.isOpen();
			}
		}

		return result;
	}

	@Override
	public final void pause() {
		// Only before the first load: sync now, or post a DeferredRefresh for later.
		if (!this.loaded) {
			if (canRefreshNow()) {
				startSync(true);
			}
			else {
				Runnable task = new DeferredRefresh(this.session);
				this.session.getScheduler().post(task);
			}
		}
	}

	@Override
	public final void resume() {
		startSync(false);
	}

	private void startSync(boolean forcePassive) {
		this.session.getEvents().setMode(2);

		long ts = 0L;

		// A passive sync starts at lastCheck, or at now minus the timeout when nothing was
		// restored. If there is no timeout (-1), it starts at 0.
		if (forcePassive) {
			long timeout = this.session.getTimeout();
			if (0L == this.state.lastCheck) {
				if (-1L != timeout) {
					ts = this.clock.getTime() - timeout;
				}
			}
			else {
				ts = this.state.lastCheck;
			}
		}
		else {
			long now = this.clock.getTime();
			// Four hours back, 14,400,000 ms. At now 20,000,000 this gives 5,600,000, lowered
			// further to latestExpireTime if that is older.
			long historyDeadline = now - 4 * 60 * 60 * 1000;
			ts = Math.min(historyDeadline, this.latestExpireTime);
		}
		boolean includeAll = session.getSessionData().isPrivate() || forcePassive;

		GetTicketsRequest request = new GetTicketsRequest(this.session, includeAll, ts);
		this.taskQueue.setTrackingExt(request, false, true);
	}

	@Override
	public final void sendTo(SyncState changes, boolean append) {
		boolean firstSync = !this.loaded;

		if (this.loaded) {
			// Prepare for merge
			session.prepare();

			// Handle invalidations first
			int size = this.tickets.size();
			for (int i=0; i<size; ++i) {
				SessionController ticket = (SessionController)this.tickets.elementAt(i);
				String key = ticket.getKey();
				if (com.briroto.android.hal.StringUtils.isBlank(key)) {
					continue;
				}

				long ticketExpire = ticket.getExpireTime();
				// Stops at the first ticket expiring before lastSync; tickets after it are left
				// untouched by this merge.
				if (ticketExpire < changes.lastSync) {
					break;
				}

				// Handle update
				SessionController mergeTicket = changes.itemsById.get(key);
				if (mergeTicket != null) {
					ticket.applyUpdate(mergeTicket, append, append);
					// Matched entries leave itemsById, so whatever remains afterwards is new.
					changes.itemsById.remove(key);
				}
				else {
					removeTicket(ticket);
					// removeTicket shifted the vector, so the same index is visited again with one
					// fewer element.
					--i;
					--size;
				}
			}

			// Handle new tickets now
			Enumeration<String> remainingKeys = changes.itemsById.keys();
			while (remainingKeys.hasMoreElements()) {
				String key = remainingKeys.nextElement();
				SessionController ticket = changes.itemsById.get(key);
				// Only new tickets that need an update are inserted and sent.
				if (ticket.needsUpdate()) {
					insertTicketInternal(ticket, true);
					this.ticketUpdater.sendUpdate(ticket, false);
				}
			}

			session.isTracking();
		}
		else {
			Enumeration<SessionController> pendingItems = this.state.pendingItems.elements();
			while (pendingItems.hasMoreElements()) {
				SessionController ticket = pendingItems.nextElement();
				// Restored pending tickets go in without events before the server items are
				// merged.
				insertTicketInternal(ticket, false);
			}

			// Merge any new items
			Enumeration<SessionController> loadedItems = changes.pendingItems.elements();
			while (loadedItems.hasMoreElements()) {
				SessionController ticket = loadedItems.nextElement();

				// Find local ticket first
				SessionController oldTicket = (SessionController)lookupTicket(ticket.getKey());
				// Merged by key, so a ticket already held is updated instead of duplicated.
				if (null == oldTicket) {
					insertTicketInternal(ticket, true);
				}
				else {
					oldTicket.applyUpdate(ticket, false, false);
				}

				if (ticket.isDirty()) {
					ticket.isSharing();
				}
			}

			// Set only after merging, so the inserts above notify only while fresh is set.
			this.loaded = true;
			this.fresh = false;
		}

		// Update current timeout
		if (changes.version > 0L) {
			setTimeouts(changes.version, true);
		}
		// Now that the list is loaded, this sorts it and stores the head's expiry.
		onFlush();

		if (firstSync) {
			com.briroto.android.api.AccountInfo accountInfo = session.getAccountController().getAccountInfo();
			// A profile image is loaded only with no token, no profile source, the flag key
			// present and a live connection.
			boolean needsImage = com.briroto.android.hal.StringUtils.isBlank(accountInfo.getToken()) && (accountInfo.getProfile().getSource() == null);
			if (needsImage && session.getConfig().getSettings().hasKey(com.briroto.android.hal.StringUtils.normalize("g.initProf"))) {
				Context appContext = session.getContext().getAppContext();
				com.briroto.android.hal.ConnectionInfo connectionInfo = new com.briroto.android.hal.AndroidConnectionInfo(appContext);
				if (connectionInfo.isConnected()) {
					new com.briroto.android.core.ImageLoader().setImage(session, connectionInfo.getHost(), null, connectionInfo.getCredentials());
				}
			}

			// Re-queue pending records of the leading dirty tickets
			ExpiryTracker state = this.state;
			com.briroto.android.hal.CopyableVector<com.facebook.ads.internal.j.Ticket> tickets = this.tickets;
			int size = tickets.size();
			for (int i=0; i<size; ++i) {
				SessionController ticket = (SessionController)tickets.elementAt(i);
				if (!ticket.isDirty()) {
					break;
				}

				com.briroto.android.common.ItemList<Ticketing> recordBook = ticket.getRecords();
				int recordBookSize = recordBook.count();
				for (int j=0; j<recordBookSize; ++j) {
					Ticketing tag = recordBook.get(j);
					if (2 == tag.getMode()) {
						tag.setLevel(8);
						state.session.getRequests().queueRecord(tag);
					}
				}
			}
			// Resetting syncedAt makes hasExpiredTicket rely on the ticket list alone.
			state.syncedAt = 0L;
			state.enabled = true;

			if (this.tickets.size() == 0) {
				this.settings.setEnabled(false);
			}

			this.session.getState().setMode(128);
		}
	}

	/**
	 * Accepts only a non-null ticket that has no key yet and is not already held; otherwise it
	 * returns false.
	 */
	@Override
	public final boolean isTracking(com.facebook.ads.internal.j.Ticket ticket) {
		if ((null == ticket) || !com.briroto.android.hal.StringUtils.isBlank(ticket.getKey()) || this.tickets.contains(ticket)) {
			return false;
		}

		String code = session.getCode();
		if (!com.briroto.android.hal.StringUtils.isBlank(code)) {
			com.briroto.android.common.ItemList<Ticketing> records = ticket.getRecords();
			int recordsSize = records.count();
			for (int j=0; j<recordsSize; ++j) {
				Ticketing record = records.get(j);
				record.setCode(code);
			}
		}

		// Set execution start time
		SessionController controller = (SessionController)ticket;
		long nowTime = clock.getTime();
		controller.setStartTime(nowTime);
		// Expiry is start plus controller.getDuration(): at start 1,000,000 and getDuration()
		// 3,600,000 it is 4,600,000.
		controller.setExpireTimes(nowTime + controller.getDuration(), true);
		controller.setState(2);
		insertTicketInternal(controller, true);

		Navigator navigation = session.getNavigation();
		navigation.setVisible(session.isPaused());

		TicketCreateRequest request = new TicketCreateRequest(session, controller);
		taskQueue.setTracking(request, true);
		// While paused, the create request is also queued with refreshIntervalMs.
		if (paused) {
			taskQueue.isTrackingLocationAt(request, this.refreshIntervalMs);
		}

		// Make sure tracking has been enabled
		this.settings.setEnabled(true);

		return true;
	}

	@Override
	public final void updateTicket(SessionController ticket, int req, com.briroto.android.hal.TableMap<Long, com.briroto.android.hal.TableMap<String, TicketEntry>> paired) {
		// Handle direct state
		int stateBefore = ticket.getState();
		// State is applied only when it differs from the current one.
		if (stateBefore != req) {
			ticket.applyState(req, null, null);
		}

		// Build update document
		com.briroto.android.common.Document update = new DataValue(1);
		long ticketId = ticket.getCreatedAt();
		String name = ticket.getMessage();
		if (!com.briroto.android.hal.StringUtils.isBlank(name)) {
			update.merge(ticketUpdater.loadByKey(ticketId, name));
		}

		com.facebook.ads.internal.j.Place destination = ticket.getDestination();
		if (null != destination) {
			update.merge(ticketUpdater.savePlace(ticketId, destination));
		}

		long eta = ticket.getStartTime();
		// An ETA of 0 means none and adds no time document.
		if (0L != eta) {
			update.merge(ticketUpdater.loadRange(ticketId, ticket.getEndTime(), eta));
		}

		com.briroto.android.api.Route route = ticket.getAlternateRoute();
		if (null != route) {
			update.merge(ticketUpdater.buildRouteDocument(ticketId, route));
		}

		com.briroto.android.api.TransportMode transport = ticket.getTransportMode();
		if (null != transport) {
			update.merge(ticketUpdater.buildTransportDocument(ticketId, transport));
		}

		// Handle all mappings
		Enumeration<Long> entries = paired.keys();
		while (entries.hasMoreElements()) {
			Long expectedTimestamp = entries.nextElement();

			// Handle map
			com.briroto.android.hal.TableMap<String, TicketEntry> map = paired.get(expectedTimestamp);
			Enumeration<String> attributes = map.keys();
			while (attributes.hasMoreElements()) {
				String attribute = attributes.nextElement();
				TicketEntry value = map.get(attribute);
				ticket.addEntry(new DataPoint(ticketId, value.getTime(), value.getName(), value.getValue()));

				// Visibility is sent along differently
				if ((0L == expectedTimestamp) && com.briroto.android.hal.StringUtils.equalsText(attribute, com.briroto.android.hal.StringUtils.normalize("visibility"))) {
					ticketUpdater.setVisibility(ticket, value.getValue());
				}
				else {
					update.merge(ticketUpdater.saveRange(ticketId, expectedTimestamp.longValue(), attribute, value.getValue()));
				}
			}
		}

		// Queue up update now
		if (update.length() > 0) {
			AppendDataRequest appendDataRequest = new AppendDataRequest(session, ticket.getKey(), update);
			taskQueue.setTracking(appendDataRequest, false);
		}

		// Handle ticket ownership
		if ((null != ticket.getNickname()) && (null != ticket.getAccount())) {
			TicketOwnershipRequest addOwnerRequest = new TicketOwnershipRequest(session, ticket, ticket.getNickname(), ticket.getAccount());
			taskQueue.setTracking(addOwnerRequest, true);
		}
		// Handle location updates
		else if (60000 >= ticket.getDuration()) {
			com.briroto.android.common.Copyable location = session.getNavigation().getController().getState();
			if ((null != location) && (settings.isEnabled())) {
				Locator locator = (Locator)location.copy();
				locator.setInterval(ticketId);
				com.briroto.android.hal.EnumList<com.briroto.android.common.Copyable> append = new com.briroto.android.hal.EnumList<com.briroto.android.common.Copyable>();
				append.addLast(locator);

				// Upload location now
				taskQueue.setTracking(new AppendLocationRequest(session, ticket, append), false);
				AccountController accounts = session.getAccountController();
				// With no accounts yet, the location is also used to add an invite.
				if (0 == accounts.getAccounts().count()) {
					accounts.addInvite(locator, true, true);
				}
			}
		}
		else {
			Navigator navigation = session.getNavigation();
			navigation.stopNavigation();
		}

		// Apply all records
		com.briroto.android.common.ItemList<Ticketing> records = ticket.getRecords();
		for (int j=0; j<records.count(); ++j) {
			Ticketing tag = records.get(j);
			ticketUpdater.applyRecord(ticket, tag);
		}

		// Re-indexed because the key may have been assigned since insertion.
		indexTicket(ticket);

		ticket.dispatch(session, 4, 1, ticket);
	}

	@Override
	public final void addTicket(SessionController ticket) {
		insertTicketInternal(ticket, true);
	}

	/**
	 * Order matters: the ticket is added and indexed by key and record ids, attached, and checked
	 * for arrival. The list is then flushed so it is sorted before listeners hear of it.
	 */
	private void insertTicketInternal(SessionController ticket, boolean notify) {
		// Add this and index it
		this.tickets.addElement(ticket);
		indexTicket(ticket);

		// Index all subrecords
		com.briroto.android.common.ItemList<Ticketing> records = ticket.getRecords();
		int recordCount = records.count();
		for (int j=0; j<recordCount; ++j) {
			Ticketing tag = records.get(j);
			indexTag(ticket, tag);
		}

		// Set owner
		ticket.attach(this.session, com.briroto.android.hal.StringUtils.identity(this));
		TicketEventHandler ticketHandler = this.ticketListener;
		ticket.setEventHandler(com.briroto.android.hal.StringUtils.identity(ticketHandler));
		ticketHandler.tryArrivalEvent(ticket);

		onFlush();

		// Dispatch event
		if (notify && (this.loaded || this.fresh)) {
			this.session.dispatch(this.session, 1, 131072, ticket);
		}
	}

	@Override
	public final void removeTicket(SessionController ticket) {
		// The handler sees the ticket before it is detached below.
		this.ticketListener.registerTicket(ticket);

		ticket.attach(null, null);
		this.tickets.removeElement(ticket);

		String key = ticket.getKey();
		if (null != key) {
			this.ticketsByKey.remove(key);
		}

		// Unindex all subrecords
		com.briroto.android.common.ItemList<Ticketing> records = ticket.getRecords();
		int recordCount = records.count();
		for (int j=0; j<recordCount; ++j) {
			unindexTag(records.get(j));
		}

		session.dispatch(session, 1, 262144, ticket);
	}

	@Override
	public final void cancelTicket(SessionController ticket) {
		// While the queue is paused, completion is deferred by key. close() completes these later,
		// skipping tickets that are gone or pending.
		if (this.taskQueue.isPaused()) {
			this.completedKeys.addElement(ticket.getKey());
			Logger.log(1, "[HistoryManager.completeTicket] Still uploading locations...");
		}
		else {
			this.ticketUpdater.completeTicket(ticket);
			Logger.log(1, "[HistoryManager.completeTicket] \"completed\" event was queued up");
		}
	}

	@Override
	public final void close() {
		int size = this.completedKeys.size();
		for (int i=0; i<size; ++i) {
			String key = this.completedKeys.elementAt(i);
			SessionController ticket = (SessionController)lookupTicket(key);
			if ((null != ticket) && !ticket.isPending()) {
				this.ticketUpdater.completeTicket(ticket);
			}
		}

		this.completedKeys.removeAllElements();
	}

	private void indexTicket(SessionController ticket) {
		String key = ticket.getKey();
		if (null != key) {
			this.ticketsByKey.put(key, ticket);
		}
	}

	private com.facebook.ads.internal.j.Ticket lookupTicket(String key) {
		return this.ticketsByKey.get(key);
	}

	/**
	 * Record ids map to their owning ticket; null ids are not indexed.
	 */
	private void indexTag(com.facebook.ads.internal.j.Ticket ticket, Ticketing tag) {
		String id = tag.getId();
		if (null != id) {
			this.ticketsById.put(id, ticket);
		}
	}

	private void unindexTag(Ticketing tag) {
		String id = tag.getId();
		if (null != id) {
			this.ticketsById.remove(id);
		}
	}

	/**
	 * Does nothing before the first load. Afterwards it sorts and stores the head's expire time,
	 * or 0 for an empty list.
	 */
	@Override
	public final void onFlush() {
		if (this.sortPending) {
			return;
		}

		// Postpone until loaded
		this.sortPending = this.loaded;
		if (!this.sortPending || (null == this.session)) {
			return;
		}

		if (this.sortPending) {
			this.sortPending = false;

			// Sort the tickets and remember the latest expire time
			Collections.sort(tickets, this.ticketComparator);
			long expirationAt = (tickets.size() > 0) ? tickets.elementAt(0).getExpireTime() : 0L;
			saveLatestExpireTime(expirationAt);
		}

		this.session.dispatch(this.session, 1, 1048576, null);
	}

	@Override
	public final void onPacketSent(com.facebook.ads.internal.j.Ticket ticket, Ticketing tag) {
		indexTag(ticket, tag);
	}

	@Override
	public final void onEntryRemoved(Ticketing tag) {
		unindexTag(tag);
	}

	private void saveLatestExpireTime(long time) {
		this.latestExpireTime = time;
		com.briroto.android.hal.KeyValueStore store = this.storage;
		String key = com.briroto.android.hal.StringUtils.normalize("latest_expire_time_v2");
		store.putLong(key, latestExpireTime);
	}

	private SessionStore ticketUpdater;
	private TicketEventHandler ticketListener;
	private BrirotoSession session;
	private SessionData settings;
	private ExpiryTracker state;
	private PollTimer clock;
	private Ticketer taskQueue;
	private com.briroto.android.hal.KeyValueStore storage;

	private boolean loaded;
	private com.briroto.android.hal.CopyableVector<com.facebook.ads.internal.j.Ticket> tickets;
	private com.briroto.android.hal.LookupTable<String, com.facebook.ads.internal.j.Ticket> ticketsByKey;
	private com.briroto.android.hal.LookupTable<String, com.facebook.ads.internal.j.Ticket> ticketsById;
	private long lastRequestTime;
	private long nextRequestTime;
	private long refreshDeadline;
	private long latestExpireTime;

	private com.briroto.android.hal.CopyableVector<String> completedKeys;

	private boolean fresh;
	private boolean paused;

	private int refreshIntervalMs;
	private int refreshMode;
	private static final int SHARING_MODE = 0;
	private static final int ARCHIVE_MODE = 1;

	private Comparator<com.facebook.ads.internal.j.Ticket> ticketComparator;
	private boolean sortPending;
}
