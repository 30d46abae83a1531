/*
 * Exposes the R.anim ids for four transition animations as fields, assigned once in a static
 * initializer when the class loads.
 */
package com.google.zxing.client.android;

/**
 * Animation resource ids.
 */
public final class AnimRes {

	public final static int bottom_to_up;
	public final static int up_to_bottom;
	public final static int zoom_in;
	public final static int zoom_out;
	
	static {
		bottom_to_up = 	R.anim.bottom_to_up;
		up_to_bottom =  R.anim.up_to_bottom;
		zoom_in = 		R.anim.zoom_in;
		zoom_out =		R.anim.zoom_out;
	}
}
