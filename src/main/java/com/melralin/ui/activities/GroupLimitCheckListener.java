/*
 * Checks the group limits when the create checkbox in StartGroupChatActivity is toggled, and shows
 * the maximum-participants warning only while it is checked. Checking is refused, with a toast, if
 * the name is over 20 characters, if currentGroupSize exceeds maxSelectable, or if the selection
 * plus one exceeds maxGroupMembers. Otherwise the name filter is tightened to 20 characters, and
 * unchecking restores 128.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.melralin.R;
import com.melralin.util.CommonUtils;

final class GroupLimitCheckListener implements CompoundButton.OnCheckedChangeListener {
	final StartGroupChatActivity activity;
	GroupLimitCheckListener(StartGroupChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Show or hide text warning
        activity.maxParticipantsView.setVisibility(isChecked ? View.VISIBLE : View.GONE);

		// Enforce limits
		if (isChecked) {
			// Check limits
			String name = activity.groupNameInput.getText().toString();
			if (!TextUtils.isEmpty(name) && name.length() > 20) {
				activity.createCheckbox.setChecked(false);
				CommonUtils.showToast(activity, activity.getString(R.string.start_group_chat_activity_max_group_name_size_limit, 20));
			} else if (activity.currentGroupSize.get() > activity.maxSelectable) {
				activity.createCheckbox.setChecked(false);
				CommonUtils.showToast(activity, activity.getString(R.string.group_max_limit, activity.maxSelectable));
			} else {
				// Example: with maxGroupMembers 10, nine selected contacts give 10 and are
				// allowed, while ten give 11 and are refused.
				if (activity.contactAdapter.getSelectedCount() + 1 > activity.maxGroupMembers) {
					activity.createCheckbox.setChecked(false);
					CommonUtils.showToast(activity, activity.getString(R.string.start_group_chat_activity_max_group_membership_size_limit_enabling_checkbox, activity.maxGroupMembers));
				} else {
					activity.nameLengthFilter.maxLength = 20;
				}
			}


		} else {
			activity.nameLengthFilter.maxLength = 128;
		}
	}
}
