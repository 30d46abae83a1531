/*
 * Builds a header bar with a title and one negative button by inflating the single-button layout
 * into itself and caching both views. The constructor must find both ids in that layout; otherwise
 * the later setters dereference null.
 */
package com.google.zxing.client.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public final class SingleButtonHeader extends ActionBarHeader {

	private Button negativeButton = null;
	private TextView titleView = null;

	public SingleButtonHeader (Context context, String title, String negButton) { 
		super (context, '\0');
		// attachToRoot true makes this header the parent of the inflated views, so the
		// findViewById calls below search them.
		LayoutInflater.from(context).inflate(LayoutRes.view_actionbar_single_button, 
				this, true);
		titleView = (TextView) findViewById(
				IdRes.header_action_bar_title);
		titleView.setText(title);
		negativeButton = (Button) findViewById(
				IdRes.header_action_bar_negative_button);
		negativeButton.setText(negButton);
	}
	public void setTitle (String title) {
		titleView.setText(title);
	}
	public void setTitle (int resId) {
		titleView.setText(resId);
	}
	public void setNegativeButtonLabel (String label) {
		negativeButton.setText(label);
	}
	public void setNegativeButtonEnabled (boolean enabled) {
		negativeButton.setEnabled(enabled);
	}
	public void setNegativeButtonOnClickListener (View.OnClickListener listener) {
		negativeButton.setOnClickListener(listener);
	}
}
