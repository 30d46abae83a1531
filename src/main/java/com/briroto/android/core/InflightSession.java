/*
 * Declares only method signatures: a RouteListener setter, attach and detach for a BrirotoSession,
 * and two flight-id checks.
 */
package com.briroto.android.core;

import com.briroto.android.common.Marker;

public interface InflightSession extends Marker {
    void setListener(RouteListener listener);

    void attach(BrirotoSession session);

    boolean isFlightTracked(String id);

    void detach();

    boolean matchesFlight(String first, String second);
}
