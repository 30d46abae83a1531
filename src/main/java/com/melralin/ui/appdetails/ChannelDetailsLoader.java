package com.melralin.ui.appdetails;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.model.ChannelInfo;

/**
 * A class to load channel details
 *
 */
final class ChannelDetailsLoader extends Computed<ChannelInfo> {
	/**
	 * field owner
	 */
	final ChannelDetailsFragment owner;
	
	/**
	 * default constructor
	 * @param _owner
	 */
	ChannelDetailsLoader(ChannelDetailsFragment _owner) {
		owner = _owner;
	}

	/**
	 * override compute method
	 */
	@Override
	protected final ChannelInfo compute() throws ObservableException {
		// Reads owner.channelUri on each computation, so the URI must be set before the observers
		// start in onResume.
		return owner.channelDataService.getChannel(owner.channelUri);
	}

}
