package com.melralin.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.OwnedStickerPack;
import com.melralin.model.StickerPack;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a grid of the stickers of a sticker pack.
 */
public class StickerPickerView extends FrameLayout {
    OwnedStickerPack stickerPack;
    /** The pager position this page shows. */
    int position;
    /**
     * The value is -1 when no sticker is selected.
     */
    int selectedPosition = -1;
    private final int stickerWidth;
    final GridView grid;
    StickerGridAdapter adapter;
    /**
     * The loader refills this list in place, and the grid adapter reads it directly.
     */
    List<StickerPack> stickers = new ArrayList<StickerPack>();
    StickerPickerListener listener;
    ObservableMonitor loader = new StickerListLoader(this);

    private StickerPickerView(Context context, char unused) {
        this(context, (AttributeSet) null);
    }

    /** The constructor a layout inflates this view with. */
    public StickerPickerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        final View contents = LayoutInflater.from(context).inflate(R.layout.view_sticker_picker, this, true);
        grid = (GridView) contents.findViewById(R.id.sticker_grid);
        grid.setOnItemClickListener(new StickerItemClickListener(this));
        adapter = new StickerGridAdapter(this, (byte) 0);
        grid.setAdapter(adapter);
        // A cell is the sticker size plus horizontal padding on both sides, for example 64 + 2 * 8
        // = 80 px.
        stickerWidth = getResources().getDimensionPixelSize(R.dimen.sticker_picker_sticker_size) +
                2 * getResources().getDimensionPixelSize(R.dimen.sticker_picker_sticker_padding_horizontal);
    }

    /**
     * @param context The Activity Context
     */
    public StickerPickerView(Context context) {
        this(context, (byte) 0);
    }

    private StickerPickerView(Context context, byte unused) {
        this(context, '\0');
    }

    /**
     * @return The index of the selected sticker
     */
    /** Hides the picker, for instance once a sticker is sent. */
    public void hide() {
        setVisibility(GONE);
    }

    public int getPosition() {
        return selectedPosition;
    }

    /**
     * Sets a listener to receive events when a sticker is clicked.
     *
     * @param listener the listener to associate with this view, that will receive events
     */
    public void setStickerPickerListener(StickerPickerListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the listener to receive events related to a long tap on the stickers.
     *
     * @param previewListener the listener to associate with this view, that will receive events
     */
    public void setStickerPreviewListener(StickerPreviewListener previewListener) {
        // A null listener leaves any earlier long-click listener in place.
        if (previewListener != null) {
            grid.setOnItemLongClickListener(new StickerLongClickListener(this, previewListener));
        }
    }

    /**
     * @return The currently displayed Sticker Pack
     */
    public OwnedStickerPack getStickerPack() {
        return stickerPack;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division gives whole cells only: 400 / 80 = 5. Widths under one cell give 0, and
        // the grid keeps its previous column count.
        int numColumns = width / stickerWidth;
        if (numColumns > 0) {
            grid.setNumColumns(numColumns);
        }
        // The columns are set before super.onMeasure, so the grid is measured with the new count.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
