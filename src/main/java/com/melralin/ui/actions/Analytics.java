/*
 * Base for load-state actions, tagging a PayloadAction with a LoadActionType; the byte argument is
 * ignored.
 */
package com.melralin.ui.actions;

import com.melralin.ui.store.PayloadAction;

public class Analytics extends PayloadAction<LoadActionType> {
    Analytics(LoadActionType type, byte b) {
        this(type);
    }

    private Analytics(LoadActionType type) {
        super(type);
    }
}
