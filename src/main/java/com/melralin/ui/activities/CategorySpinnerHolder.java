/*
 * Caches the views of one spinner row. Head rows fill label and value; drop-down rows fill label
 * and icon.
 */
package com.melralin.ui.activities;

import android.widget.ImageView;
import android.widget.TextView;

final class CategorySpinnerHolder {
	final CategorySpinnerAdapter2 adapter;
	
	TextView label;
	TextView value;
	ImageView icon;

	CategorySpinnerHolder(final CategorySpinnerAdapter2 adapter)
	{
		this.adapter = adapter;
	}
}
