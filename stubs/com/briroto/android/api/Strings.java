// Stands in for com.briroto.android.api.Strings, the SDK's table of notification string ids that the first
// commit lacks; each id is the app resource of that name.
package com.briroto.android.api;

import com.melralin.R;

public interface Strings {
    int arrived_at_destination = R.string.arrived_at_destination;
    int briroto_was_received = R.string.briroto_was_received;
    int click_to_expire = R.string.click_to_expire;
    int click_to_view = R.string.click_to_view;
    int group_invitation_was_received = R.string.group_invitation_was_received;
    int low_battey_warning = R.string.low_battey_warning;
    int no_network_connection = R.string.no_network_connection;
    int remaining_details = R.string.remaining_details;
    int remaining_title = R.string.remaining_title;
    int reply_with_a_briroto = R.string.reply_with_a_briroto;
    int request_was_received = R.string.request_was_received;
}
