// SKELETON
package com.garraro.android.exoplayer.extractor;

public class ExtractorSampleSource {
}
