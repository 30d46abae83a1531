package com.melralin.bali.ui.main.base;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melralin.R;

/**
 * ナビゲーションスピナー用のアダプタです。
 */
public final class NavSpinnerAdapter extends ArrayAdapter<Object> {

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            Context instance.
	 * @param objects
	 *            Array of String/Object values to display.
	 */
	public NavSpinnerAdapter(Context context, Object[] objects) {
		super(context, R.layout.nav_spinner_item, objects);
	}

	/**
	 * Overridden changes for nav pane spinner.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		// This is for the closed spinner view.
		final View view = super.getView(position, convertView, parent);
		final TextView text = (TextView) view.findViewById(android.R.id.text1);
		// The closed spinner shows no item text. The label is cleared on every bind, including
		// recycled views.
		text.setText("");
		return view;
	}


	@Override
	public final View getDropDownView(int position, View convertView, ViewGroup parent) {
		final View v = super.getDropDownView(position, convertView, parent);
		// Only the row at ToolbarFragment.selectedPosition is checked. Views of other types are
		// returned unchanged.
		if (v instanceof AppCompatCheckedTextView) {
			((AppCompatCheckedTextView)v).setChecked(position == ToolbarFragment.selectedPosition);
		}
		return v;
	}
}
