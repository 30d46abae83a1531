package com.melralin.ui.appdetails;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.util.TriState;

/**
 * Binds the loaded channel into the fragment once its state is known (YES: shown, NO: not\n * found). MAYBE leaves the page as it is.
 */
final class PrivacyToggleTask extends ObservableMonitor {
    final ChannelDetailsFragment fragment;

    PrivacyToggleTask(ChannelDetailsFragment ChannelDetailsFragment) {
        fragment = ChannelDetailsFragment;
    }

    @Override
    public final void evaluate() throws ObservableException {
        TriState state = fragment.channelLoader.get2().state;
        if (state == TriState.YES) {
            ChannelDetailsFragment.bindChannel(fragment, true);
        } else if (state == TriState.NO) {
            ChannelDetailsFragment.bindChannel(fragment, false);
        }
    }
}
