package com.melralin.ui.activities;

import android.widget.TextView;

/**
 * View holder for category label rows
 */
public final class CategoryViewHolder
{
   final PolicyListAdapter adapter;

   public CategoryViewHolder(final PolicyListAdapter pla) { adapter = pla; }
   /**
    * Looked up once when the header row is inflated, then reused through the view's tag.
    */
   TextView label;
}
