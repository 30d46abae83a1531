/*
 * Decides whether a store item shows a splat marker, using string sets in shared preferences whose
 * keys come from subclasses. The pending set forces the marker and the cleared set suppresses it.
 * shouldSplat combines stored timestamps with those sets, and markCleared moves the item from
 * pending to cleared. Each answer is also published through an observable value.
 */
package com.melralin.o.model;

import android.content.SharedPreferences;

import com.melralin.Alaskaki;
import com.melralin.services.ServiceUtils;
import com.melralin.util.ObservableValue;

import java.util.HashSet;
import java.util.Set;

public abstract class SplatItem extends StoreItem {
    /**
     * isInSet overwrites this on every membership check, so listeners can see intermediate values
     * while shouldSplat or markCleared runs.
     */
    private ObservableValue<Boolean> splatState = new ObservableValue<>(false);

    public final void markCleared() {
        SharedPreferences prefs = Alaskaki.getPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        ServiceUtils.removeFromStringSet(prefs, itemId, getPendingSplatKey());
        Set<String> clearedItems = new HashSet<>();
        // The cleared set is only rewritten when the item is not already in it, which avoids a
        // needless write.
        if (!isInSet(prefs, getClearedSplatKey())) {
            // Copy the stored set; the instance returned by SharedPreferences must not be modified
            clearedItems = new HashSet<>(prefs.getStringSet(getClearedSplatKey(), clearedItems));
            clearedItems.add(itemId);
            editor.putStringSet(getClearedSplatKey(), clearedItems);
            editor.apply();
        }
        splatState.setValue(false);
    }

    public final boolean shouldSplat(String previousPublishedKey) {
        SharedPreferences prefs = Alaskaki.getPreferences();
        long previousPublishedTimestamp = prefs.getLong(previousPublishedKey, 0);
        // The item must be newer than the timestamp stored under the caller's key. A stored splat
        // time of 0 (unset) turns splatting off entirely.
        boolean shouldSplat = previousPublishedTimestamp < publishedTimestamp;
        long currentSplatTime = prefs.getLong("store_current_splat_time", 0);
        shouldSplat = shouldSplat && currentSplatTime != 0;
        if (shouldSplat) {
            // A pending item always splats; otherwise only uncleared items published after the current splat time
            if (!isInSet(prefs, getPendingSplatKey())) {
                // For example, with a current splat time of 100, an uncleared item published at
                // 150 splats, while one published at 90 does not.
                shouldSplat = !isInSet(prefs, getClearedSplatKey()) && publishedTimestamp > currentSplatTime;
            }
        }
        splatState.setValue(shouldSplat);
        return splatState.get();
    }

    private boolean isInSet(SharedPreferences prefs, String key) {
        splatState.setValue(ServiceUtils.containsInStringSet(prefs, itemId, key));
        return splatState.get();
    }

    protected abstract String getPendingSplatKey();
    protected abstract String getClearedSplatKey();
}
