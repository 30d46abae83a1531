/*
 * Caches the child views of one picker row and is stored as the row's tag, so getView and the
 * click and label helpers reach them without lookups.
 */
package com.melralin.util.imagepicker;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ViewHolder
{
    final ImagePickerAdapter adapter;
    ImageView background;
    ImageView thumbnail;
    CheckBox checkBox;
    TextView counterText;
    TextView nameText;
    LinearLayout subjectLayout;
    TextView selectedText;
    ImageView videoIcon;

    public ViewHolder(ImagePickerAdapter adapter)
    {
        this.adapter = adapter;
    }
}
