package com.melralin.ui.appdetails;

import com.melralin.ui.ItemPickListener;

/**
 * Listener for picks in the country spinner; a pick needs no immediate action.
 *
 */
final class CountrySelectionListener implements
		ItemPickListener {

	final ChannelDetailsFragment fragment;

	CountrySelectionListener(ChannelDetailsFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * A pick needs no action here; the choice stays on the spinner itself.
	 */
	@Override
	public final void onItemPicked(int index) {
		
	}

}
