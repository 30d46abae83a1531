/* briroto-gen */
// Stands in for com.briroto.android.api.Strings, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface Strings {
    int arrived_at_destination = 73718;
    int briroto_was_received = 58255;
    int click_to_expire = 59513;
    int click_to_view = 79936;
    int group_invitation_was_received = 51780;
    int low_battey_warning = 12279;
    int no_network_connection = 24864;
    int remaining_details = 21623;
    int remaining_title = 44655;
    int reply_with_a_briroto = 71065;
    int request_was_received = 100930;
}
