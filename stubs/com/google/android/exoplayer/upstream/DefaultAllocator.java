// Stands in for ExoPlayer (1.x) DefaultAllocator: hands out buffers of a fixed size.
package com.google.android.exoplayer.upstream;

public final class DefaultAllocator {
    final int individualAllocationSize;

    public DefaultAllocator(int individualAllocationSize) {
        this.individualAllocationSize = individualAllocationSize;
    }
}
