package com.briroto.android.notify;

import android.app.Service;

import com.briroto.android.api.Session;

/**
 * Base interface for all notification handlers, to attach/detach from the
 * right event sources.
 */
public interface NotificationHandler
{
    /**
     * Called to attach to the provided briroto and service instances
     * @param service Reference back to the parent service (used as Context and
     *                for NotificationManager, among other things)
     * @param briroto Briroto object to save and track event with
     */
    void attach(Service service, Session briroto);

    /**
     * Called to release the briroto object, remove event handlers
     */
    void detach();

    // briroto-gen: members that the SDK files call on this type (added; the first commit lacked them)
    default void stop() {  }
    // briroto-gen end
}
