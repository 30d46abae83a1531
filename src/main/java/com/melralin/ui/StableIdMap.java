package com.melralin.ui;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the ids of items stable across updates, so a list view can keep the views of items
 * that are still present.
 * @param <K> the type of item this class will map by
 */
public final class StableIdMap<K> {
    private Map<K, Long> idsByKey = new HashMap<K, Long>();
    /**
     * The ids in the order of the last indexed list.
     */
    long[] stableIds = new long[0];

    /**
     * Updates the internal map based on a new set of items. The ids for items that previously
     * existed will remain the same, items that no longer exist anywhere will be tossed, and new
     * items will get Java hashCodes if they aren't already used by another item.
     * @param newSection the most current set of items to index.
     */
    public void updateIds(List<K> newSection) {
        // This map is built from scratch, so keys that are absent from the new list lose their
        // ids.
        Map<K, Long> incredibleShrinkingMap = new HashMap<K, Long>();
        int size = newSection.size();
        long[] newIds = new long[newSection.size()];
        for (int i = 0; i < size; i++) {
            K element = newSection.get(i);
            Long stableId = idsByKey.get(element);
            // A key from the previous map keeps its id, even when it is repeated. A new key
            // repeated in one list gets a separate id at each position.
            if (stableId == null) {
                stableId = (long) element.hashCode();
                // The search starts at the hashCode and steps up by one past every id in use. If 7
                // and 8 are taken, a hash of 7 gives 8.
                while (idsByKey.containsValue(stableId) || incredibleShrinkingMap.containsValue(stableId)) {
                    stableId++;
                }
            }
            newIds[i] = stableId;
            incredibleShrinkingMap.put(element, stableId);
        }
        idsByKey = incredibleShrinkingMap;
        stableIds = newIds;
    }
}
