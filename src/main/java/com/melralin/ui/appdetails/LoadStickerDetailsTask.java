package com.melralin.ui.appdetails;

import android.text.TextUtils;
import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.OwnedStickerPack;
import com.melralin.o.model.Theme;
import com.melralin.o.network.ProductFetcher;
import com.melralin.util.TriState;

import java.util.List;

/**
 * Observer whose evaluate step drives the details screen's purchase state from the owned-packs
 * list and the computed pack details. When the details exist, an owned pack becomes INSTALLED. A
 * pack still in INITIAL gets SUBSCRIPTION, QUERYING_STORE with a store query, FREE, or
 * UNAVAILABLE, chosen by its token and whether the store is blocked. When the details do not exist
 * yet, it starts one fetch, and LoadStickerDetailsCallback handles the result. It decides nothing
 * while owned packs are pending or once the state is INSTALLED.
 */
final class LoadStickerDetailsTask extends ObservableMonitor
{
    final StickerDetailFragment fragment;

    LoadStickerDetailsTask(final StickerDetailFragment fragment)
    {
        super((byte) 0);
        this.fragment = fragment;
    }

    @Override
    protected final void evaluate() throws ObservableException
    {
        // Owned packs
        ObservableListValue ownedPacks = Alaskaki.getAdsModel().getOwnedPacks();

        // Sticker pack details, null until loaded
        Theme stickerPack = (Theme) fragment.detailsComputed.get();

        // Nothing is decided until the owned packs arrive, and INSTALLED is never changed by this
        // task.
        if(ownedPacks.isPending() || fragment.purchaseState == PurchaseState.INSTALLED)
        {
            // do nothing
            return;
        }


        if(stickerPack != null)
        {
            for(OwnedStickerPack pack : (List<OwnedStickerPack>) ownedPacks.get())
            {
                // A pack counts as owned only when its state is YES and its external id equals the
                // loaded pack's id.
                if(pack.state == TriState.YES && TextUtils.equals(stickerPack.getPackId(), pack.externalId))
                {
                    fragment.setPurchaseState(PurchaseState.INSTALLED);
                    // Ownership also ends any pending loading timeout and hides its text.
                    fragment.handler.removeCallbacks(fragment.loadingTimeoutRunnable);
                    fragment.takingLongerText.setVisibility(View.GONE);
                    return;
                }
            }

            // The state is chosen only when the store is not blocked or the pack is already
            // UNAVAILABLE. In the second case the INITIAL check below returns at once, so
            // UNAVAILABLE is kept.
            if(!Alaskaki.getAdsModel().isStoreBlocked() || fragment.purchaseState == PurchaseState.UNAVAILABLE)
            {
                // Only the first decision is made here; later evaluations leave an already chosen
                // state alone.
                if(fragment.purchaseState != PurchaseState.INITIAL)
                {
                    return;
                }

                if(stickerPack.isSubscription())
                {
                    fragment.setPurchaseState(PurchaseState.SUBSCRIPTION);
                    return;
                }
                else if(StickerDetailFragment.isValidPackToken(stickerPack, ""))
                {
                    fragment.setPurchaseState(PurchaseState.QUERYING_STORE);
                    StickerDetailFragment.queryProductDetails(fragment, stickerPack.sku);
                    return;
                }
                else if(StickerDetailFragment.isValidPackToken(stickerPack, "lANjs2j"))
                {
                    fragment.setPurchaseState(PurchaseState.FREE);
                    return;
                }
            }

            // Reached when the store is blocked, or when the pack matches none of the three cases
            // above.
            fragment.setPurchaseState(PurchaseState.UNAVAILABLE);
            return;
        }

        if(stickerPack == null)
        {
            // The flag is set before fetching and never cleared here, so only one fetch starts
            // while it stays set.
            if(fragment.detailsRequested)
            {
                return; // Prevent repeat requests.
            }

            fragment.detailsRequested = true;

            boolean purchased = false;
            // Matches against the fragment's requested packId, because the pack details are not
            // loaded yet.
            for(OwnedStickerPack pack : (List<OwnedStickerPack>) ownedPacks.get())
            {
                if(pack.state == TriState.YES && TextUtils.equals(pack.externalId, fragment.packId))
                {
                    // The first matching pack decides
                    purchased = pack.isOwner;
                    break;
                }
            }

            // True unless the first matching owned pack has isOwner set; this flag goes to
            // fetchProduct.
            boolean fetchPackIfAlreadyCached = purchased ? false : true;

            // The sticker pack details are not loaded yet, fetch them now
            ProductFetcher.fetchProduct(fragment.imageCache, fragment.packId, fetchPackIfAlreadyCached, new LoadStickerDetailsCallback(this));
        }
    }
}
