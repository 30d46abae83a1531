// Stands in for the renamed ExoPlayer (1.x) ExtractorSampleSource: samples of a media file.
package com.garraro.android.exoplayer.extractor;

import android.net.Uri;

import com.garraro.android.exoplayer.SampleSource;
import com.garraro.android.exoplayer.upstream.DefaultAllocator;
import com.garraro.android.exoplayer.upstream.DefaultUriDataSource;

public final class ExtractorSampleSource implements SampleSource {
    final Uri uri;

    public ExtractorSampleSource(Uri uri, DefaultUriDataSource dataSource, DefaultAllocator allocator,
            int requestedBufferSize) {
        this.uri = uri;
    }
}
