/*
 * Polls the model's default category query and, once it has resolved, fills the activity's
 * category spinner. While the result is pending checkDone returns false. An empty result hides the
 * spinner and reports done. Otherwise the activity's categoryNames and contactItems are replaced,
 * and a CategorySpinnerAdapter is attached with the activity as its selection listener.
 */
package com.melralin.ui.activities;

import android.view.View;
import android.widget.ArrayAdapter;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.model.CategoryQuery;
import com.melralin.model.ContactCategory;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;

import java.util.ArrayList;
import java.util.List;

final class CategoryLoadTask extends ConditionMonitor {
	CategoryLoadTask(final SelectContactActivity selectContactActivity) {
		this.activity = selectContactActivity;
	}

	final SelectContactActivity activity;

	@Override
	protected final boolean checkDone() throws ObservableException {
		final ObservableListValue categories = Alaskaki
		        .getAdsModel().queryCategories(CategoryQuery.DEFAULT);
		if (categories.isPending()) {
			return false;
		} else {
			if (((List) categories.get2()).size() == 0) {
				this.activity.spinner.setVisibility(View.GONE);
				return true;
			} else {
				// show all category spinner
				this.activity.spinner.setVisibility(View.VISIBLE);
			}
			// Spinner entries are offset by one from contactItems: entry 0 is the all-categories
			// label, so category i sits at entry i+1. With two categories and broadcast mode off,
			// the list holds four entries, and the last is the phone contacts label.
			this.activity.categoryNames = new ArrayList<String>();
			this.activity.categoryNames.add(0, this.activity.getResources()
			        .getString(R.string.update_all));
			this.activity.contactItems = (List) categories.get2();
			for (final ContactCategory c : this.activity.contactItems) {
				this.activity.categoryNames.add(MessageTextHelper
				        .getCategoryTitle(c));
			}
			if (!this.activity.isForBroadcast) {
				this.activity.categoryNames
				        .add(this.activity
				                .getResources()
				                .getString(
				                        R.string.outer_circle_category_phone_contacts_v1));
			}
			final ArrayAdapter<String> adapter = new CategorySpinnerAdapter(this,
			        this.activity,
			        this.activity.categoryNames);
			adapter.setDropDownViewResource(R.layout.nav_spinner_dropdown_item);
			this.activity.spinner.setAdapter(adapter);
			this.activity.spinner
			        .setOnItemSelectedListener(this.activity);
			return true;
		}
	}
}
