package com.garrobex.ids;

/**
 * The user's authentication state as IDS knows it. Every change after the first is announced to
 * the notifiers registered for IDS_IDENTITY_CHANGE_NOTIFY.
 */
public final class UserAuthState {

	public enum AuthState {
		NO_USER_ACC, NOT_AUTHENTICATED, AUTHENTICATED, NO_LONGER_VALID
	}

	private static AuthState state = AuthState.NO_USER_ACC;

	private UserAuthState() {
	}

	public static synchronized AuthState getState() {
		return state;
	}

	/** Sets the state at start-up, without notifying. */
	static synchronized void initState(AuthState newState) {
		state = newState;
	}

	static void setState(AuthState newState) {
		boolean changed;
		synchronized (UserAuthState.class) {
			changed = state != newState;
			state = newState;
		}
		if (changed) {
			Ln.i("UserAuthState - auth state is now %s", newState);
			NotificationManager.notifyAll(IDS.IDS_IDENTITY_CHANGE_NOTIFY, newState.ordinal());
		}
	}

	static void setAuthState(AuthState newState) {
		setState(newState);
	}
}
