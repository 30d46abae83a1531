/*
 * Gathers view and message ids from R.id into static final int fields, some through direct
 * initializers and some through the static block. The split matters only at compile time. A field
 * set in the static block is never a constant variable, so Java cannot inline it or use it as a
 * switch case label. A direct initializer is constant only when the R field it copies is one. All
 * values are fixed once the class loads and never change afterwards.
 */
package com.google.zxing.client.android;

/**
 * View and message resource ids.
 */
public final class IdRes {

	public static final int shopper_button = 					
		R.id.shopper_button;
	/**
	 * Blank finals like this one must be assigned exactly once in the static block below, or the
	 * class will not compile.
	 */
	public static final int header_action_bar_title;
	public static final int header_action_bar_negative_button;
	public static final int actionbar_divider_line =	
		R.id.actionbar_divider_line;
	public static final int back_button = 						
		R.id.back_button;
	public static final int done_button = 						
		R.id.done_button;
	public static final int show_my_barcode_container = 				
		R.id.show_my_barcode_container;
	public static final int show_my_barcode;
	public static final int capture_info = 						
		R.id.capture_info;
	
	public static final int capture_info_text_view =			
		R.id.capture_info_text_view;
	public static final int image_view = 						
		R.id.image_view;
	public static final int history_title = 					
		R.id.history_title;
	public static final int history_detail = 					
		R.id.history_detail;
	public static final int help_contents = 					
		R.id.help_contents;
	public static final int bookmark_title = 					
		R.id.bookmark_title;
	public static final int bookmark_url = 						
		R.id.bookmark_url;
	
	
	/**
	 * These four view ids, like the other blank finals, take their values when the class is first
	 * initialised.
	 */
	public static final int meta_text_view_label;
	public static final int contents_text_view;
	public static final int contents_supplement_text_view;
	public static final int result_button_view;
	
	public static final int menu_history_clear_text = 						
		R.id.menu_history_clear_text;
	public static final int menu_history_send = 						
		R.id.menu_history_send;
	public static final int menu_encode = 		R.id.menu_encode;

	/**
	 * preview_view and viewfinder_view are both blank finals, so code that compares against them
	 * must use if chains, not switch.
	 */
	public static final int preview_view;
	public static final int query_button;
	public static final int query_text_view;
	public static final int result_list_view;
	public static final int page_number_view;
	public static final int snippet_view;
	public static final int share_app_button = 	R.id.share_app_button;
	public static final int share_bookmark_button =R.id.share_bookmark_button;
	public static final int share_contact_button =	R.id.share_contact_button;
	public static final int share_clipboard_button =R.id.share_clipboard_button;
	public static final int share_text_view = R.id.share_text_view;
	public static final int viewfinder_view;
	public static final int menu_share = R.id.menu_share;
	/**
	 * Like the view ids above, these message-style names are read from R.id, so each value stays
	 * distinct from every other id generated there.
	 */
	public static final int return_scan_result;
	public static final int launch_product_query;
	public static final int restart_preview;
	public static final int decode_failed;
	public static final int decode_succeeded;
	public static final int decode;
	public static final int quit;
	public static final int barcode_image_view;
	public static final int result_view;
	public static final int format_text_view;
	public static final int type_text_view;
	public static final int time_text_view;
	public static final int meta_text_view;
	
	static {
		header_action_bar_title = 				R.id.header_action_bar_title;
		header_action_bar_negative_button = 	R.id.header_action_bar_negative_button;
		show_my_barcode = 						R.id.show_my_barcode;
		meta_text_view_label = 					R.id.meta_text_view_label;
		contents_text_view = 					R.id.contents_text_view;
		contents_supplement_text_view = 			R.id.contents_supplement_text_view;
		result_button_view = 					R.id.result_button_view;
		preview_view = R.id.preview_view;
		query_button = R.id.query_button;
		query_text_view = R.id.query_text_view;
		result_list_view = R.id.result_list_view;
		page_number_view = R.id.page_number_view;
		snippet_view = R.id.snippet_view;
		viewfinder_view = R.id.viewfinder_view;
		return_scan_result = R.id.return_scan_result;
		launch_product_query = R.id.launch_product_query;
		restart_preview = R.id.restart_preview;
		decode_failed = R.id.decode_failed;
		decode_succeeded = R.id.decode_succeeded;
		decode = R.id.decode;
		quit = R.id.quit;
		barcode_image_view = 					R.id.barcode_image_view;
		result_view = R.id.result_view;
		format_text_view = R.id.format_text_view;
		type_text_view =	R.id.type_text_view;
		time_text_view =	R.id.time_text_view;
		meta_text_view =	R.id.meta_text_view;
	}
}
