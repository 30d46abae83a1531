/*
 * Shows the fragment's "taking longer than expected" text; the fragment posts it with a 30-second
 * delay before each fetch or validation.
 */
package com.melralin.ui.appdetails;

import android.view.View;

final class TakingLongerRunnable
    implements Runnable
{

    final StickerDetailFragment fragment;

    TakingLongerRunnable(StickerDetailFragment stickerdetailfragment)
    {
        fragment = stickerdetailfragment;
    }

    @Override
    public final void run()
    {
        fragment.takingLongerText.setVisibility(View.VISIBLE);
    }
}
