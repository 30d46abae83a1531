/*
 * Opens the dialog for adding a custom status: a 256-character input, Cancel and Add buttons, a
 * visible checkbox, the red busy icon and the localized busy text as its third line. Add is
 * handled by NewStatusDialogListener, which reads the input and the checkbox.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;
import android.view.View;

import com.melralin.R;
import com.melralin.ui.dateofbirth.InputDialogFragment;

final class NewStatusClickListener implements View.OnClickListener {
	final UpdateStatusActivity activity;

	NewStatusClickListener(UpdateStatusActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		InputDialogFragment dialog = InputDialogFragment
				.newInputDialog();
		dialog.maxLength = 256;
		dialog.setSubtitleRes(R.string.update_list_new_status_sub_title)
				.setNegativeButtonRes(R.string.cancel)
				.setPositiveButtonRes(R.string.add).positiveListener = new NewStatusDialogListener(this, dialog);
		dialog.showCheckBox = true;
		// infoIcon and infoThirdLine may be null. iconRes and thirdLineText are assigned whether
		// or not those views exist, so the dialog holds the icon and text either way.
		if (dialog.infoIcon != null) {
			if (dialog.infoIcon.getVisibility() == View.GONE) {
				dialog.infoIcon.setVisibility(View.VISIBLE);
			}
			dialog.infoIcon.setImageResource(R.drawable.ic_busy_red);
			dialog.iconRes = R.drawable.ic_busy_red;
		}
		dialog.iconRes = R.drawable.ic_busy_red;
		dialog.setHintRes(R.string.update_list_new_status_hint);
		String status = activity.getString(R.string.main_status_busy);
		if (dialog.infoThirdLine != null) {
			if (dialog.infoThirdLine.getVisibility() == View.GONE) {
				dialog.infoThirdLine.setVisibility(View.VISIBLE);
			}
			if (TextUtils.isEmpty(status)) {
				dialog.infoThirdLine.setText(status);
			}
		}
		dialog.thirdLineText = status;
		dialog.showDialog(activity);
	}
}
