/*
 * Long preference wrapper for BetaStateManager. accepts commits the value synchronously and
 * reports success, and onPublish re-reads the key, giving 0 when it is unset.
 */
package com.melralin;

final class LongStateValue extends FilteredLiveValue<Long> {
	
	final BetaStateManager manager;
	final String key;
	final long defaultValue;
	
	LongStateValue(BetaStateManager m, Long current, String k) {
		super(m, current);
		manager = m;
		key = k;
		defaultValue = 0;
	}

	@Override
	public final boolean accepts(Long newValue) {
		return manager.prefs.edit().putLong(key, newValue).commit();
	}

	@Override
	protected final void onPublish() {
		publish(manager.prefs.getLong(key, defaultValue));
	}
}
