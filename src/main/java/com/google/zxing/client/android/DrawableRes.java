/*
 * Collects drawable resource ids as static final int fields for other code to reference. Most copy
 * R.drawable entries through direct initializers. Two are fixed integer literals, and two more
 * literals are assigned in the static block.
 */
package com.google.zxing.client.android;

/**
 * Drawable resource ids.
 */
public final class DrawableRes {
	public static final int actionbar_background = 					
		R.drawable.actionbar_background; 
	public static final int actionbar_close = 						
		R.drawable.actionbar_close;
	public static final int actionbar_close_background = 			
		R.drawable.actionbar_close_background;
	public static final int actionbar_close_disabled = 				
		R.drawable.actionbar_close_disabled;
	public static final int actionbar_close_pressed = 				
		R.drawable.actionbar_close_pressed;
	public static final int actionbar_divider = 					
		R.drawable.actionbar_divider;
	/**
	 * Assigned in the static block, so it is not a compile-time constant and cannot serve as a
	 * switch case label.
	 */
	public static final int launcher_icon;
	public static final int bottom_button_background = 				
		R.drawable.bottom_button_background;
	public static final int bottom_button_background_normal = 		
		2130837625;
	public static final int bottom_button_background_pressed = 	
		2130837626;
	public static final int header_action_bar_button_background = 	
		R.drawable.header_action_bar_button_background;
	public static final int selector_header_action_text_color = 	
		R.drawable.selector_header_action_text_color;
	public static final int share_via_barcode = 					
		R.drawable.share_via_barcode;
	public static final int shopper_icon;

	static {
		launcher_icon = 2130838397;
		shopper_icon = 2130838567;
	}
}
