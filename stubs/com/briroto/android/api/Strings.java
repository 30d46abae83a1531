/* briroto-gen */
// Stands in for com.briroto.android.api.Strings, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface Strings {
    int arrived_at_destination = 6414;
    int briroto_was_received = 54945;
    int click_to_expire = 95294;
    int click_to_view = 85640;
    int group_invitation_was_received = 80686;
    int low_battey_warning = 74910;
    int no_network_connection = 49354;
    int remaining_details = 23659;
    int remaining_title = 6190;
    int reply_with_a_briroto = 6178;
    int request_was_received = 58677;
}
