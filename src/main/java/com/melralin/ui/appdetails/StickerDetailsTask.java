/*
 * Computed value that reads the fragment's current stickerPack each time it is computed.
 */
package com.melralin.ui.appdetails;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

final class StickerDetailsTask extends Computed
{
    final StickerDetailFragment fragment;

    StickerDetailsTask(final StickerDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    protected final Object compute() throws ObservableException
    {
        // Returns whatever the field holds at that moment, including null.
        return fragment.stickerPack;
    }
}
