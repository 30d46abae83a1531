package com.melralin.ui.activities;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives each category one theme and keeps it for later calls. New categories take successive
 * themes through next().
 */
public final class CategoryResolver {
    private final Map<String, ActivityTheme> cache = new HashMap<>();

    private ActivityTheme lastType;

    public final ActivityTheme resolve(String category) {
        // Reuse the theme already given to this category
        ActivityTheme theme;
        if (this.cache.containsKey(category)) {
            theme = this.cache.get(category);
        } else {
            // Take the current theme and advance to the next one
            if (this.lastType == null) {
                // Only the first new category picks its start from the hash, and the index always
                // falls below INCOMING's ordinal. Example: hashCode -7 with ordinal 5 gives -7 % 5
                // = -2, and abs gives 2.
                int index = Math.abs(category.hashCode() % ActivityTheme.INCOMING.ordinal());

                // Safe-guard possible array out-of-bound exceptions
                if (index < ActivityTheme.values().length) {
                    this.lastType = ActivityTheme.values()[index];
                } else {
                    this.lastType = ActivityTheme.MPC_0;
                }
            }

            theme = this.lastType;
            this.lastType = theme.next();

            this.cache.put(category, theme);
        }

        return theme;
    }
}
