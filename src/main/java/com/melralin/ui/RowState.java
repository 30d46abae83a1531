/*
 * Per-view bind and fade record: a start time of -1 means idle, and an id of -1 with no item means
 * unbound.
 */
package com.melralin.ui;

public final class RowState {
    long startTime;
    Object item;
    long itemId;

    public RowState() {
        this.startTime = -1L;
        this.item = null;
        this.itemId = -1L;
    }

    public final boolean isAnimating() {
        return this.startTime != -1L;
    }
}
