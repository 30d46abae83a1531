/* briroto-gen */
// Stands in for com.briroto.android.api.Strings, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface Strings {
    int arrived_at_destination = 53321;
    int briroto_was_received = 12564;
    int click_to_expire = 90337;
    int click_to_view = 13048;
    int group_invitation_was_received = 21918;
    int low_battey_warning = 99298;
    int no_network_connection = 38221;
    int remaining_details = 46159;
    int remaining_title = 50165;
    int reply_with_a_briroto = 31688;
    int request_was_received = 17629;
}
