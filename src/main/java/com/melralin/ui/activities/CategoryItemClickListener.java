/*
 * Handles a tap on a category row. It reads the ContactCategory at the tapped position from the
 * activity's adapter, registers a change-category request for the activity's single session id
 * with the shared static store, and then finishes the activity.
 */
package com.melralin.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.melralin.model.ContactCategory;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;

final class CategoryItemClickListener
implements AdapterView.OnItemClickListener
{
  final SelectCategoryActivity activity;

  CategoryItemClickListener(SelectCategoryActivity paramSelectCategoryActivity)
  {
    this.activity = paramSelectCategoryActivity;
  }

  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    ContactCategory localContactCategory = (ContactCategory)this.activity.adapter.getItem(paramInt);
    ((ObjectStore)SelectCategoryActivity.store).register(MessageFactory.requestChangeCategory(java.util.Collections.singletonList(this.activity.sessionId), localContactCategory.id));
    this.activity.finish();
  }
}
