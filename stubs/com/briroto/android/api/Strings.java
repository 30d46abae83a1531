/* briroto-gen */
// Stands in for com.briroto.android.api.Strings, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface Strings {
    int arrived_at_destination = 72603;
    int briroto_was_received = 86542;
    int click_to_expire = 76851;
    int click_to_view = 46482;
    int group_invitation_was_received = 35991;
    int low_battey_warning = 64837;
    int no_network_connection = 99216;
    int remaining_details = 18869;
    int remaining_title = 78244;
    int reply_with_a_briroto = 74420;
    int request_was_received = 11702;
}
