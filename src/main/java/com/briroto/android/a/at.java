/*
 * Int constants referred to by name, fifteen in all. Their values rise by one in declaration
 * order, from arrived_at_destination (2131298948) to request_was_received (2131298962), so a new
 * entry needs a value not already taken here.
 */
package com.briroto.android.a;

public final class at {
    public static final int arrived_at_destination = 2131298948;
    public static final int click_to_expire = 2131298949;
    public static final int click_to_reply = 2131298950;
    public static final int click_to_view = 2131298951;
    public static final int briroto_was_received = 2131298952;
    public static final int group_invitation_was_received = 2131298953;
    public static final int low_battey_warning = 2131298954;
    public static final int no_active_glympses = 2131298955;
    public static final int no_network_connection = 2131298956;
    public static final int rate_limited = 2131298957;
    public static final int remaining_details = 2131298958;
    public static final int remaining_title = 2131298959;
    public static final int remaining_title_briroto = 2131298960;
    public static final int reply_with_a_briroto = 2131298961;
    public static final int request_was_received = 2131298962;
}
