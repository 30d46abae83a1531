/*
 * Receives the first details fetch started by LoadStickerDetailsTask. It hides the loading spinner
 * in every case. It then shows the pack, or the error view, or for an invalid pack id a toast
 * followed by closing the activity.
 */
package com.melralin.ui.appdetails;

import android.app.Activity;
import android.view.View;

import com.melralin.R;
import com.melralin.o.model.Theme;
import com.melralin.o.network.GoodsResponseListener;
import com.melralin.util.CommonUtils;

final class LoadStickerDetailsCallback implements GoodsResponseListener
{
    final LoadStickerDetailsTask parent;

    LoadStickerDetailsCallback(final LoadStickerDetailsTask parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onSuccess(Theme stickerPack)
    {
        // remove loading spinner
        parent.fragment.loadingContainer.setVisibility(View.GONE);

        if(stickerPack == null)
        {
            // Show the error view
            parent.fragment.errorView.setVisibility(View.VISIBLE);
        }
        else
        {
            // A loaded pack goes to the fragment's onStickerPackLoaded; a null pack is handled the
            // same way as a failed fetch.
            StickerDetailFragment.onStickerPackLoaded(parent.fragment, stickerPack);
        }
    }

    @Override
    public final void onError(int errorCode)
    {
        parent.fragment.loadingContainer.setVisibility(View.GONE);

        switch(errorCode)
        {
            // Code 1 means an invalid pack id here, as in InventoryListener; the screen closes
            // instead of showing the error view.
            case 1:
                CommonUtils.showToast(parent.fragment.context, parent.fragment.context.getString(R.string.sticker_store_invalid_pack_id));

                Activity activity = parent.fragment.getActivity();
                // getActivity() is null once the fragment is detached, so the activity is checked
                // before finish is called.
                if(activity != null)
                {
                    activity.finish();
                }
                break;

            default:
                // Any other code shows the same error view as a null pack.
                parent.fragment.errorView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
