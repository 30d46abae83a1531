/*
 * Receives the id of a newly created category, registers a request that moves the activity's
 * session into that category through the shared store, and finishes the activity; the string
 * argument is ignored.
 */
package com.melralin.ui.activities;

import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.util.CategoryCreatedListener;

final class CategorySelectedListener
implements CategoryCreatedListener
{
  final SelectCategoryActivity activity;

  CategorySelectedListener(SelectCategoryActivity paramSelectCategoryActivity)
  {
    this.activity = paramSelectCategoryActivity;
  }

  @Override
  public final void onCategoryCreated(String paramString, long paramLong)
  {
    ((ObjectStore)SelectCategoryActivity.store).register(MessageFactory.requestChangeCategory(java.util.Collections.singletonList(this.activity.sessionId), paramLong));
    this.activity.finish();
  }
}
