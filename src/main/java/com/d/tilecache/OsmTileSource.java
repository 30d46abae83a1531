/*
 * Supplies map tiles from the public OpenStreetMap tile server. getTile turns a screen pixel into
 * a world point through its MercatorProjection, then into the enclosing 256-pixel tile, that
 * tile's screen rectangle and its URL.
 */
package com.d.tilecache;

import android.graphics.Point;
import android.graphics.Rect;

class OsmTileSource implements TileProvider {

  private MapLayer mapMode = MapLayer.MAP;
  Point scratchPoint = new Point();
  MercatorProjection projection;

  MapView mapView;

  public OsmTileSource(MapView mapView) {
    projection = new MercatorProjection(mapView);
    this.mapView = mapView;

  }

  @Override
  public AdScriptProvider getTileSource() {
    return AdScriptProvider.DEFAULT;
  }

  protected String buildTilePath(Tile2 n) {
    StringBuilder sb = new StringBuilder();
    String host = getBaseUrl(n.layer);
    // Produces base + zoom/x/y.png, for example ".../5/2/1.png".
    sb.append(host).append(n.zoomLevel).append("/").append(n.tileX).append("/").append(n.tileY)
        .append(".png");

    return sb.toString();
  }

  @Override
  public final Tile2 getTile(int screenX, int screenY, int zoom, MapLayer layer) {

    // toWorldPoint writes into the shared scratchPoint and returns null outside the world's
    // vertical range, in which case getTile returns null.
    Point p = projection.toWorldPoint(screenX, screenY, scratchPoint);

    if (p != null) {
      int tilex = p.x / 256;
      int tiley = p.y / 256;

      int tileWorldX = tilex * 256;
      int tileWorldY = tiley * 256;
      // For example, screen (100,50) at world (600,300) lies in tile (2,1) with world origin
      // (512,256), so the tile's screen rectangle is (12,6)-(268,262).
      int tileScreenX = tileWorldX - p.x + screenX;
      int tileScreenY = tileWorldY - p.y + screenY;

      Rect r = new Rect(tileScreenX, tileScreenY, tileScreenX + 256, tileScreenY + 256);
      Tile2 t = new Tile2(tilex, tiley, tileWorldX, tileWorldY, zoom, getSourceName(), layer);
      String theUrl = buildTilePath(t);
      t.url = theUrl;
      t.bounds = r;
      return t;
    }

    return null;
  }

  protected String getBaseUrl(MapLayer layer) {
    return "http://c.tile.openstreetmap.org/";

  }

  protected String getSourceName() {
    return "osm";
  }

  @Override
  public final Projection getProjection() {
    return projection;
  }

  @Override
  public final MapLayer getLayer() {
    return mapMode;
  }

  @Override
  public final void setLayer(MapLayer layer) {
    this.mapMode = layer;
  }

  @Override
  public boolean isLayerEnabled(MapLayer layer) {
    // Only the plain map layer is reported as available.
    return (layer == MapLayer.MAP);
  }
}
