/* briroto-gen */
// Stands in for com.facebook.ads.internal.j.BrirotoEvent, a class of the location-sharing SDK that the first commit lacks;
// it is the SDK's event listener, com.briroto.android.api.Listener, under the name its files use.
package com.facebook.ads.internal.j;

public interface BrirotoEvent extends com.briroto.android.api.Listener {
}
