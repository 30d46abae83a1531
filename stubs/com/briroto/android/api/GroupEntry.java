// Stands in for com.briroto.android.api.GroupEntry, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface GroupEntry {
    com.briroto.android.api.InviteHandle getInvite();
}
