// Stands in for com.briroto.android.api.GroupHandle, a class of the location-sharing SDK that the first commit lacks:
// a group as the api names it (its id and kind); MemberGroup, that the groups implement, gives both.
package com.briroto.android.api;

public interface GroupHandle {
    String getId();
    int getKind();
}
