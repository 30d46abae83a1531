// Stands in for the renamed ExoPlayer (1.x) DefaultLoadControl: shares the buffer allocator.
package com.garraro.android.exoplayer;

import com.garraro.android.exoplayer.upstream.DefaultAllocator;

public final class DefaultLoadControl {
    final DefaultAllocator allocator;

    public DefaultLoadControl(DefaultAllocator allocator) {
        this.allocator = allocator;
    }
}
