// SKELETON
package com.garraro.android.exoplayer.upstream;

public class DefaultAllocator {
}
