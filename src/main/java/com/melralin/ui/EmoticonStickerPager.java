/*
 * Layout that switches between an emoticon grid and a ViewPager of sticker packs, with a
 * horizontal RecyclerView of tabs plus emoticon and shop buttons. The public constructor chains
 * through two private ones to the one that inflates the layout, wires adapters and listeners, and
 * reads the preview-hint preference. showEmoticonPicker and setStickerPickerSelected swap the two
 * views and keep the tab selection in step through setTabBarPosition. toDisplayIndex mirrors pack
 * indexes in RTL layouts. setVisibility and setMonitorState start or stop the tabs and visibility
 * monitors.
 */
package com.melralin.ui;

import android.content.Context;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.OwnedStickerPack;
import com.melralin.d.lists.ListLoader;
import com.melralin.services.ServiceUtils;
import com.melralin.o.model.CarouselEntry;
import com.melralin.util.CommonUtils;
import com.melralin.util.ObservableValue;

import java.util.ArrayList;
import java.util.List;

/**
 * This widget brings the emoticon picker and the sticker pager together.
 */
public final class EmoticonStickerPager extends LinearLayout {
    /**
     * Does all the setup. The findViewById calls work only because the inflate call below first
     * attaches the layout to this view.
     */
    private EmoticonStickerPager(final Context context, final char ignored) {
        super(context, null, 0);

        LayoutInflater.from(context).inflate(R.layout.view_emoticon_sticker_pager, this, true);
        this.preferences = new SharedPreferencesHolder(Alaskaki.getPreferences());
        this.tabButtons = this.findViewById(R.id.tab_buttons);
        this.emoticonButton = (ImageButton) this.findViewById(R.id.emoticon_button);
        this.shopButton = this.findViewById(R.id.shop_button);
        this.shopButtonSplat = this.findViewById(R.id.shop_button_splat);
        this.pageIndicatorScroller = (RecyclerView) this.findViewById(R.id.page_indicator_scroller);

        final LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.pageIndicatorScroller.setLayoutManager(manager);
        this.pageIndicatorAdapter = new PickerTabAdapter(this, context, this.pageIndicatorScroller);
        this.pageIndicatorScroller.setAdapter(this.pageIndicatorAdapter);

        this.emoticonPicker = (EmoticonPicker) this.findViewById(R.id.emoticon_picker);
        this.viewPager = (ViewPager) this.findViewById(R.id.emoticon_sticker_viewpager);
        // The pager adapter and the page-change listener both hold this view. GalleryClickListener
        // moves the tab bar to the display index of the index its b callback reports.
        this.pagerAdapter = new StickerPreviewPagerAdapter(this, (byte) 0);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.addOnPageChangeListener(new GalleryClickListener(this));

        // The view starts in emoticon mode, with the emoticon button shown as selected.
        this.emoticonButton.setSelected(true);

        // One HideControlsTask serves both buttons and tells them apart by view id.
        final HideControlsTask clickListener = new HideControlsTask(this);
        this.emoticonButton.setOnClickListener(clickListener);
        this.shopButton.setOnClickListener(clickListener);

        // Defaults to true when the key is absent, so the hint shows until false is stored.
        this.showPreviewHint = PreferenceManager
            .getDefaultSharedPreferences(Alaskaki.getInstance())
            .getBoolean("stickers_preview_show_hint", true);

        // StickerPreviewController gets the preview image height as its size and pane height minus
        // tab bar height as its bottom offset. For example, a 250 px pane and 40 px tabs give an
        // offset of 210 px.
        final int popupWidth = getResources().getDimensionPixelSize(R.dimen.input_panel_emoticon_picker_and_quick_share_pane_height);
        final int stickerTabsHeight = getResources().getDimensionPixelSize(R.dimen.emoticon_sticker_tab_bar_height);
        final int popupHeight = getResources().getDimensionPixelSize(R.dimen.sticker_picker_preview_image_height);
        this.previewListener = new StickerPreviewController(this, popupHeight, popupWidth - stickerTabsHeight);
    }

    /**
     * Only public constructor; it goes through the byte and char overloads to reach the one that
     * builds the view.
     */
    public EmoticonStickerPager(final Context context) {
        this(context, (byte) 0);
    }

    private EmoticonStickerPager(final Context context, final byte ignored) {
        this(context, '\0');
    }

    public final EmoticonPicker getEmoticonPicker() {
        return this.emoticonPicker;
    }

