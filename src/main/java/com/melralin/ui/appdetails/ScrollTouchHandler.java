package com.melralin.ui.appdetails;

import android.view.View;

/**
 * Touch listener that also needs a callback when scrolling settles, which plain OnTouchListener
 * lacks.
 */
interface ScrollTouchHandler extends View.OnTouchListener{

	/**
	 * Called whenever the Android scroller has come to a stop.
	 */
	void onScrollIdle();
}
