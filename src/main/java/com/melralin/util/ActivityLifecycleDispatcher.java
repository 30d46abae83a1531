package com.melralin.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import com.melralin.AppLog;

/**
 * Forwards activity lifecycle callbacks to the registered listeners, starting with the
 * most recently registered one.
 */
public final class ActivityLifecycleDispatcher implements
		 com.melralin.ui.lifecycle.LifecycleRegistry, com.melralin.ui.lifecycle.LifecycleCallbacks {

	/**
	 * Keeps track of the registered listeners registered with this object.
	 */
	public final ArrayList<com.melralin.ui.lifecycle.LifecycleCallbacks> listeners = new ArrayList<com.melralin.ui.lifecycle.LifecycleCallbacks>();

	/**
	 * Adds a callback object to the queue that is waiting to be called when certain lifecycle
	 * callback events occur.
	 * 
	 * @param listener
	 *            The lifecycle callback to add.
	 */
	@Override
	public final void addListener2(com.melralin.ui.lifecycle.LifecycleCallbacks listener) {
		// A null listener is ignored with a warning. A duplicate is ignored too, so each listener
		// gets every event once.
		if (listener != null) {
			// Only add it if it is not already there.
			if (!listeners.contains(listener)) {
				listeners.add(listener);
				AppLog.logDebug("addLifeCycleListener: "
						+ "mListeners.size=" + listeners.size()); //$NON-NLS-1$ //$NON-NLS-2$

			}
		} else {
			AppLog.logWarning("addLifeCycleListener: ignoring null listener"); //$NON-NLS-1$
		}
	}

	/**
	 * Removes the lifecycle callback object from the list so that it will no longer be called.
	 * 
	 * @param listener
	 *            The lifecycle callback object to remove.
	 */
	@Override
	public final void removeListener(com.melralin.ui.lifecycle.LifecycleCallbacks listener) {
		// Removing a listener that is not registered changes nothing.
		listeners.remove(listener);
	}

	@Override
	public final void onStart(Activity a) {
		// Walking from the last index down means a listener can remove itself during its callback
		// without skipping the ones still due. A listener added during a dispatch is not called
		// until the next event. Each listener's exception is logged, and the remaining listeners
		// still run.
		int counter = listeners.size() - 1;
		while (counter >= 0) {
			try {
				listeners.get(counter).onStart(a);
			} catch (Exception e) {
				AppLog.logWarning(e, "onActivityCreated: caught failure from listener"); //$NON-NLS-1$
			}
			counter--;
		}
	}

	@Override
	public final void onDestroy(Activity a) {
		// Same newest-first walk, with the same per-listener failure handling, as onStart.
		int counter = listeners.size() - 1;
		while (counter >= 0) {
			try {
				listeners.get(counter).onDestroy(a);
			} catch (Exception e) {
				AppLog.logWarning(e, "onActivityDestroyed: caught failure from listener"); //$NON-NLS-1$
			}
			counter--;
		}
	}

	@Override
	public final void onStop(Activity a) {
		int counter = listeners.size() - 1;
		while (counter >= 0) {
			try {
				listeners.get(counter).onStop(a);
			} catch (Exception e) {
				AppLog.logWarning(e, "onActivityFinished: caught failure from listener"); //$NON-NLS-1$
			}
			counter--;
		}
	}

	@Override
	public final void onResume(Activity a) {
		int counter = listeners.size() - 1;
		while (counter >= 0) {
			try {
				listeners.get(counter).onResume(a);
			} catch (Exception e) {
				AppLog.logWarning(e, "onActivityPaused: caught failure from listener"); //$NON-NLS-1$
			}
			counter--;
		}
	}

	@Override
	public final void onActivityResult(Activity a, int requestCode, int resultCode, Intent data) {
		int counter = listeners.size() - 1;
		while (counter >= 0) {
			try {
				listeners.get(counter).onActivityResult(a, requestCode, resultCode, data);
			} catch (Exception e) {
				AppLog.logWarning(e, "onActivityResult: caught failure from listener"); //$NON-NLS-1$
			}
			counter--;
		}
	}

	@Override
	public final void onPause(Activity a) {
		int counter = listeners.size() - 1;
		while (counter >= 0) {
			try {
				listeners.get(counter).onPause(a);
			} catch (Exception e) {
				AppLog.logWarning(e, "onActivityResumed: caught failure from listener"); //$NON-NLS-1$
			}
			counter--;
		}
	}

	@Override
	public final void onRestart(Activity a) {
		int counter = listeners.size() - 1;
		while (counter >= 0) {
			try {
				listeners.get(counter).onRestart(a);
			} catch (Exception e) {
				AppLog.logWarning(e, "onActivityStarted: caught failure from listener"); //$NON-NLS-1$
			}
			counter--;
		}
	}

	@Override
	public final void onUserLeaveHint(Activity a) {
		int counter = listeners.size() - 1;
		while (counter >= 0) {
			try {
				listeners.get(counter).onUserLeaveHint(a);
			} catch (Exception e) {
				AppLog.logWarning(e, "onActivityStopped: caught failure from listener"); //$NON-NLS-1$
			}
			counter--;
		}
	}

	@Override
	public final void onCreate(Activity a, Bundle savedInstanceState) {
		int counter = listeners.size() - 1;
		while (counter >= 0) {
			try {
				listeners.get(counter).onCreate(a, savedInstanceState);
			} catch (Exception e) {
				AppLog.logWarning(e, "onRestoreInstanceState: caught failure from listener"); //$NON-NLS-1$
			}
			counter--;
		}
	}

	@Override
	public final void onSaveInstanceState(Activity a, Bundle outState) {
		int counter = listeners.size() - 1;
		while (counter >= 0) {
			try {
				listeners.get(counter).onSaveInstanceState(a, outState);
			} catch (Exception e) {
				AppLog.logWarning(e, "onSaveInstanceState: caught failure from listener"); //$NON-NLS-1$
			}
			counter--;
		}
	}
}
