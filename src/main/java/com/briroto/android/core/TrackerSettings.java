/*
 * Tracker settings tied to a session listener, with verbosity, enable-all, disable-all and reset.
 */
package com.briroto.android.core;

import com.briroto.android.api.BaseTrackerSettings;

public interface TrackerSettings extends BaseTrackerSettings
{
    void setListener(BrirotoSession listener);

    void setVerbose(boolean verbose);

    void enableAll();

    void disableAll();

    void reset();
}
