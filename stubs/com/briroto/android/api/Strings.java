/* briroto-gen */
// Stands in for com.briroto.android.api.Strings, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface Strings {
    Object arrived_at_destination = null;
    Object briroto_was_received = null;
    Object click_to_expire = null;
    Object click_to_view = null;
    Object group_invitation_was_received = null;
    Object low_battey_warning = null;
    Object no_network_connection = null;
    Object remaining_details = null;
    Object remaining_title = null;
    Object reply_with_a_briroto = null;
    Object request_was_received = null;
}
