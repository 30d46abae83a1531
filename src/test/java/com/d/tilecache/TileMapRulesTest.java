/*
 * Checks the map pieces through a 512 by 512 MapView built in a Robolectric activity: projecting
 * geo points to pixels and back, picking the tile under a screen point, fitting a box of markers
 * through the controller's handler, a two-slot bitmap cache, and route simplification. Each test
 * builds its own view with map(), so zoom and center start fresh for it. Coordinates are in
 * millionths of a degree.
 */
package com.d.tilecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Projection, tile choice, fitting and the bitmap cache of the location job's map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class TileMapRulesTest {

    /**
     * Laying the view out at 512 by 512 puts the map center at screen pixel (256, 256), which the
     * pixel checks below rely on.
     */
    private static MapView map(int zoom, GeoPoint center) {
        MapView view = new MapView(Robolectric.buildActivity(Activity.class).setup().get());
        view.layout(0, 0, 512, 512);
        view.getController().setZoom(zoom);
        view.getController().setCenter(center);
        return view;
    }

    @Test
    public void projectionRoundTripsClampsAndWrapsAtTheDateLine() {
        Projection projection = map(10, new GeoPoint(0, 0)).getProjection();
        Point middle = projection.toPixels(new GeoPoint(0, 0), null);
        assertEquals(new Point(256, 256), middle);
        Point city = projection.toPixels(new GeoPoint(40500000, -73900000), null);
        GeoPoint back = projection.fromPixels(city.x, city.y);
        // The round trip is allowed 2000 millionths, 0.002 degrees, of drift, since the pixels in
        // between are whole numbers.
        assertEquals(40500000, back.latitudeE6, 2000);
        assertEquals(-73900000, back.longitudeE6, 2000);
        // A pixel far above the map clamps to 85051128, the Web Mercator latitude limit of about
        // 85.05 degrees, instead of running past the pole.
        assertEquals(85051128, projection.fromPixels(256, -200000).latitudeE6);

        // At zoom 2 the world is 1024 pixels wide, about 2.84 pixels per degree. -179 degrees is 2
        // degrees east of 179 across the date line, so it lands near x = 256 + 5.7, about 262,
        // rather than far to the west.
        Projection east = map(2, new GeoPoint(0, 179000000)).getProjection();
        Point acrossTheLine = east.toPixels(new GeoPoint(0, -179000000), null);
        assertTrue(acrossTheLine.x > 256 && acrossTheLine.x < 270);
    }

    @Test
    public void tileUnderAScreenPointCarriesItsPathAndScreenBounds() {
        MapView view = map(2, new GeoPoint(0, 0));
        OsmTileSource source = new OsmTileSource(view);
        // With center (0, 0) at zoom 2 the screen center is world pixel (512, 512). Screen (300,
        // 10) becomes world (556, 266), so tile x = 556 / 256 = 2 and y = 266 / 256 = 1. The
        // tile's left edge sits at 2 * 256 - 512 + 256 = 256 on screen.
        Tile2 tile = source.getTile(300, 10, 2, MapLayer.MAP);
        assertEquals(2, tile.tileX);
        assertEquals(1, tile.tileY);
        assertTrue(tile.url.endsWith("/2/2/1.png"));
        assertEquals(256, tile.bounds.left);
        assertEquals(0, tile.bounds.top);
        // (500, 200) maps to world (756, 456), still tile (2, 1), so the two lookups must compare
        // equal.
        assertEquals(tile, source.getTile(500, 200, 2, MapLayer.MAP));
        // Screen y -300 is world y -44, above the top of the map, so there is no tile and the
        // source returns null.
        assertNull(source.getTile(10, -300, 2, MapLayer.MAP));
    }

    @Test
    public void fittingMarkersCentersTheirBoxAtTheDeepestZoomThatShowsIt() {
        MapView view = map(2, new GeoPoint(0, 0));
        // The box takes the largest latitude and smallest longitude as its top-left, and the
        // smallest latitude and largest longitude as its bottom-right, whatever order the points
        // come in.
        BoundingBox box = BoundingBox.fromPoints(Arrays.asList(new GeoPoint(-10000000, 4000000),
                new GeoPoint(10000000, -10000000), new GeoPoint(2000000, 10000000)));
        assertEquals(new GeoPoint(10000000, -10000000), box.topLeft);
        assertEquals(new GeoPoint(-10000000, 10000000), box.bottomRight);

        // A message with what 3 and the ul_ and lr_ corner keys asks the controller to fit the
        // box; calling handleMessage directly runs it at once.
        Message m = Message.obtain();
        m.what = 3;
        m.getData().putInt("ul_latitude", box.topLeft.latitudeE6);
        m.getData().putInt("ul_longitude", box.topLeft.longitudeE6);
        m.getData().putInt("lr_latitude", box.bottomRight.latitudeE6);
        m.getData().putInt("lr_longitude", box.bottomRight.longitudeE6);
        view.getController().handler.handleMessage(m);
        assertEquals(new GeoPoint(0, 0), view.getMapCenter());
        // Zoom 5 is the deepest that fits: the world is 8192 pixels wide there, so the 20-degree
        // span takes about 455 pixels, under 512, while zoom 6 would need about 910.
        assertEquals(5, view.getZoomLevel());
    }

    @Test
    public void bitmapCacheDropsAndRecyclesTheLeastRecentlyUsedTile() {
        // Capacity is 2; the tiles differ only in their first constructor argument, and the last
        // one is a HYBRID tile.
        BitmapCache cache = new BitmapCache(2);
        Tile2[] tiles = new Tile2[4];
        for (int i = 0; i < tiles.length; i++) {
            tiles[i] = new Tile2(i, 0, 0, 0, 5, "osm", i == 3 ? MapLayer.HYBRID : MapLayer.MAP);
            tiles[i].bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        Bitmap second = tiles[1].bitmap;
        cache.put(tiles[0]);
        cache.put(tiles[1]);
        // Looking up an equal but new Tile2 finds tiles[0], and the lookup makes it the most
        // recently used, so tiles[1] becomes the one to drop.
        assertEquals(tiles[0], cache.get(new Tile2(0, 0, 0, 0, 5, "osm", MapLayer.MAP)));
        cache.put(tiles[2]);
        // Idling the main looper lets any work the cache posted there run before the entries and
        // the bitmap are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cache.contains(tiles[1]));
        assertTrue(second.isRecycled());
        assertTrue(cache.contains(tiles[0]) && cache.contains(tiles[2]));

        // The first hybrid tile doubles the room, so nothing is dropped for it.
        cache.put(tiles[3]);
        // With the room now four, all three tiles stay.
        assertTrue(cache.contains(tiles[0]) && cache.contains(tiles[2]) && cache.contains(tiles[3]));
    }

    @Test
    public void routeWithNoPointsYetSimplifiesToNone() {
        LineOverlay route = new LineOverlay();
        route.points = new ArrayList<GeoPoint>();
        route.screenPoints = new ArrayList<Point>();
        // handleMessage is called directly rather than through the looper, so simplification runs
        // at once; with no points it leaves an empty list, not null.
        SimplifyHandler simplifier = new SimplifyHandler(route, map(2, new GeoPoint(0, 0)), Looper.getMainLooper());
        simplifier.handleMessage(Message.obtain(simplifier, 0));
        assertTrue(route.simplifiedPoints.isEmpty());
    }

    @Test
    public void longRouteAtDeepZoomDropsThePointThatLiesOnIt() {
        LineOverlay route = new LineOverlay();
        // The middle point is 1 pixel off a 60000-pixel line, so at zoom 18 it adds no shape and
        // is dropped; only the end points stay.
        int[][] pixels = {{0, 0}, {30000, 1}, {60000, 0}};
        route.points = new ArrayList<GeoPoint>();
        route.screenPoints = new ArrayList<Point>();
        for (int i = 0; i < pixels.length; i++) {
            route.points.add(new GeoPoint(i, i));
            route.screenPoints.add(new Point(pixels[i][0], pixels[i][1]));
        }
        SimplifyHandler simplifier = new SimplifyHandler(route, map(18, new GeoPoint(0, 0)), Looper.getMainLooper());
        simplifier.handleMessage(Message.obtain(simplifier, 0));
        assertEquals(Arrays.asList(route.points.get(0), route.points.get(2)), route.simplifiedPoints);
    }

    @Test
    public void routeKeepsOnlyThePointsThatShapeIt() {
        LineOverlay route = new LineOverlay();
        // The bump at (10, 2) lies 2 pixels off the line from (0, 0) to (20, 0) and is dropped.
        // (30, 40) stands 40 pixels off the base line and is kept, and so is (20, 0), 16 pixels
        // off the line from (0, 0) to (30, 40).
        int[][] pixels = {{0, 0}, {10, 2}, {20, 0}, {30, 40}, {40, 0}};
        route.points = new ArrayList<GeoPoint>();
        route.screenPoints = new ArrayList<Point>();
        for (int i = 0; i < pixels.length; i++) {
            route.points.add(new GeoPoint(i, i));
            route.screenPoints.add(new Point(pixels[i][0], pixels[i][1]));
        }
        SimplifyHandler simplifier = new SimplifyHandler(route, map(2, new GeoPoint(0, 0)), Looper.getMainLooper());
        simplifier.handleMessage(Message.obtain(simplifier, 0));
        assertEquals(Arrays.asList(route.points.get(0), route.points.get(2), route.points.get(3), route.points.get(4)),
                route.simplifiedPoints);

        // Only points is cut to one entry while screenPoints keeps its five, and the result is
        // that lone point.
        route.points = route.points.subList(0, 1);
        simplifier.handleMessage(Message.obtain(simplifier, 0));
        assertEquals(Arrays.asList(new GeoPoint(0, 0)), route.simplifiedPoints);
    }
}
