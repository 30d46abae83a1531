package com.melralin.bali.ui.main.base;

import android.support.v7.widget.bd;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Click on the toolbar title: opens the dropdown of the toolbar spinner beside it.
 */
public final class SpinnerTitleClickListener implements View.OnClickListener {

	final Fragment fragment;

	final bd spinner;

	public SpinnerTitleClickListener(Fragment fragment, bd spinner) {
		this.fragment = fragment;
		this.spinner = spinner;
	}

	@Override
	public final void onClick(View v) {
		// performClick opens the spinner's dropdown, as a tap on the spinner itself would.
		this.spinner.performClick();
	}
}
