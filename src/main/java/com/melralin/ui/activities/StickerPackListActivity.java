package com.melralin.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import com.melralin.R;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.services.PaymentController;
import javax.inject.Inject;

/**
 * The sticker packs of the store, new and free ones on two pages. A pack bought from here goes
 * back to the caller as the result.
 */
public class StickerPackListActivity extends ChildActivity {
    @Inject
    PaymentController m;

    public StickerPackListActivity() {
        super(StoreHomeActivity.class);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, StickerPackListActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().injectStickerPackList(this);
        setContentView(R.layout.activity_sticker_store);
        setupToolbar((Toolbar) findViewById(R.id.main_toolbar), getString(R.string.service_name_sticker_pack));
        ((ViewPager) findViewById(R.id.sticker_store_pager)).setAdapter(new StickerStorePagerAdapter(getResources(), getSupportFragmentManager(), true));
    }
}
