/* briroto-gen */
// Stands in for com.briroto.android.api.Strings, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface Strings {
    int arrived_at_destination = 8965;
    int briroto_was_received = 62654;
    int click_to_expire = 15769;
    int click_to_view = 69475;
    int group_invitation_was_received = 100565;
    int low_battey_warning = 76852;
    int no_network_connection = 37947;
    int remaining_details = 45736;
    int remaining_title = 36948;
    int reply_with_a_briroto = 68673;
    int request_was_received = 48276;
}
