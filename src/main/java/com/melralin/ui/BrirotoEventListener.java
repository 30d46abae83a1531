/*
 * Callbacks for an error code with its message, a ready link with its text, and a refresh request.
 */
package com.melralin.ui;

public interface BrirotoEventListener {
    void onError(int code, String message);

    void onLinkReady(String link, String text);

    void refresh();
}
