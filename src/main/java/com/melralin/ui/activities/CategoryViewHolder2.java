/*
 * Caches the name and current-category TextViews of one category row; the package-level
 * constructor ignores its byte argument and delegates to the private one.
 */
package com.melralin.ui.activities;

import android.widget.TextView;

final class CategoryViewHolder2
{
  final CategoryListAdapter adapter;
  TextView currentView;
  TextView nameView;

  private CategoryViewHolder2(CategoryListAdapter paramCategoryListAdapter)
  {
    this.adapter = paramCategoryListAdapter;
  }

  CategoryViewHolder2(CategoryListAdapter paramCategoryListAdapter, byte paramByte)
  {
    this(paramCategoryListAdapter);
  }
}
