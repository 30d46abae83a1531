/*
 * Hosts the store fragment in a container and routes deep-link extras to detail screens. onCreate
 * copies two purchase flags from the launching intent into the fragment's arguments and swaps the
 * fragment in. On first creation only, it counts a store view when a source ordinal is supplied,
 * then calls handleIntent. onNewIntent sends later intents through the same handleIntent, which
 * reads app_id, collection_id and pack_id independently and may start more than one activity.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.telemetry.StoreViewSource;
import com.melralin.ui.appdetails.ServicesFragment;
import com.melralin.ui.appdetails.StoreItemType;

public class StoreHomeActivity extends ChildActivity {

    private ServicesFragment storeFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item);

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        String title = this.getResources().getString(R.string.store_title);
        setupToolbar(toolbar, title);

        this.storeFragment = new ServicesFragment();
        Bundle bundle = new Bundle();

        boolean updateAfterPurchase = getIntent().getBooleanExtra("updateAfterPurchase", false);
        boolean appUpdateAfterPurchase = getIntent().getBooleanExtra("appUpdateAfterPurchase", false);
        // Both flags default to false when the launching intent lacks them, so the fragment always
        // receives explicit values.
        bundle.putBoolean("updateAfterPurchase", updateAfterPurchase);
        bundle.putBoolean("appUpdateAfterPurchase", appUpdateAfterPurchase);

        storeFragment.setArguments(bundle);

        final android.support.v4.app.FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.store_fragment_container, storeFragment);
        // commitAllowingStateLoss lets the replace go through even if state was already saved; it
        // is skipped entirely once the activity is finishing.
        if (!isFinishing()) {
            transaction.commitAllowingStateLoss();
        }

        // The null check keeps a recreated activity, for example after rotation, from counting the
        // same view twice.
        if (savedInstanceState == null && getIntent().hasExtra("storeInvokeSource")) {
            // The extra must hold a valid StoreViewSource ordinal: 0 maps to the first constant,
            // and values()[sourceIndex] indexes the enum directly.
            final int sourceIndex = getIntent().getIntExtra("storeInvokeSource", StoreViewSource.Tab.ordinal());
            Alaskaki.getEventTracker().countStoreView(StoreViewSource.values()[sourceIndex]);
        }

        // Deep links run only on first creation, so restoring the activity does not reopen screens
        // already shown.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() is not replaced here, so only this new intent's extras are routed.
        handleIntent(intent);
    }

    /**
     * Each id check stands alone. An intent carrying both app_id and pack_id starts two
     * activities, in the order app, collection, pack.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        if (intent.hasExtra("app_id")) {
            String appId = intent.getStringExtra("app_id");
            if (!TextUtils.isEmpty(appId)) {
                Intent showAppDetails = new Intent(this, AppDetailsActivity.class);
                showAppDetails.putExtra("app_id", appId);
                if (intent.hasExtra("view_source")) {
                    // The source is copied under a different key name, viewSource, which the
                    // target activities read.
                    showAppDetails.putExtra("viewSource",
                            intent.getSerializableExtra("view_source"));
                }
                startActivity(showAppDetails);
            }
        }
        if (intent.hasExtra("collection_id")) {
            String collId = intent.getStringExtra("collection_id");
            if (!TextUtils.isEmpty(collId)) {
                Intent showContent = new Intent(this, StoreContentActivity.class);
                showContent.putExtra("type",
                        StoreItemType.APP);
                showContent.putExtra("collectionId",
                        collId);
                startActivity(showContent);
            }

        }
        if (intent.hasExtra("pack_id")) {
            final String packId = intent.getStringExtra("pack_id");
            Intent showAppPack = null;
            // An empty or missing pack id still opens something: the sticker pack list instead of
            // one pack's details.
            if (!TextUtils.isEmpty(packId)) {
                showAppPack = new Intent(this, StickerDetailsActivity.class);
                showAppPack.putExtra("pack_id", packId);
                if (intent.hasExtra("view_source")) {
                    showAppPack.putExtra("viewSource",
                            intent.getSerializableExtra("view_source"));
                }
            } else {
                showAppPack = StickerPackListActivity.createIntent(this);
            }
            startActivity(showAppPack);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the fragment reference so the activity no longer holds it after destruction.
        this.storeFragment = null;
        super.onDestroy();
    }
}
