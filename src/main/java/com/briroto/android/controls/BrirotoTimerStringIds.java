/*
 * Holds resource id constants with package byte 0x7F and type byte 0x09. Their consecutive entries
 * run from 0x0AB8 to 0x0AC1, one per name, in alphabetical order.
 */
package com.briroto.android.controls;

public final class BrirotoTimerStringIds
{
	/**
	 * String resource ids.
	 */
    public static final int briroto_time_picker_button          	= 0x7F090AB8;
    public static final int briroto_time_picker_expires_at          = 0x7F090AB9;
    public static final int briroto_time_picker_no_expire_time      = 0x7F090ABA;
    public static final int briroto_timer_check_in                    = 0x7F090ABB;
    public static final int briroto_timer_expire_now                    = 0x7F090ABC;
    /**
     * Singular and plural forms get separate ids: hour is 0x0ABD and hours is 0x0ABE.
     */
    public static final int briroto_timer_hour          			= 0x7F090ABD;
    public static final int briroto_timer_hours          			= 0x7F090ABE;
    public static final int briroto_timer_minute          			= 0x7F090ABF;
    public static final int briroto_timer_minutes          			= 0x7F090AC0;
    public static final int briroto_timer_slide_to_set          	= 0x7F090AC1;
}
