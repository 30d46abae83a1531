package com.briroto.android.core;

/**
 * Runs an empty sync through the history manager, skipped once the session is detached.
 */
final class DeferredRefresh implements Runnable {
	public DeferredRefresh(BrirotoSession value) {
		this.session = value;
	}

	@Override
	public final void run() {
		if (this.session.isAttached()) {
			SyncState changes = new SyncState();
			TicketHistory tickets = this.session.getHistoryManager();
			tickets.sendTo(changes, false);
			this.session.getState().finish();
		}
	}

	private BrirotoSession session;
}
