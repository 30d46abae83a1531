package com.d.tilecache;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A map view that draws 256 px map tiles around its center at the current zoom level, with its
 * overlays on top. Tiles come from the memory and disk caches; missing ones are queued for the
 * tile cacher.
 */
public class MapView extends ViewGroup {

    /** The zoom levels the projection has tile widths for. */
    static final int MIN_ZOOM_LEVEL = 2;
    static final int MAX_ZOOM_LEVEL = 18;

    /** Drawn where no tile image is available. */
    private static final int BACKGROUND_COLOR = Color.rgb(0xEE, 0xEA, 0xE2);

    /** The geographic point shown at the center of the view. */
    GeoPoint center = new GeoPoint(0, 0);

    /** The pixel at the center of the view. */
    final Point centerPoint = new Point();

    /** The scale applied while pinching or animating a zoom, around the scale pivot. */
    float currentScale = 1f;
    private float scalePivotX;
    private float scalePivotY;

    private int zoomLevel = MIN_ZOOM_LEVEL;

    /** The memory and disk tile caches. */
    TileCache cacheManager;

    /** The overlays, drawn in list order. */
    final Overlays overlays = new Overlays();

    /** The handlers of view change callbacks, registered by the overlays that draw. */
    final HashMap<ViewChangeCallback, Handler> viewChangeHandlers = new HashMap<ViewChangeCallback, Handler>();

    private final OsmTileSource tileSource;
    private final TileCacher tileCacher;
    private final MapController controller;
    private final GestureController gestures;
    private boolean builtInZoomControls;
    private boolean paused;

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
        tileSource = new OsmTileSource(this);
        cacheManager = new TileCache(context);
        tileCacher = new TileCacher(this, cacheManager);
        controller = new MapController(this);
        gestures = new GestureController(this);
        if (context instanceof MapActivity) {
            ((MapActivity) context).mapViews.add(this);
        }
    }

    static boolean isValidZoomLevel(int zoomLevel) {
        return zoomLevel >= MIN_ZOOM_LEVEL && zoomLevel <= MAX_ZOOM_LEVEL;
    }

    public final MapController getController() {
        return controller;
    }

    public final List<MapOverlay> getOverlays() {
        return overlays;
    }

    final Projection getProjection() {
        return tileSource.getProjection();
    }

    public final int getZoomLevel() {
        return zoomLevel;
    }

    public final GeoPoint getMapCenter() {
        return center;
    }

    final int getMapWidth() {
        return getWidth();
    }

    final int getMapHeight() {
        return getHeight();
    }

    /**
     * Sets the zoom level, kept within the valid levels.
     */
    final void setZoomLevel(int zoomLevel) {
        this.zoomLevel = Math.max(MIN_ZOOM_LEVEL, Math.min(MAX_ZOOM_LEVEL, zoomLevel));
        currentScale = 1f;
        GestureController.notifyMapChanged();
        invalidate();
    }

    /**
     * Moves the map so that the given point is at the center.
     */
    final void setCenter(GeoPoint point) {
        if (point != null) {
            center = point;
            GestureController.notifyMapChanged();
            invalidate();
        }
    }

    /**
     * Changes to the given zoom level and keeps the point under the pivot pixel where it is.
     */
    final void zoomAround(int zoomLevel, float pivotX, float pivotY) {
        Projection projection = getProjection();
        GeoPoint pivotPoint = projection.fromPixels((int) pivotX, (int) pivotY);
        this.zoomLevel = Math.max(MIN_ZOOM_LEVEL, Math.min(MAX_ZOOM_LEVEL, zoomLevel));
        currentScale = 1f;
        Point p = projection.toPixels(pivotPoint, null);
        center = projection.fromPixels(centerPoint.x + p.x - (int) pivotX, centerPoint.y + p.y - (int) pivotY);
        GestureController.notifyMapChanged();
        invalidate();
    }

    /**
     * Scales the drawn map around the given pixel until the zoom level changes.
     */
    final void scaleAround(float scale, float pivotX, float pivotY) {
        currentScale = scale;
        scalePivotX = pivotX;
        scalePivotY = pivotY;
    }

    /**
     * Plays a timed task, such as a zoom or a fling, on this view.
     */
    final void runTask(TimedTask task) {
        controller.zoomHelper.animator.play(task);
    }

    /**
     * Called by the tile loader when a tile could be found neither in a cache nor by the
     * downloader; the background stays where it would be drawn.
     */
    final void onTileUnavailable() {
        Log.d("mq.maps.mapview", "A map tile is unavailable");
    }

    public final void setBuiltInZoomControls(boolean enabled) {
        builtInZoomControls = enabled;
    }

    public final void pause() {
        paused = true;
    }

    public final void resume() {
        paused = false;
        invalidate();
    }

    /**
     * Stops the tile loader and detaches every overlay.
     */
    public final void destroy() {
        tileCacher.shutdown();
        for (Handler handler : viewChangeHandlers.values()) {
            HandlerRegistry.unregister(handler);
        }
        viewChangeHandlers.clear();
        for (MapOverlay overlay : overlays) {
            overlay.onDetach();
        }
        overlays.clear();
        if (getContext() instanceof MapActivity) {
            ((MapActivity) getContext()).mapViews.remove(this);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerPoint.set(w / 2, h / 2);
        cacheManager.resizeForScreen(h, w);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUND_COLOR);
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        canvas.save();
        if (currentScale != 1f) {
            canvas.scale(currentScale, currentScale, scalePivotX, scalePivotY);
        }
        drawTiles(canvas);
        for (MapOverlay overlay : overlays) {
            overlay.draw(canvas, this, false);
        }
        canvas.restore();
    }

    /**
     * Draws every tile that covers the view. Tiles not in the memory cache are queued for loading.
     */
    private void drawTiles(Canvas canvas) {
        final int w = getWidth();
        final int h = getHeight();
        final TileCache2 memory = cacheManager.getCache(CacheType.MEMORY);
        final HashSet<String> drawn = new HashSet<String>();
        for (int y = 0; y < h + 256; y += 256) {
            for (int x = 0; x < w + 256; x += 256) {
                Tile2 tile = tileSource.getTile(Math.min(x, w - 1), Math.min(y, h - 1), zoomLevel, tileSource.getLayer());
                if (tile == null || !drawn.add(tile.key)) {
                    continue;
                }
                Tile2 cached = memory != null ? memory.get(tile) : null;
                if (cached != null && cached.bitmap != null && !cached.bitmap.isRecycled()) {
                    canvas.drawBitmap(cached.bitmap, null, tile.bounds, null);
                } else if (!paused) {
                    tileCacher.requestTile(tile);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        for (int i = overlays.size() - 1; i >= 0; i--) {
            if (overlays.get(i).onTouchEvent(event, this)) {
                invalidate();
                return true;
            }
        }
        return gestures.dispatchTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * The overlay list, which also hands a tap on the map to the overlays, top-most first.
     */
    static final class Overlays extends CopyOnWriteArrayList<MapOverlay> {
        final boolean onTap(GeoPoint point, MapView mapView) {
            for (int i = size() - 1; i >= 0; i--) {
                if (get(i).onLongPress(point, mapView)) {
                    mapView.invalidate();
                    return true;
                }
            }
            return false;
        }
    }
}
