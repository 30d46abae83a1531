/* briroto-gen */
// Stands in for com.briroto.android.api.Strings, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface Strings {
    int arrived_at_destination = 3286;
    int briroto_was_received = 74769;
    int click_to_expire = 91728;
    int click_to_view = 84870;
    int group_invitation_was_received = 99258;
    int low_battey_warning = 89032;
    int no_network_connection = 53801;
    int remaining_details = 72864;
    int remaining_title = 78412;
    int reply_with_a_briroto = 10180;
    int request_was_received = 67567;
}
