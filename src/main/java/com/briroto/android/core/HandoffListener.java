/*
 * Takes a session, reports a URL and runs an execute step.
 */
package com.briroto.android.core;

import com.briroto.android.common.Marker;

interface HandoffListener extends Marker {
    void setSession(BrirotoSession session);
    String getUrl();
    void execute();
}