    /**
     * EMOTICON_ONLY hides the tab buttons. STICKER_ONLY opens the first pack and selects tab 0,
     * and any other mode shows the emoticon grid. Both adapters are then set again and the tabs
     * monitor is started.
     */
    public final void setPickerMode(final int mode) {
        this.tabButtons.setVisibility(mode == PickerMode.EMOTICON_ONLY ? GONE : VISIBLE);
        if (mode == PickerMode.STICKER_ONLY) {
            this.setStickerPickerSelected(0);
            this.setTabBarPosition(0);
        } else {
            this.showEmoticonPicker();
        }
        this.viewPager.setAdapter(this.pagerAdapter);
        this.pageIndicatorScroller.setAdapter(this.pageIndicatorAdapter);
        this.tabsMonitor.start();
    }

    /** Set sticker picker listener. */
    public final void setStickerPickerListener(final StickerPickerListener stickerPickerListener) {
        // The caller's listener is wrapped so that each sticker click first stores its pack id as
        // last used. Passing null leaves a wrapper that ignores clicks.
        this.stickerPickerListener = new LastUsedStickerPickerListener(this, stickerPickerListener);
    }

    /** Set clicked listener for cart button. */
    public final void setOnCartClickedListener(final OnClickListener listener) {
        this.cartClickListener = listener;
    }

    /**
     * Read by HideControlsTask when the shop button is clicked; may be null.
     */
    OnClickListener cartClickListener;

    /**
     * Also hides any shown hint. Tab position -1 clears the tab selection without scrolling,
     * because setTabBarPosition scrolls only for non-negative positions.
     */
    final void showEmoticonPicker() {
        this.emoticonPicker.setVisibility(VISIBLE);
        this.emoticonButton.setSelected(true);
        this.viewPager.setVisibility(GONE);
        this.setTabBarPosition(-1);
        if (this.hintView != null) {
            this.hintView.setVisibility(GONE);
        }
    }

    /**
     * Make the sticker picker visible if there are stickers installed.
     *
     * @param index The index of the sticker pack to display.
     */
    final void setStickerPickerSelected(final int index) {
        // The grid is shown instead only when loading has finished and found no packs. While
        // loading is still pending, the pager is shown even if the list is empty.
        if (this.stickerLoadComplete && this.stickerPacks.isEmpty()) {
            this.showEmoticonPicker();
            return;
        }
        this.emoticonPicker.setVisibility(GONE);
        this.emoticonButton.setSelected(false);
        this.viewPager.setVisibility(VISIBLE);
        // Passing false jumps to the page without a scroll animation.
        this.viewPager.setCurrentItem(index, false);
        if (this.showPreviewHint) {
            // The hint view is looked up and wired on first use, and again whenever the close
            // button has reset hintView to null.
            if (this.hintView == null) {
                this.hintView = this.findViewById(R.id.preview_hint);
                this.hintView.setOnTouchListener(new ConsumeTouchListener(this));
                this.hintView.findViewById(R.id.preview_hint_close).setOnClickListener(new PreviewHintCloseClickListener(this));
            }
            this.hintView.setVisibility(VISIBLE);
        } else {
            if (this.hintView != null) {
                this.hintView.setVisibility(GONE);
            }
        }
    }

    /**
     * Starts from the stored preference; PreviewHintCloseClickListener sets it to false.
     */
    boolean showPreviewHint;

    /**
     * Returns index of the last used sticker pack, or -1 if it cannot be determined.
     */
    /** Owned packs lead the tabs in the order of stickerPacks, so a pack's tab position is its index. */
    final int toPackIndex(int tabPosition) {
        return tabPosition;
    }

    /**
     * Walks stickerPacks in order and returns the position of the pack whose id equals the stored
     * last_used_sticker_pack_id. For example, a match on the third pack gives 2, because index
     * starts at -1 and is incremented before each compare. No stored id or no match gives -1.
     */
    final int getLastUsedStickerPackIndex() {
        final String stickerPackId = this.preferences.prefs.getString("last_used_sticker_pack_id", null);
        if (stickerPackId != null) {
            int index = -1;
            for (final OwnedStickerPack stickerPack : this.stickerPacks) {
                index++;
                if (stickerPackId.equals(stickerPack.id)) {
                    return index;
                }
            }
        }
        return -1;
    }

