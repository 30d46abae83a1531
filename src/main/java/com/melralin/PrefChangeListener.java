/*
 * Passes every preference change to the matching cached value in BetaStateManager, which re-reads
 * and republishes it. Keys that were never cached are ignored.
 */
package com.melralin;

import android.content.SharedPreferences;

final class PrefChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
	
	final BetaStateManager manager;
	
	PrefChangeListener(BetaStateManager m) {
		manager = m;
	}

	public final void onSharedPreferenceChanged(SharedPreferences sp, String key) {
		FilteredLiveValue<?> value = manager.cache.get(key);
		if (value != null) {
			value.onPublish();
		}
	}
}
