package com.d.tilecache;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * An overlay of markers. Each item is drawn with its own marker or the default one, southern
 * items on top; a tap on a marker selects its item and calls the listener.
 */
public class OverlayManager extends MapOverlay {
    private static final int[] PRESSED_STATE = { android.R.attr.state_pressed };
    private static final int[] NORMAL_STATE = {};

    final ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();

    /** The index of the selected item, or -1. */
    public int selectedIndex = -1;

    /** The index of the item under a pressed finger, or -1. */
    int pressedIndex = -1;

    protected Drawable defaultMarker;
    private Integer[] drawOrder = new Integer[0];
    private final TapListener tapListener = new TapListener(this, (byte) 0);
    private GestureDetector detector;

    public OverlayManager(Drawable defaultMarker) {
        this.defaultMarker = defaultMarker;
    }

    public final void addItem(OverlayItem item) {
        items.add(item);
        Integer[] order = new Integer[items.size()];
        for (int i = 0; i < order.length; i++) {
            order[i] = i;
        }
        // By latitude, so that markers further south are drawn over those further north.
        Arrays.sort(order, new SortKeyComparator(this));
        drawOrder = order;
    }

    public final OverlayItem getItem(int index) {
        return items.get(index);
    }

    public final int size() {
        return items.size();
    }

    private Drawable markerOf(OverlayItem item) {
        return item.getMarker() != null ? item.getMarker() : defaultMarker;
    }

    @Override
    public void onDraw(Canvas canvas, MapView mapView, boolean shadow) {
        if (shadow) {
            return;
        }
        Projection projection = mapView.getProjection();
        Point p = new Point();
        for (int k = drawOrder.length - 1; k >= 0; k--) {
            int index = drawOrder[k];
            Drawable marker = markerOf(items.get(index));
            if (marker == null) {
                continue;
            }
            projection.toPixels(items.get(index).getLocation(), p);
            marker.setState(index == pressedIndex ? PRESSED_STATE : NORMAL_STATE);
            canvas.save();
            canvas.translate(p.x, p.y);
            marker.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Returns the index of the top-most item whose marker covers the pixel, or -1.
     */
    static int findItemAt(OverlayManager owner, MapView mapView, int x, int y) {
        Projection projection = mapView.getProjection();
        Point p = new Point();
        for (int k = 0; k < owner.drawOrder.length; k++) {
            int index = owner.drawOrder[k];
            OverlayItem item = owner.items.get(index);
            Drawable marker = owner.markerOf(item);
            if (marker == null) {
                continue;
            }
            projection.toPixels(item.getLocation(), p);
            if (marker.getBounds().contains(x - p.x, y - p.y)) {
                return index;
            }
        }
        return -1;
    }

    static void onItemPressed(OverlayManager owner, int index) {
        owner.pressedIndex = index;
    }

    /**
     * A tap at the point selects the item there and calls the listener.
     */
    @Override
    public boolean onLongPress(GeoPoint geoPoint, MapView mapView) {
        pressedIndex = -1;
        Point p = mapView.getProjection().toPixels(geoPoint, null);
        int index = findItemAt(this, mapView, p.x, p.y);
        if (index < 0) {
            return false;
        }
        selectedIndex = index;
        if (listener != null) {
            listener.onRedraw();
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, MapView mapView) {
        if (detector == null) {
            detector = new GestureDetector(mapView.getContext(), tapListener);
        }
        tapListener.mapView = mapView;
        return detector.onTouchEvent(event);
    }
}
