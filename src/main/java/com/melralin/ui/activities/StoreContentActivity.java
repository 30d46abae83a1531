package com.melralin.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import com.melralin.R;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.ui.appdetails.StoreContentFragment;
import com.melralin.ui.appdetails.StoreItemType;

/**
 * One collection of the store: sticker packs, subscriptions or apps ("type"), given by
 * "collectionId" and titled "collectionName".
 */
public class StoreContentActivity extends ChildActivity {

    public StoreContentActivity() {
        super(StoreHomeActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        StoreItemType type = (StoreItemType) intent.getSerializableExtra("type");
        String collectionName = intent.getStringExtra("collectionName");
        setContentView(R.layout.activity_sticker_pack_list);
        setupToolbar((Toolbar) findViewById(R.id.main_toolbar), collectionName != null ? collectionName : "");
        if (savedInstanceState == null) {
            StoreContentFragment fragment = StoreContentFragment.newInstance(type != null ? type : StoreItemType.STICKER,
                    intent.getBooleanExtra("updateAfterPurchase", false), intent.getStringExtra("collectionId"), collectionName);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment, "store_content").commit();
        }
    }
}
