/*
 * Receives a pin lookup outcome; getCookie ties each reply to the callback that requested it.
 */
package com.melralin.util.directory;

import java.util.HashMap;

public interface PinLookupCallback {

    public abstract void onPinsResult(final boolean success,
            final HashMap<Long, String> pins);

    public abstract String getCookie();
}
