// Stands in for com.briroto.android.api.Listener, a class of the location-sharing SDK that the first commit lacks;
// it is the SDK's event listener, BrirotoEvent, under the name the ticket and user files use.
package com.briroto.android.api;

public interface Listener extends com.facebook.ads.internal.j.BrirotoEvent {
}
