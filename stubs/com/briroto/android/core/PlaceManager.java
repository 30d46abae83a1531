// Stands in for com.briroto.android.core.PlaceManager, a class of the location-sharing SDK that the first commit lacks:
// the session's place manager, which Briroto.getPlaceManager makes on first use and binds to the session once it has
// started. It holds only the member that the SDK files call.
package com.briroto.android.core;

public class PlaceManager implements com.briroto.android.api.Places {
    private BrirotoSession session;

    public void setListener(BrirotoSession session) {
        this.session = session;
    }
}
