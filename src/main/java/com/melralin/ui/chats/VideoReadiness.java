/*
 * Readiness flag that VideoAdResumer reads from its fragment before any visibility check.
 */
package com.melralin.ui.chats;

public interface VideoReadiness {
    boolean isReady();
}
