package com.melralin.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.model.OwnedStickerPack;
import com.melralin.util.image.ImageFetcher;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's sticker packs in the order the sticker picker shows them; dragging a pack's handle
 * moves it.
 */
public class StickerSettingsActivity extends ChildActivity {
    List<OwnedStickerPack> stickers = new ArrayList<OwnedStickerPack>();
    StickerSettingsAdapter stickerAdapter;
    android.support.v7.widget.helper.ItemTouchHelper itemTouchHelper;
    ImageFetcher imageLoader;
    private final ObservableMonitor loadTask = new LoadStickersTask(this);

    public StickerSettingsActivity() {
        super(SettingsCategoriesActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_settings);
        setupToolbar((Toolbar) findViewById(R.id.main_toolbar), getString(R.string.service_name_sticker_pack));
        imageLoader = new ImageFetcher(this, getResources().getDimensionPixelSize(R.dimen.attachment_thumbnail_size));
        RecyclerView list = (RecyclerView) findViewById(R.id.sticker_settings_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        stickerAdapter = new StickerSettingsAdapter(this, this, list);
        list.setAdapter(stickerAdapter);
        itemTouchHelper = new android.support.v7.widget.helper.ItemTouchHelper(new StickerDragCallback(this));
        itemTouchHelper.attachToRecyclerView(list);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadTask.start();
    }

    @Override
    public void onPause() {
        loadTask.stop();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (imageLoader != null) {
            imageLoader.detachActivity(this);
        }
    }
}
