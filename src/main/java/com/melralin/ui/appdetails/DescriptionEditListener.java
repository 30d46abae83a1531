/*
 * Switches the channel description from read-only text to an editor when its button is tapped. The
 * text view and the button are hidden, and the editable field is capped at MAX_DESCRIPTION_LENGTH,
 * shown, and filled with the description captured at bind time, which can be blank.
 */
package com.melralin.ui.appdetails;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.ui.MaxLengthTextWatcher;

/**
 * On click listener for description
 *
 */
final class DescriptionEditListener implements View.OnClickListener {
	final ChannelDetailsFragment fragment;
	final TextView descriptionView;
	final Button toggleButton;
	final String description;

	/**
	 * default constructor
	 * @param channelDetailsFragment
	 */
	DescriptionEditListener(
			ChannelDetailsFragment channelDetailsFragment, TextView description, Button button, String _description) {
		this.fragment = channelDetailsFragment;
		this.descriptionView = description;
		this.toggleButton = button;
		this.description = _description;
	}

	@Override
	public final void onClick(final View arg0) {
		descriptionView.setVisibility(View.GONE);
		toggleButton.setVisibility(View.GONE);
		final EditText editableDescription = (EditText) fragment.rootView.findViewById(R.id.channel_description_editable);
		MaxLengthTextWatcher.attach(editableDescription, ChannelDetailsFragment.MAX_DESCRIPTION_LENGTH);
		editableDescription.setVisibility(View.VISIBLE);
		editableDescription.setText(description);
		editableDescription
				.setPadding(15, 15, 15, 15);
		// Focus is requested first because showSoftInput acts on the view that currently has
		// focus; the flag 0 requests no special behaviour.
		editableDescription.requestFocus();
		final InputMethodManager imm = (InputMethodManager) fragment.channelActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editableDescription, 0);
	}
}
