/*
 * Lifecycle delegate that adds saving state into a Bundle and a low-memory notification.
 */
package com.google.android.gms.maps.internal;

import android.os.Bundle;

import com.google.android.gms.lifecycle.LifecycleDelegate;

public interface MapCreatorDelegate extends LifecycleDelegate {
    void onSaveInstanceState(Bundle outState);

    void onLowMemory();
}
