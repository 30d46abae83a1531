/*
 * Supplies the rows of the category spinner that PopulateCategorySpinnerTask fills, showing the
 * start_group_chat string at position 0 in place of that entry's own text and the list text at
 * every other position.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melralin.R;

import java.util.List;

final class CategoryAdapter2 extends ArrayAdapter<String> {
    final PopulateCategorySpinnerTask categoryList;

    CategoryAdapter2(PopulateCategorySpinnerTask categoryList, Context context, List<String> objects) {
        super(context, R.layout.nav_spinner_item, objects);
        this.categoryList = categoryList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView textView = (TextView) view.findViewById(android.R.id.text1);
        // getDropDownView is not overridden, so drop-down rows still show entry 0's own title.
        if (position == 0) {
            textView.setText(categoryList.activity.getString(R.string.start_group_chat));
        } else {
            textView.setText(getItem(position));
        }
        return view;
    }
}
