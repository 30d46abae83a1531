/*
 * Boolean preference wrapper for BetaStateManager. accepts commits the new value synchronously and
 * returns whether it was saved, and onPublish re-reads the key with the stored default.
 */
package com.melralin;

final class BooleanStateValue extends FilteredLiveValue<Boolean> {
	
	final BetaStateManager manager;
	final String key;
	final boolean defaultValue;
	
	BooleanStateValue(BetaStateManager m, Boolean current, String k, boolean d) {
		super(m, current);
		manager = m;
		key = k;
		defaultValue = d;
	}

	@Override
	public final boolean accepts(Boolean newValue) {
		return manager.prefs.edit().putBoolean(key, newValue).commit();
	}

	@Override
	protected final void onPublish() {
		publish(manager.prefs.getBoolean(key, defaultValue));
	}	
}
