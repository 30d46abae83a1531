// Part of the in-process stand-in for the location-sharing SDK: a user's avatar, the image the app
// set (a.v). a() is 1 once an image is set, c() the image.
package com.briroto.android.c;

final class Avatar extends ListenerSet implements com.briroto.android.a.v {
    com.briroto.android.b.e_2 image;
    String url;

    @Override public int a() { return image != null ? 1 : 0; }
    @Override public String b() { return url; }
    @Override public com.briroto.android.b.e_2 c() { return image; }
    /** Loaded: an image is held. */
    @Override public boolean d() { return image != null; }
    /** Nothing is fetched in-process, so an avatar is never waiting for one. */
    @Override public boolean e() { return false; }
}
