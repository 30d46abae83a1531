// SKELETON
package com.garraro.android.exoplayer.util;

public class ManifestFetcher<T0> {
}
