/*
 * Preference wrapper for BetaStateManager holding a string set. accepts commits the set
 * synchronously and reports success, and onPublish re-reads the key, falling back to the default
 * set.
 */
package com.melralin;

import java.util.Set;

final class StringSetStateValue extends FilteredLiveValue<Set<String>> {

	final BetaStateManager manager;
	final String key;
	final Set<String> defaultValue;
	
	StringSetStateValue(BetaStateManager m, Set<String> current, String k, Set<String> d) {
		super(m, current);
		manager = m;
		key = k;
		defaultValue = d;
	}

	@Override
	public final boolean accepts(Set<String> newValue) {		
		return manager.prefs.edit().putStringSet(key, newValue).commit();
	}

	@Override
	protected final void onPublish() {
		publish(manager.prefs.getStringSet(key, defaultValue));
	}
}
