/*
 * Binds ContactCategory items from an observable list to rows of the select-category screen.
 * newView inflates a row and stores a CategoryViewHolder2 as its tag. bindView reads that tag back
 * and fetches the category's members from the activity's static store to show the title with a
 * member count. It marks the row as current when the activity's session id is found among the
 * member ids. getKey gives StableIdListAdapter the category id as a string key.
 */
package com.melralin.ui.activities;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.model.CategoryMember;
import com.melralin.model.ContactCategory;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.ui.StableIdListAdapter;

import java.util.ArrayList;
import java.util.List;

final class CategoryListAdapter extends StableIdListAdapter
{
  final SelectCategoryActivity activity;

  public CategoryListAdapter(SelectCategoryActivity paramSelectCategoryActivity, ObservableValue paramObservableValue)
  {
    super(paramObservableValue);
    this.activity = paramSelectCategoryActivity;
  }

  @Override
  protected final void bindView(View paramView, Object paramObject)
  throws ObservableException
  {
    ContactCategory localContactCategory = (ContactCategory)paramObject;
    CategoryViewHolder2 localCategoryViewHolder2 = (CategoryViewHolder2)paramView.getTag();
    // get2() on the store's observable may throw ObservableException, which bindView passes on to
    // its caller; the size of the member list fills the count in the title.
    List localList = (List)SelectCategoryActivity.store.getCategoryContents(String.valueOf(localContactCategory.id)).get2();
    localCategoryViewHolder2.nameView.setText(this.activity.getString(R.string.select_category_with_count, new Object[] { MessageTextHelper.getCategoryTitle(localContactCategory), Integer.valueOf(localList.size()) }));
    boolean isCurrent;
    // With no session id no row can be current, so the member scan is skipped and every row
    // renders in normal style.
    if (this.activity.sessionId != null)
    {
      ArrayList localArrayList = new ArrayList();
      for (CategoryMember localCategoryMember : (List<CategoryMember>)localList)
      {
        localArrayList.add(localCategoryMember.memberId);
      }
      // access$2400 receives the collected member ids and the session id, and its boolean result
      // picks the bold styling below.
      isCurrent = SelectCategoryActivity.access$2400(localArrayList, this.activity.sessionId);
    }
    else
    {
      isCurrent = false;
    }
    if (isCurrent)
    {
      // The current-category label stays INVISIBLE on
      // other rows to keep the layout stable.
      localCategoryViewHolder2.nameView.setTypeface(null, Typeface.BOLD);
      localCategoryViewHolder2.currentView.setVisibility(View.VISIBLE);
      return;
    }
    localCategoryViewHolder2.nameView.setTypeface(null, Typeface.NORMAL);
    localCategoryViewHolder2.currentView.setVisibility(View.INVISIBLE);
  }

  @Override
  protected final Object getKey(Object paramObject)
  {
    return String.valueOf(((ContactCategory)paramObject).id);
  }

  @Override
  protected final View newView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    View localView = LayoutInflater.from(this.activity).inflate(R.layout.list_item_select_category, paramViewGroup, false);
    CategoryViewHolder2 localCategoryViewHolder2 = new CategoryViewHolder2(this, (byte)0);
    localCategoryViewHolder2.nameView = ((TextView)localView.findViewById(R.id.category_name));
    localCategoryViewHolder2.currentView = ((TextView)localView.findViewById(R.id.current_category));
    localView.setTag(localCategoryViewHolder2);
    return localView;
  }
}
