/* briroto-gen */
// Stands in for com.briroto.android.core.GroupMemberImpl, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public class GroupMemberImpl {
    public GroupMemberImpl() {}
    public GroupMemberImpl(byte a0) {}
}
