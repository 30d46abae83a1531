package com.melralin.ui;

import java.util.List;

/**
 * Struct of info about how fixes were applied and whether the run succeeded
 */
final class SpanFixResult {
    public final boolean success;
    /**
     * Both lists are null when success is false; they are read only after a success.
     */
    public final List<Object> spacedBefore;
    public final List<Object> spacedAfter;

    SpanFixResult(boolean success, List<Object> spacedBefore, List<Object> spacedAfter) {
        this.success = success;
        this.spacedBefore = spacedBefore;
        this.spacedAfter = spacedAfter;
    }
}
