/*
 * Lets the user pick a channel category and subcategory. One adapter over the stored categories
 * feeds both a list and a spinner. A choice from either calls selectCategory, which clears the
 * subcategory and disables save when the category changes, then starts a watched load. A starting
 * category passed in the launch intent puts the spinner into a mode where it is steered to that
 * category once it first reports a selection.
 */
package com.melralin.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableListValue;
import com.melralin.bali.ui.main.base.WatchedActivity;
import com.melralin.bali.ui.toolbar.ButtonToolbar;
import com.melralin.model.ChannelCategory;
import com.melralin.model.ChannelSubCategory;
import com.melralin.model.UserDataModel;
import com.melralin.ui.BottomUpActivityTransition;
import com.melralin.ui.voice.VolumeControlFragment;
import com.melralin.util.CommonUtils;

public class NewChannelCategoryActivity extends WatchedActivity implements AdapterView.OnItemSelectedListener
{
  /**
   * -1 means no subcategory. It is reset whenever the category changes from one real choice to
   * another.
   */
  int selectedSubCategory;
  int selectedCategory;
  ListView categoryList;
  ButtonToolbar toolbar;
  private Spinner categorySpinner;
  /**
   * Set in onCreate when a starting category is given. It stays true until the spinner reports
   * that category.
   */
  private boolean initialSpinnerSelection;
  ListView subCategoryList;
  CategorySpinnerAdapter2 categoryAdapter;
  SubCategoryAdapter subCategoryAdapter;
  ObservableListValue<ChannelSubCategory> subCategories;
  final UserDataModel storage;

  static void onCategoryClicked(NewChannelCategoryActivity activity, int categoryIndex) {
    activity.selectCategory(categoryIndex);
  }

  public NewChannelCategoryActivity() {
    categoryClickListener = new CategoryItemClickListener2(this);
    storage = Alaskaki.getUserDataModel();
    this.addListener2(new BottomUpActivityTransition());
    this.addListener2(new VolumeControlFragment());
  }

  private void selectCategory(int categoryIndex) {
    // Only a change away from a real earlier category clears the subcategory. Reselecting the same
    // index keeps it, and a first pick from -1 leaves it unchanged.
    if ((selectedCategory >= 0) && (selectedCategory != categoryIndex)) {
      selectedSubCategory = -1;
      toolbar.setPositiveButtonEnabled(false);
    }

    selectedCategory = categoryIndex;
    // The load is started on every call, even when the category has not changed.
    ConditionMonitor.watch(new CategoryLoadTask3(this));
  }

  private final android.widget.AdapterView.OnItemClickListener categoryClickListener;

  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // The spinner's own first selection, made once the categories are in, is moved to the starting
    // category instead of switching to its first entry.
    if (initialSpinnerSelection) {
      // Any other position is steered back to the starting category. The flag clears only once the
      // spinner reports that category, and no category is selected while the flag is set.
      if (position != selectedCategory) {
        categorySpinner.setSelection(selectedCategory, false);
      } else {
        initialSpinnerSelection = false;
      }
      return;
    }
    BbmLog.logGesture("mCategoryListOnItemClickListener onItemClick", NewChannelCategoryActivity.class);
    // A real spinner choice hides the category list and refreshes the adapter before selecting.
    categoryList.setVisibility(View.GONE);
    categoryAdapter.notifyDataSetChanged();
    selectCategory(position);
  }

  public void onNothingSelected(AdapterView<?> arg0) {
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_channels_category);
    categoryList = (ListView) findViewById(R.id.channels_category_list);
    subCategoryList = (ListView) findViewById(R.id.channels_subcategory_list);
    categorySpinner = (Spinner) findViewById(R.id.category_spinner);
    final ObservableListValue<ChannelCategory> _categories = storage.getChannelCategories();
    getApplicationContext();
    categoryAdapter = new CategorySpinnerAdapter2(this, _categories);
    categoryList.setAdapter(categoryAdapter);
    categoryList.setOnItemClickListener(categoryClickListener);
    categorySpinner.setAdapter(categoryAdapter);
    categorySpinner.setOnItemSelectedListener(this);
    toolbar = (ButtonToolbar) findViewById(R.id.button_toolbar);
    toolbar.setTitle(getResources().getString(R.string.title_activity_category));
    toolbar.setPositiveButtonLabel(getResources().getString(R.string.save));
    toolbar.setPositiveButtonEnabled(false);
    toolbar.setNegativeButtonOnClickListener(new CategoryCancelListener(this));
    toolbar.setPositiveButtonOnClickListener(new CategoryDoneListener(this));
    setupToolbarDefault(toolbar);
    // -1 when the extra is absent: there is no starting category, and the subcategory is set to
    // none. Otherwise the spinner steering is armed and a subcategory update is watched.
    selectedCategory = getIntent().getIntExtra("category", -1);
    if (selectedCategory >= 0) {
      initialSpinnerSelection = true;
      ConditionMonitor.watch(new SubCategoryUpdateTask(this));
    } else {
      selectedSubCategory = -1;
    }
  }

  @Override protected void onResume() {
    super.onResume();
  }

  @Override protected void onPause() {
    // The soft keyboard is hidden before the pause is passed on.
    CommonUtils.hideSoftKeyboard(this, false);
    super.onPause();
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }
}
