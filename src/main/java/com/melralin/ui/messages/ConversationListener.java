package com.melralin.ui.messages;

/**
 * Told about a large message's text together with the path of the file that holds all of it.
 */
public interface ConversationListener {
    void onTextLoaded(String text, String path);
}
