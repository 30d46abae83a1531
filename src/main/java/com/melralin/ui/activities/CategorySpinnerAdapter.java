/*
 * Array adapter for the category spinner. It builds rows from nav_spinner_item through the
 * superclass but empties the text of the collapsed view.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melralin.R;

import java.util.List;

final class CategorySpinnerAdapter extends ArrayAdapter<String> {
	CategorySpinnerAdapter(final CategoryLoadTask categoryLoadTask,
			final Context context, final List<String> objects) {
		super(context, R.layout.nav_spinner_item, objects);
		this.owner = categoryLoadTask;
	}

	final CategoryLoadTask owner;

	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		View view = null;
		// getDropDownView is not overridden, so the open list still shows category names; only the
		// closed spinner view loses its label.
		view = super.getView(position, convertView, parent);
		final TextView text = (TextView) view.findViewById(android.R.id.text1);
		text.setText(""); // get rid of text on ActionBar
		return view;
	}
}
