/*
 * Forwards a click on any view to the given spinner by calling performClick, so the spinner opens
 * as if it were tapped directly.
 */
package com.melralin.bali.ui.main.base;

import android.support.v7.widget.AppCompatSpinner;
import android.view.View;

/**
 * ViewClickListener.
 * クリックを指定されたアクションビューに渡すリスナーです。
 */
public final class ActionViewClickListener implements View.OnClickListener{

	final ToolbarFragment fragment;

	final AppCompatSpinner actionView;

	public ActionViewClickListener(ToolbarFragment fragment, AppCompatSpinner actionView) {
		
		this.fragment = fragment;
		this.actionView = actionView;
	}

	
	@Override
	public final void onClick(View v) {

		// When no spinner is given, the click does nothing.
		if (actionView != null) {
			actionView.performClick();
		}
	}
}
