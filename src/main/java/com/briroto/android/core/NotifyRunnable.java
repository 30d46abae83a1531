/*
 * Holds a callback and a document so that a later run() passes that document to the callback's
 * onResult.
 */
package com.briroto.android.core;

import com.briroto.android.common.Document;

/**
 * Provides the means to issue a callback.
 */
final class NotifyRunnable implements Runnable {
    private ParseCallbacks target;
    private Document payload;

    public NotifyRunnable(ParseCallbacks caller, Document options) {
        target = caller;
        payload = options;
    }

    @Override
    public final void run() {
        target.onResult(payload);
    }
}
