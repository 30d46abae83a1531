/*
 * Posted by ToolbarFragment.setUserVisibleHint so that the visibility change is delivered on a
 * later pass of the looper.
 */
package com.melralin.bali.ui.main.base;

final class VisibilityRunnable implements Runnable{
	
	final ToolbarFragment fragment;
	final boolean visible;
	
	VisibilityRunnable(ToolbarFragment fragment, boolean visible) {
		
		this.fragment = fragment;
		this.visible = visible;
	}
	
	@Override
	public final void run() {

		// If the fragment is not added when this runs, neither callback fires.
		if (fragment.isAdded()) {
			if (visible) {
				fragment.onFragmentShown();
			} else {
				fragment.onFragmentHidden();
			}
		}
	}
}
