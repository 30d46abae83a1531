/*
 * Fills StartGroupChatActivity's category spinner once the category query has loaded, and wires
 * selections back to the activity. pendingMembers gets an all-friends entry with id -1 first, then
 * the loaded categories, then a phone-contacts entry with id -2 last when isMpcEnabled. The
 * spinner's names are built from that list in the same order, so positions line up for
 * CategorySelectionListener.
 */
package com.melralin.ui.activities;

import android.widget.ArrayAdapter;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.async.ConditionMonitor;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.model.CategoryQuery;
import com.melralin.model.ContactCategory;

import java.util.ArrayList;
import java.util.List;

final class PopulateCategorySpinnerTask extends ConditionMonitor {
	final StartGroupChatActivity activity;
	PopulateCategorySpinnerTask(StartGroupChatActivity activity) {
		this.activity = activity;
	}

	@Override
	protected boolean checkDone() throws ObservableException {
		// Get the list of categories
		ObservableListValue<ContactCategory> categories = Alaskaki.getAdsModel().queryCategories(CategoryQuery.ALL);

		if (!categories.isPending()) {
			// Store category list
			activity.pendingMembers = new ArrayList<ContactCategory>(categories.get());

			// Add special category for all friends
			ContactCategory selectAll = new ContactCategory();
			selectAll.id = -1L;
			selectAll.name = activity.getString(R.string.update_all);
			// Example: with two loaded categories and isMpcEnabled, the list is [all (-1), first,
			// second, phone contacts (-2)] at positions 0 to 3.
			activity.pendingMembers.add(0, selectAll);

			if (activity.isMpcEnabled) {
				ContactCategory phoneContact = new ContactCategory();
				phoneContact.id = -2L;
				String phoneContactString = activity.getString(R.string.outer_circle_category_phone_contacts);
				phoneContact.name = phoneContactString;
				activity.pendingMembers.add(phoneContact);
			}

			// Generate category names
			List<String> categoryList = new ArrayList<String>();
			for (ContactCategory contactCategory : activity.pendingMembers) {
				categoryList.add(MessageTextHelper.getCategoryTitle(contactCategory));
			}

			// Populate the spinner
            ArrayAdapter<String> categoryAdapter = new CategoryAdapter2(this, activity, categoryList);
			categoryAdapter.setDropDownViewResource(R.layout.nav_spinner_dropdown_item);
			activity.categorySpinner.setAdapter(categoryAdapter);
			activity.categorySpinner.setOnItemSelectedListener(new CategorySelectionListener(this));

			// True means the spinner is set up; the method returns false while the query is still
			// pending and changes nothing.
			return true;
		}

		return false;
	}
}
