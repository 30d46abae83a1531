/*
 * Integer preference wrapper for BetaStateManager. accepts commits the value synchronously and
 * reports success, and onPublish re-reads the key, giving 0 when it is unset.
 */
package com.melralin;

final class IntStateValue extends FilteredLiveValue<Integer> {
	
	final BetaStateManager manager;
	final String key;
	final int defaultValue;
	
	IntStateValue(BetaStateManager m, Integer current, String k) {
		super(m, current);
		manager = m;
		key = k;
		defaultValue = 0;
	}

	@Override
	public final boolean accepts(Integer newValue) {
		return manager.prefs.edit().putInt(key, newValue).commit();
	}

	@Override
	protected final void onPublish() {
		publish(manager.prefs.getInt(key, defaultValue));
	}
}
