/*
 * Hosts StickerDetailFragment for a single pack. createIntent builds the launching intent, and
 * onCreate rejects a missing or empty pack id. The fragment is built from the extras only on first
 * creation. While a purchase runs, setPurchaseEnabled(false) blocks back, and the close button
 * uses CloseButtonListener.
 */
package com.melralin.ui.activities;

import com.melralin.util.CommonUtils;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import com.melralin.R;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.telemetry.StickerViewSource;
import com.melralin.ui.appdetails.StickerDetailFragment;

/**
 * Shows one sticker pack from the store with its stickers and buy button. The intent carries the
 * pack in "pack_id" and optionally "showStickerDetail", "updateAfterPurchase", "viewSource",
 * "storeGridLocation" and "externalStickerId"; StickerDetailFragment does the work.
 */
public class StickerDetailsActivity extends ChildActivity {
    /**
     * False while a purchase is under way; leaving waits until it ends.
     */
    private boolean purchaseEnabled = true;

    public StickerDetailsActivity() {
        // The parent class handed to ChildActivity is StoreHomeActivity.
        super(StoreHomeActivity.class);
    }

    public static Intent createIntent(FragmentActivity activity, String packId, boolean updateAfterPurchase, int position, StickerViewSource viewSource) {
        Intent intent = new Intent(activity, StickerDetailsActivity.class);
        intent.putExtra("pack_id", packId);
        intent.putExtra("updateAfterPurchase", updateAfterPurchase);
        // createIntent leaves "showStickerDetail" and "externalStickerId" unset, so the fragment
        // gets null for both.
        intent.putExtra("storeGridLocation", position);
        intent.putExtra("viewSource", viewSource);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_details);
        Intent intent = getIntent();
        String packId = intent.getStringExtra("pack_id");
        // setContentView has already run, but the check comes before the fragment is added, so a
        // missing or empty id finishes with no fragment.
        if (CommonUtils.finishIfFailed(this, packId != null && !packId.isEmpty(), "No sticker pack id specified in Intent")) {
            return;
        }
        // On recreation the fragment manager restores the fragment; building a new one here would
        // drop its restored state.
        if (savedInstanceState == null) {
            // Both "viewSource" and "view_source" are accepted; "viewSource" wins when both are
            // set.
            StickerViewSource viewSource = (StickerViewSource) intent.getSerializableExtra("viewSource");
            if (viewSource == null) {
                viewSource = (StickerViewSource) intent.getSerializableExtra("view_source");
            }
            StickerDetailFragment fragment = StickerDetailFragment.newInstance(packId,
                    intent.getStringExtra("showStickerDetail"),
                    intent.getBooleanExtra("updateAfterPurchase", false),
                    viewSource,
                    intent.getIntExtra("storeGridLocation", -1),
                    intent.getStringExtra("externalStickerId"));
            getSupportFragmentManager().beginTransaction().replace(R.id.store_fragment_container, fragment, "sticker_detail").commit();
        }
        // Set on every creation, including recreation, because listeners are not restored.
        findViewById(R.id.store_close).setOnClickListener(new CloseButtonListener(this));
    }

    @Override
    public void onBackPressed() {
        // While purchases are disabled, back presses are dropped, not queued.
        if (purchaseEnabled) {
            super.onBackPressed();
        }
    }

    public final void setPurchaseEnabled(boolean enabled) {
        purchaseEnabled = enabled;
    }
}
