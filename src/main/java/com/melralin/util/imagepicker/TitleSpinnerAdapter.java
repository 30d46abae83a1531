/*
 * ArrayAdapter for the mode spinner, built from the albums and all-images strings.
 */
package com.melralin.util.imagepicker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melralin.R;

import java.util.List;

final class TitleSpinnerAdapter extends ArrayAdapter<String>
{
	final ImagePickerActivity activity;
	
	TitleSpinnerAdapter(ImagePickerActivity activity, Context context, List<String> strings) {
		super(context, R.layout.nav_spinner_item, strings);
		this.activity = activity;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View view = super.getView(position, convertView, parent);
		TextView text = (TextView)view.findViewById(android.R.id.text1);
		// The closed spinner shows no text, so the toolbar title carries the mode name; dropdown
		// rows are not overridden and keep their labels.
		text.setText("");
		return view;
	}
}
