// Stands in for com.briroto.android.core.MutableImage, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface MutableImage extends com.briroto.android.api.Image, com.briroto.android.core.AvatarImage {
    String getUrl();
    /** The token an icon is fetched by is its URL. */
    default String getToken() { return getUrl(); }
    void setAuthorizer(com.briroto.android.core.Authorizer a0);
    void setToken(String a0);
}
