/*
 * Opens the inline editor for the channel name when the owner taps the edit icon. The read-only
 * name overlay is hidden and the editable field is shown, prefilled with the name captured when
 * bindChannel created this listener. That same name is stored in fragment.editedName, the field is
 * limited to MAX_CHANNEL_NAME_LENGTH characters, and the fragment's shared focusListener is
 * attached to it.
 */
package com.melralin.ui.appdetails;

import android.view.View;
import android.widget.EditText;

import com.melralin.R;
import com.melralin.ui.MaxLengthTextWatcher;

/**
 * on click listener for channel name
 *
 */
final class ChannelNameEditListener implements View.OnClickListener {
	final ChannelDetailsFragment fragment;
	final String newName;

	/**
	 * default constructor
	 * @param channelDetailsFragment
	 */
	ChannelNameEditListener(
			ChannelDetailsFragment channelDetailsFragment, String name) {
		this.fragment = channelDetailsFragment;
		this.newName = name;
	}

	@Override
	public final void onClick(final View v) {
		fragment.rootView.findViewById(R.id.channel_name_overlay).setVisibility(View.GONE);
		EditText editableChannelName = (EditText) fragment.rootView.findViewById(R.id.channel_name_editable);
		MaxLengthTextWatcher.attach(editableChannelName, ChannelDetailsFragment.MAX_CHANNEL_NAME_LENGTH);
		fragment.editedName = newName;
		editableChannelName
				.setVisibility(View.VISIBLE);
		editableChannelName.setText(newName);
		editableChannelName
				.setPadding(15, 15, 15, 15);
		editableChannelName.setOnFocusChangeListener(fragment.focusListener);
	}
}
