/*
 * Base tracker that takes settings, an enabled flag, a session listener, and stops.
 */
package com.briroto.android.core;

import com.briroto.android.api.BaseTracker;

public interface Tracker extends BaseTracker
{
    void setSettings(TrackerSettings settings);

    void setEnabled(boolean enabled);

    void setListener(BrirotoSession listener);

    void stop();
}
