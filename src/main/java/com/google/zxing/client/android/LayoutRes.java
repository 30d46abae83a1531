/*
 * Mirrors layout ids from R.layout as static final int fields. Five are set in the static block,
 * and the rest come from direct initializers.
 */
package com.google.zxing.client.android;

/**
 * Layout resource ids.
 */
public final class LayoutRes {

	/**
	 * Inflated by SingleButtonHeader as its content. Like the other blank finals, it is assigned
	 * when the class loads and is not a constant expression.
	 */
	public static final int		view_actionbar_single_button;
	public static final int		view_merge_header_actionbar_divider_line =
				R.layout.view_merge_header_actionbar_divider_line;
	public static final int bookmark_picker_list_item = R.layout.bookmark_picker_list_item;
	public static final int capture;
	public static final int encode = R.layout.encode;
	public static final int help = R.layout.help;
	public static final int history_list_item = R.layout.history_list_item;
	public static final int search_book_contents;
	public static final int search_book_contents_header;
	public static final int search_book_contents_list_item;
	public static final int share = R.layout.share;

	static {
		view_actionbar_single_button = R.layout.view_actionbar_single_button;
		capture = R.layout.capture;
		search_book_contents = R.layout.search_book_contents;
		search_book_contents_header = R.layout.search_book_contents_header;
		search_book_contents_list_item = R.layout.search_book_contents_list_item;
	}
}
