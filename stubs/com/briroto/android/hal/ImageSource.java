// Stands in for com.briroto.android.hal.ImageSource, a class of the location-sharing SDK that the first commit lacks:
// an avatar picture as the avatar tasks load, cache and upload it (its bytes, its length, whether it is decoded).
package com.briroto.android.hal;

public interface ImageSource extends ImageHolder, AvatarImage, com.briroto.android.common.Marker {
    byte[] getData();
}
