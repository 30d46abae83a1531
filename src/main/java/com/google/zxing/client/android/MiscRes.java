/*
 * Holds color resource ids as static final ints for drawing and layout code. Most copy R.color
 * fields, and four are fixed integer literals. Five blank finals get their values in the static
 * block when the class loads.
 */
package com.google.zxing.client.android;

/**
 * Color resource ids.
 */
public final class MiscRes {

	public static final int transparent = 							2131624554;
	public static final int white =									2131624559;

	
	/**
	 * These five are not constant variables because they are assigned in the static block, so they
	 * cannot appear as switch labels or annotation values.
	 */
	public static final int viewfinder_laser;
	public static final int viewfinder_mask;
	public static final int result_view;
	public static final int possible_result_points;
	public static final int result_points;
	public static final int status_text = R.color.status_text;
	public static final int result_minor_text = R.color.result_minor_text;
	public static final int encode_view = R.color.encode_view;
	public static final int result_text = R.color.result_text;
	public static final int top_actionbar_profile_background = 	R.color.top_actionbar_profile_background;
	public static final int top_actionbar_profile_edit_background = R.color.top_actionbar_profile_edit_background;
	public static final int top_actionbar_profile_edit_color = 	R.color.top_actionbar_profile_edit_color;
	public static final int top_actionbar_divider_line = 		R.color.top_actionbar_divider_line;
	public static final int header_action_bar_disabled_text_color = 2131624316;
	public static final int header_action_bar_profile_bottom_divider = 2131624317;
	
	public final static int contents_text = 					R.color.contents_text;
	
	
	static {
		viewfinder_laser = R.color.viewfinder_laser;
		viewfinder_mask = R.color.viewfinder_mask;
		result_view = R.color.result_view;
		possible_result_points = R.color.possible_result_points;
		result_points = R.color.result_points;
	}
}
