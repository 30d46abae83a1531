package com.melralin.ui.activities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melralin.R;

import java.util.List;

/**
 * Utility class to adapt the label for the spinner in the action bar of the protected policy page
 */
final class SpinnerLabelAdapter extends ArrayAdapter<String>
{
   final ProtectedPolicyActivity activity;

   /**
    * Rows use the nav_spinner_item layout, which must contain android.R.id.text1.
    */
   SpinnerLabelAdapter(final ProtectedPolicyActivity act, final Context ctx, final List<String> labels)
   {
      super(ctx, R.layout.nav_spinner_item, labels);
      activity = act;
   }


   /**
    * Only the closed spinner's label is blanked; drop-down rows come from getDropDownView and keep
    * their text.
    */
   @Override public final View getView(final int position, final View convertView, final ViewGroup parent)
   {
      final View view = super.getView(position, convertView, parent);
      final TextView text = (TextView)view.findViewById(android.R.id.text1);
      text.setText(""); // hide the text label for the spinner
      return view;
   }
}
