package com.briroto.android.core;

import java.util.Enumeration;

/**
 * Holds the handoff handlers by key and switches the single active one, notifying listeners on
 * each change.
 */
final class HandoffManager implements Tracker {
	public HandoffManager() {
		this.listeners = new CommonSink(com.briroto.android.hal.StringUtils.normalize("Handoff"));
		this.handlers = new com.briroto.android.hal.LookupTable<String, TrackerSettings>();

		// Handlers are keyed by getKey(), so a repeated key would replace the earlier handler.
		TrackerSettings serviceHandoff = new HandoffService();
		handlers.put(serviceHandoff.getKey(), serviceHandoff);

		TrackerSettings providerHandoff = new HandoffProvider();
		handlers.put(providerHandoff.getKey(), providerHandoff);

		TrackerSettings ticketLabelProvider = new TicketLabelProvider();
		handlers.put(ticketLabelProvider.getKey(), ticketLabelProvider);
	}

	@Override
	public final com.briroto.android.api.Settings getSettings() {
		return this.activeHandler;
	}

	@Override
	public final void setListener(BrirotoSession input) {
		this.session = input;

		Enumeration<String> keys = this.handlers.keys();
		while (keys.hasMoreElements()) {
			String key = keys.nextElement();
			TrackerSettings handler = this.handlers.get(key);
			handler.setListener(this.session);
		}
	}

	/**
	 * Calls enableAll() on every handler, undoing disableAll() from setSettings, and only then
	 * drops the session.
	 */
	@Override
	public final void stop() {
		Enumeration<String> keys = this.handlers.keys();
		while (keys.hasMoreElements()) {
			String key = keys.nextElement();
			TrackerSettings handler = this.handlers.get(key);
			handler.enableAll();
		}

		this.session = null;
	}

	/**
	 * Does nothing while no handler is active.
	 */
	@Override
	public final void setEnabled(boolean flag) {
		if (null != this.activeHandler) {
			this.activeHandler.setVerbose(flag);
		}
	}

	/**
	 * Passing the current handler again is a no-op. The old handler is reset only if it is active,
	 * and disableAll() is called on the new one only if it is active.
	 */
	@Override
	public final void setSettings(TrackerSettings handler) {
		if (handler != this.activeHandler) {
			if ((null != this.activeHandler) && this.activeHandler.isActive()) {
				this.activeHandler.reset();
			}

			if ((null != handler) && (true == handler.isActive())) {
				handler.disableAll();
			}

			this.activeHandler = handler;
			// Event 12 carries flags 1 when a handler was set and 4 when it was cleared to null.
			int type = (this.activeHandler != null) ? 1 : 4;
			dispatch(this.session, 12, type, this.activeHandler);
		}
	}

	/** The handlers report to the session, so the tracker's event source is the session's event channel. */
	@Override
	public final com.briroto.android.api.EventSource getEventSource() {
		return this.session.getEvents();
	}

	/** The tracker's service is its active handler; there is none until setSettings. */
	@Override
	public final Object getService() {
		return this.activeHandler;
	}

	@Override
	public final boolean addListener(com.facebook.ads.internal.j.BrirotoEvent listener) {
		return this.listeners.addListener(listener);
	}

	@Override
	public final boolean removeListener(com.facebook.ads.internal.j.BrirotoEvent listener) {
		return this.listeners.removeListener(listener);
	}

	@Override
	public final com.briroto.android.common.ItemList<com.facebook.ads.internal.j.BrirotoEvent> getListeners() {
		return this.listeners.listeners;
	}

	@Override
	public final void dispatch(com.briroto.android.api.Session session, int type, int flags, Object obj) {
		this.listeners.eventsOccurred(com.briroto.android.hal.StringUtils.identity(this), session, type, flags, obj);
	}

	@Override
	public final void dispatchDelayed(long delay, Object obj) {
		this.listeners.putValue(delay, obj);
	}

	private com.briroto.android.hal.LookupTable<String, TrackerSettings> handlers;
	private CommonSink listeners;
	private BrirotoSession session;
	private TrackerSettings activeHandler;
}
