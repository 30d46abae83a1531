/*
 * View holder for one tab in the picker bar. createView inflates a layout chosen by view type and
 * registers the holder as its own click listener. bind records the position and loads the icon.
 * setSelected dims the tabs that are not selected. onClick looks up the entry again and acts on
 * its kind: it selects a pack, opens pack details or opens sticker settings.
 */
package com.melralin.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.o.model.CarouselEntry;
import com.melralin.o.model.CarouselKind;
import com.melralin.o.model.KindSwitchMap;
import com.melralin.ui.activities.StickerDetailsActivity;
import com.melralin.ui.activities.StickerSettingsActivity;
import com.melralin.ui.chats.SelectableItemDelegate;
import com.melralin.util.image.ImageWorker;
import com.nostra13.universalimageloader.core.ImageLoader;

final class PickerTabHolder implements View.OnClickListener, SelectableItemDelegate {
    final PickerTabAdapter adapter;
    private View itemView;
    private ImageView icon;
    private int position;
    private int viewType;

    public PickerTabHolder(PickerTabAdapter adapter, int viewType) {
        this.adapter = adapter;
        // Position stays -1 until bind runs, and onClick ignores clicks while it is negative.
        this.position = -1;
        this.viewType = viewType;
    }

    @Override
    public final void bind(Object item, int position) throws ObservableException {
        CarouselEntry carouselEntry = (CarouselEntry) item;
        this.position = position;
        // The cases are values of ImageLoadTask.ordinalMap for kind minus 1. Case 3 shows a
        // placeholder and then loads the entry's title as the image uri. Case 4 shows a fixed
        // settings icon. Every other case loads the title with the app's default image options.
        switch (ImageLoadTask.ordinalMap[carouselEntry.kind - 1]) {
            case 3:
                this.icon.setImageResource(R.drawable.sticker_placeholder_icon);
                ImageLoader.getInstance().displayImage(carouselEntry.getTitle(), this.icon);
                break;
            case 4:
                this.icon.setImageResource(R.drawable.selector_vg_settings);
                break;
            default:
                ImageLoader.getInstance().displayImage(carouselEntry.getTitle(), this.icon, Alaskaki.defaultImageOptions);
        }

    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup parent) {
        // viewType is kind minus 1, as the adapter returns it, so each constant is shifted the
        // same way.
        if (this.viewType == CarouselKind.STICKER_PACK - 1) {
            this.itemView = inflater.inflate(R.layout.picker_tab_promoted_item, parent, false);
        } else if (this.viewType == CarouselKind.SUBSCRIBED_ITEM - 1) {
            this.itemView = inflater.inflate(R.layout.picker_tab_exclusive_item, parent, false);
        } else {
            this.itemView = inflater.inflate(R.layout.picker_tab_item, parent, false);
        }

        // All three layouts must contain picker_tab_icon, because bind, recycle and setSelected
        // all use this field.
        this.icon = (ImageView) this.itemView.findViewById(R.id.picker_tab_icon);
        this.itemView.setOnClickListener(this);
        return this.itemView;
    }

    @Override
    public final void recycle() {
        // Cancels any ImageWorker job still pending for this icon before the view is reused.
        ImageWorker.cancelPotentialWork(this.icon);
    }

    @Override
    public final void setSelected(boolean s) {
        View itemView = this.itemView;
        // The selected tab is fully opaque, and every other tab is drawn at 0.7 alpha.
        this.icon.setAlpha(s ? 1.0F : 0.7F);
    }

    @Override
    public final void onClick(View v) {
        if (this.position >= 0) {
            PickerTabAdapter adapter = this.adapter;
            int position = this.position;
            // The entry is read again from the picker's list at the recorded position, not taken
            // from the item passed to bind. If the list changed after binding, this can be a
            // different entry.
            CarouselEntry item = adapter.picker.carouselEntries.get(position);
            switch (ImageLoadTask.ordinalMap[item.kind - 1]) {
                case 1:
                case 2:
                    // The tab's own position is recorded as selected, but the pager is given the
                    // pack index that toPackIndex derives from it.
                    adapter.setSelectedPosition(position);
                    adapter.picker.setStickerPickerSelected(adapter.picker.toPackIndex(position));
                    break;
                case 3:
                    Intent intent = new Intent(adapter.picker.getContext(), StickerDetailsActivity.class);
                    String packId = "";
                    // A second mapping, KindSwitchMap.ordinalMap, decides where the pack id comes
                    // from. Its cases 1 and 2 use the item's externalId, and case 3 uses the
                    // sticker pack's id. For any other case packId keeps its initial value.
                    switch (KindSwitchMap.ordinalMap[item.kind - 1]) {
                        case 1:
                        case 2:
                            packId = item.item.externalId;
                            break;
                        case 3:
                            packId = item.stickerPack.getId();
                            break;
                    }

                    intent.putExtra("pack_id", packId);
                    adapter.picker.getContext().startActivity(intent);
                    break;
                case 4:
                    // The settings screen is opened with no extras.
                    intent = new Intent(adapter.picker.getContext(), StickerSettingsActivity.class);
                    adapter.picker.getContext().startActivity(intent);
            }
        }

    }
}