    /** see {@link #visibilityMonitor}
     */
    @Override
    public final void setVisibility(final int visibility) {
        // Every visibility change also starts or stops the monitors. Only VISIBLE resumes them;
        // INVISIBLE and GONE both stop them.
        super.setVisibility(visibility);
        this.setMonitorState(visibility == VISIBLE);
    }

    /**
     * Allow the owning activity to stop any scheduled processing when the
     * activity is paused.
     *
     * @param resume whether to reschedule or not.
     */
    public final void setMonitorState(final boolean resume) {
        // Both monitors are switched together here, though setPickerMode can also start
        // tabsMonitor on its own.
        if (resume) {
            this.tabsMonitor.start();
            this.visibilityMonitor.start();
        } else {
            this.tabsMonitor.stop();
            this.visibilityMonitor.stop();
            // Stopping also disposes carouselLoader.
            this.carouselLoader.dispose();
        }
    }

    /**
     * A negative displayIndex, as passed by showEmoticonPicker, skips scrolling but still goes to
     * the tab adapter as the selected position.
     */
    public final void setTabBarPosition(final int displayIndex) {
        if (displayIndex >= 0) {
            this.pageIndicatorScroller.scrollToPosition(displayIndex);
        }
        this.pageIndicatorAdapter.setSelectedPosition(displayIndex);
    }

    final ViewPager viewPager;
    private final View tabButtons;
    /**
     * Read by setStickerPickerSelected; while this is false, an empty stickerPacks does not fall
     * back to the emoticon grid.
     */
    boolean stickerLoadComplete;
    /** True while the shop has sticker collections the user has not seen. */
    final ObservableValue<Boolean> newContentAvailable = new ObservableValue<>(Boolean.FALSE);
    final PickerTabAdapter pageIndicatorAdapter;
    /**
     * Source of the last-used pack id read here and written by LastUsedStickerPickerListener.
     */
    SharedPreferencesHolder preferences;
    private final RecyclerView pageIndicatorScroller;
    final ImageButton emoticonButton;
    final View shopButton;
    /**
     * Null until setStickerPickerSelected first shows the hint, and set back to null when the hint
     * is closed.
     */
    View hintView;
    final View shopButtonSplat;
    StickerPreviewListener previewListener;
    /**
     * previewPopup and previewImage are created together by StickerPreviewController on the first
     * preview and reused after that; onPreviewEnd expects both to be set.
     */
    PopupWindow previewPopup;
    ImageView previewImage;
    /**
     * The initial value comes from ServiceUtils.containsInStringSet over the app preferences with
     * the stickerpacks and collections_to_splat keys.
     */
    ObservableValue<Boolean> collectionsToSplat = new ObservableValue<>(
        ServiceUtils.containsInStringSet(Alaskaki.getPreferences(),
                                         "stickerpacks",
                                         "collections_to_splat"));
    StickerPickerListener stickerPickerListener;
    /**
     * Ordered owned packs. A pack's position here is the internal index that toDisplayIndex
     * mirrors and getLastUsedStickerPackIndex returns.
     */
    final List<OwnedStickerPack> stickerPacks = new ArrayList<>();
    /**
     * Disposed whenever the monitors are paused through setMonitorState(false).
     */
    ListLoader<CarouselEntry> carouselLoader = new StickerTabsLoader(this);
    private final EmoticonPicker emoticonPicker;
    final StickerPreviewPagerAdapter pagerAdapter;

    /** monitor updating sticker tabs */
    private final ObservableMonitor tabsMonitor = new RefreshTabsTask(this);

    /** monitor updating sticker pickers visibility */
    private ObservableMonitor visibilityMonitor = new TabVisibilityTask(this);

    final List<CarouselEntry> carouselEntries = new ArrayList<>();
    /** Converts internal index of a sticker pack to/from display index as defined by LTR vs. RTL layout. */
    public final int toDisplayIndex(int position) {
        // In RTL layouts the index is mirrored across the sticker packs.
        if (CommonUtils.isRtlLayout()
            && position < this.stickerPacks.size() && this.stickerPacks.size() >= 0) {
            int size = this.stickerPacks.size();
            // With a single pack the index is left as is. Otherwise p maps to size-1-p, so with 5
            // packs index 1 shows at 3 and index 4 at 0. Positions at or past the pack count are
            // returned unchanged.
            if (size != 1) {
                size--;
                position = size - position;
            }
        }
        return position;
    }
}
