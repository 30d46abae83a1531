/* briroto-gen */
// Stands in for com.briroto.android.core.ImageSource, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface ImageSource extends com.briroto.android.api.Image, com.briroto.android.hal.CachedImage, com.briroto.android.core.AvatarImage {
    default byte[] getData() { return null; }
    String getUrl();
    default boolean isLoaded() { return false; }
}
