// Stands in for the Maps map service (the renderer that lives in the Play services app). Like a
// device service it answers the maps binder interfaces, but it draws no tiles: each map view is a
// plain view, and each map keeps its camera, type, settings, markers and lines as the app sets
// them. Camera updates move the camera at once; the projection uses the Web Mercator formulas
// with 256-dp tiles, so screen points and places convert as on a real map of that size. A tap on
// the view goes to the marker-click listener when it lands on a marker, else to the map-click
// listener.
package com.google.android.gms.maps.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.lifecycle.IObjectWrapper;
import com.google.android.gms.lifecycle.ObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.android.gms.maps.model.delegate.BitmapDescriptorFactoryDelegate;
import com.google.android.gms.maps.model.delegate.BitmapDescriptorFactoryDelegateStub;
import com.google.android.gms.maps.model.delegate.CircleDelegate;
import com.google.android.gms.maps.model.delegate.IIndoorBuildingDelegate;
import com.google.android.gms.maps.model.delegate.MarkerDelegate;
import com.google.android.gms.maps.model.delegate.MarkerDelegateStub;
import com.google.android.gms.maps.model.delegate.OverlayDelegate;
import com.google.android.gms.maps.model.delegate.PolygonDelegate;
import com.google.android.gms.maps.model.delegate.PolylineDelegate;
import com.google.android.gms.maps.model.delegate.PolylineDelegateStub;
import com.google.android.gms.maps.model.delegate.TileOverlayDelegate;

import java.util.ArrayList;
import java.util.List;

final class StandInMapService {
    static final float MIN_ZOOM = 2.0F;
    static final float MAX_ZOOM = 21.0F;
    private static final float TILE_DP = 256.0F;
    private static final float TAP_SLOP_DP = 24.0F;

    private static final Creator CREATOR = new Creator();

    private StandInMapService() {
    }

    static MapsInitializerDelegate creator() {
        return CREATOR;
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /** The map service's entry point: its factories and its map views. */
    static final class Creator extends Binder implements MapsInitializerDelegate {
        private final CameraUpdates cameraUpdates = new CameraUpdates();
        private final BitmapDescriptors bitmapDescriptors = new BitmapDescriptors();

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public CameraUpdateFactoryDelegate getCameraUpdateFactory() {
            return cameraUpdates;
        }

        @Override
        public BitmapDescriptorFactoryDelegate getBitmapDescriptorFactory() {
            return bitmapDescriptors;
        }

        @Override
        public MapViewDelegate createMapViewDelegate(IObjectWrapper context, GoogleMapOptions options) {
            // The GoogleMapOptions are dropped here, so every map starts at the fields' defaults
            // in MapImpl; the Maps library applies the options' camera, map type and UI settings
            // to the new view.
            Context ctx = ObjectWrapper.unwrap(context);
            return new MapViewImpl(ctx);
        }
    }

    /** One camera change: the new position for the current one and the view's size in pixels. */
    interface CameraMove {
        CameraPosition apply(CameraPosition current, int width, int height, float density);
    }

    /** Builds the camera changes that CameraUpdateFactory hands out. */
    static final class CameraUpdates extends CameraUpdateFactoryStub {
        @Override
        public IBinder asBinder() {
            return this;
        }

        private static IObjectWrapper wrap(CameraMove move) {
            return ObjectWrapper.wrap(move);
        }

        private static CameraPosition withZoom(CameraPosition current, float zoom) {
            return new CameraPosition(current.target, clampZoom(zoom), current.tilt, current.bearing);
        }

        @Override
        public IObjectWrapper zoomIn() {
            return zoomBy(1.0F);
        }

        @Override
        public IObjectWrapper zoomOut() {
            return zoomBy(-1.0F);
        }

        @Override
        public IObjectWrapper zoomTo(final float zoom) {
            return wrap(new CameraMove() {
                @Override
                public CameraPosition apply(CameraPosition current, int width, int height, float density) {
                    return withZoom(current, zoom);
                }
            });
        }

        @Override
        public IObjectWrapper zoomBy(final float amount) {
            return wrap(new CameraMove() {
                @Override
                public CameraPosition apply(CameraPosition current, int width, int height, float density) {
                    return withZoom(current, current.zoom + amount);
                }
            });
        }

        @Override
        public IObjectWrapper zoomByAt(final float amount, final int focusX, final int focusY) {
            return wrap(new CameraMove() {
                @Override
                public CameraPosition apply(CameraPosition current, int width, int height, float density) {
                    // The place under the focus point stays under it.
                    Mercator before = new Mercator(current, width, height, density);
                    LatLng focus = before.fromScreen(focusX, focusY);
                    CameraPosition zoomed = withZoom(current, current.zoom + amount);
                    Mercator after = new Mercator(zoomed, width, height, density);
                    double dx = after.x(focus.c) - after.x(zoomed.target.c) - (focusX - width / 2.0);
                    double dy = after.y(focus.b) - after.y(zoomed.target.b) - (focusY - height / 2.0);
                    LatLng target = after.place(after.x(zoomed.target.c) + dx, after.y(zoomed.target.b) + dy);
                    return new CameraPosition(target, zoomed.zoom, zoomed.tilt, zoomed.bearing);
                }
            });
        }

        @Override
        public IObjectWrapper scrollBy(final float xPixel, final float yPixel) {
            return wrap(new CameraMove() {
                @Override
                public CameraPosition apply(CameraPosition current, int width, int height, float density) {
                    Mercator m = new Mercator(current, width, height, density);
                    LatLng target = m.place(m.x(current.target.c) + xPixel, m.y(current.target.b) + yPixel);
                    return new CameraPosition(target, current.zoom, current.tilt, current.bearing);
                }
            });
        }

        @Override
        public IObjectWrapper newCameraPosition(final CameraPosition cameraPosition) {
            return wrap(new CameraMove() {
                @Override
                public CameraPosition apply(CameraPosition current, int width, int height, float density) {
                    return new CameraPosition(cameraPosition.target, clampZoom(cameraPosition.zoom),
                            cameraPosition.tilt, cameraPosition.bearing);
                }
            });
        }

        @Override
        public IObjectWrapper newLatLng(final LatLng latLng) {
            return wrap(new CameraMove() {
                @Override
                public CameraPosition apply(CameraPosition current, int width, int height, float density) {
                    return new CameraPosition(latLng, current.zoom, current.tilt, current.bearing);
                }
            });
        }

        @Override
        public IObjectWrapper newLatLngZoom(final LatLng latLng, final float zoom) {
            return wrap(new CameraMove() {
                @Override
                public CameraPosition apply(CameraPosition current, int width, int height, float density) {
                    return new CameraPosition(latLng, clampZoom(zoom), current.tilt, current.bearing);
                }
            });
        }

        @Override
        public IObjectWrapper newLatLngBounds(LatLngBounds bounds, int padding) {
            return fit(bounds, 0, 0, padding);
        }

        @Override
        public IObjectWrapper newLatLngBoundsWithSize(LatLngBounds bounds, int width, int height, int padding) {
            return fit(bounds, width, height, padding);
        }

        /** Centres the bounds and takes the largest zoom at which they fit the area less padding. */
        private static IObjectWrapper fit(final LatLngBounds bounds, final int areaWidth, final int areaHeight,
                final int padding) {
            return wrap(new CameraMove() {
                @Override
                public CameraPosition apply(CameraPosition current, int width, int height, float density) {
                    int w = (areaWidth > 0 ? areaWidth : width) - 2 * padding;
                    int h = (areaHeight > 0 ? areaHeight : height) - 2 * padding;
                    Mercator unit = new Mercator(new CameraPosition(bounds.b, 0.0F, 0.0F, 0.0F), 0, 0, density);
                    double spanX = unit.x(bounds.c.c) - unit.x(bounds.b.c);
                    if (spanX < 0) {
                        spanX += unit.worldSize;
                    }
                    double spanY = unit.y(bounds.b.b) - unit.y(bounds.c.b);
                    double centreX = unit.x(bounds.b.c) + spanX / 2.0;
                    double centreY = unit.y(bounds.c.b) + spanY / 2.0;
                    LatLng centre = unit.place(centreX, centreY);
                    float zoom = MAX_ZOOM;
                    if (w > 0 && h > 0 && (spanX > 0 || spanY > 0)) {
                        double zx = spanX > 0 ? Math.log(w / spanX) / Math.log(2) : MAX_ZOOM;
                        double zy = spanY > 0 ? Math.log(h / spanY) / Math.log(2) : MAX_ZOOM;
                        zoom = (float) Math.min(zx, zy);
                    }
                    return new CameraPosition(centre, clampZoom(zoom), current.tilt, current.bearing);
                }
            });
        }
    }

    /** Web Mercator for one camera and view: world pixels, screen points and places. */
    static final class Mercator {
        final double worldSize;
        private final CameraPosition camera;
        private final int width;
        private final int height;

        Mercator(CameraPosition camera, int width, int height, float density) {
            this.camera = camera;
            this.width = width;
            this.height = height;
            this.worldSize = TILE_DP * density * Math.pow(2.0, camera.zoom);
        }

        double x(double longitude) {
            return (longitude + 180.0) / 360.0 * worldSize;
        }

        double y(double latitude) {
            double lat = Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude)));
            return (1.0 - Math.log(Math.tan(lat) + 1.0 / Math.cos(lat)) / Math.PI) / 2.0 * worldSize;
        }

        LatLng place(double worldX, double worldY) {
            double longitude = worldX / worldSize * 360.0 - 180.0;
            longitude = ((longitude + 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
            double n = Math.PI * (1.0 - 2.0 * worldY / worldSize);
            double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
            return new LatLng(latitude, longitude);
        }

        Point toScreen(LatLng latLng) {
            double sx = x(latLng.c) - x(camera.target.c) + width / 2.0;
            double sy = y(latLng.b) - y(camera.target.b) + height / 2.0;
            return new Point((int) Math.round(sx), (int) Math.round(sy));
        }

        LatLng fromScreen(int sx, int sy) {
            return place(x(camera.target.c) + sx - width / 2.0, y(camera.target.b) + sy - height / 2.0);
        }
    }

    /** Builds the marker icons that BitmapDescriptorFactory hands out; each keeps what it is made of. */
    static final class BitmapDescriptors extends BitmapDescriptorFactoryDelegateStub {
        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public IObjectWrapper defaultMarker() {
            return ObjectWrapper.wrap("default");
        }

        @Override
        public IObjectWrapper defaultMarkerWithHue(float hue) {
            return ObjectWrapper.wrap(Float.valueOf(hue));
        }

        @Override
        public IObjectWrapper fromResource(int resourceId) {
            return ObjectWrapper.wrap(Integer.valueOf(resourceId));
        }

        @Override
        public IObjectWrapper fromBitmap(Bitmap bitmap) {
            return ObjectWrapper.wrap(bitmap);
        }

        @Override
        public IObjectWrapper fromAsset(String assetName) {
            return ObjectWrapper.wrap("asset:" + assetName);
        }

        @Override
        public IObjectWrapper fromFile(String fileName) {
            return ObjectWrapper.wrap("file:" + fileName);
        }

        @Override
        public IObjectWrapper fromPath(String path) {
            return ObjectWrapper.wrap("path:" + path);
        }
    }

    /** A map view: a plain view and the map it shows. */
    static final class MapViewImpl extends MapViewDelegateStub {
        private final FrameLayout view;
        private final MapImpl map;

        MapViewImpl(Context context) {
            view = new FrameLayout(context);
            map = new MapImpl(view);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public IObjectWrapper getMap() {
            return ObjectWrapper.wrap(view);
        }

        @Override
        public MapDelegate getView() {
            return map;
        }

        @Override
        public void getMapAsync(OnMapReadyCallback callback) throws RemoteException {
            callback.onMapReady(map);
        }

        @Override
        public void onCreate(Bundle bundle) {
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public void onLowMemory() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onSaveInstanceState(Bundle bundle) {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void restoreInstanceState(Bundle bundle) {
        }
    }

    /** A map: its camera, settings, markers and lines, and the listeners the app gave it. */
    static final class MapImpl extends GoogleMapDelegateStub {
        final View view;
        CameraPosition camera = new CameraPosition(new LatLng(0.0, 0.0), MIN_ZOOM, 0.0F, 0.0F);
        int mapType = 1;
        boolean trafficEnabled;
        boolean indoorEnabled = true;
        boolean buildingsEnabled = true;
        boolean myLocationEnabled;
        int paddingLeft;
        int paddingTop;
        int paddingRight;
        int paddingBottom;
        String mapStyle;
        final List<MarkerImpl> markers = new ArrayList<MarkerImpl>();
        final List<PolylineImpl> polylines = new ArrayList<PolylineImpl>();
        final UiSettingsImpl uiSettings = new UiSettingsImpl();
        OnMapClickListener mapClickListener;
        OnMarkerClickListener markerClickListener;
        OnMapReadyCallback mapReadyCallback;
        private int nextId;

        MapImpl(View view) {
            this.view = view;
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Every ACTION_UP counts as a tap, even at the end of a drag, and no gesture
                    // moves the camera; on a Maps library map a drag pans the map and does not
                    // raise a click.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        onTap((int) event.getX(), (int) event.getY());
                    }
                    return true;
                }
            });
        }

        String nextId(String prefix) {
            return prefix + (nextId++);
        }

        float density() {
            return view.getResources().getDisplayMetrics().density;
        }

        Mercator mercator() {
            return new Mercator(camera, view.getWidth(), view.getHeight(), density());
        }

        /** A tap: the topmost visible marker within reach gets it, else the map. */
        void onTap(int x, int y) {
            try {
                Mercator m = mercator();
                float reach = TAP_SLOP_DP * density();
                for (int i = markers.size() - 1; i >= 0; i--) {
                    MarkerImpl marker = markers.get(i);
                    if (!marker.visible || marker.position == null) {
                        continue;
                    }
                    Point p = m.toScreen(marker.position);
                    if (Math.abs(p.x - x) <= reach && Math.abs(p.y - y) <= reach) {
                        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
                            return;
                        }
                        // When no listener consumes the click, this stub only marks the info
                        // window shown; the Maps library's default also moves the camera to the
                        // marker.
                        marker.showInfoWindow();
                        return;
                    }
                }
                if (mapClickListener != null) {
                    mapClickListener.onMapClick(m.fromScreen(x, y));
                }
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public CameraPosition getCameraPosition() {
            return camera;
        }

        @Override
        public float getMaxZoomLevel() {
            return MAX_ZOOM;
        }

        @Override
        public float getMinZoomLevel() {
            return MIN_ZOOM;
        }

        @Override
        public void moveCamera(IObjectWrapper update) {
            CameraMove move = ObjectWrapper.unwrap(update);
            camera = move.apply(camera, view.getWidth(), view.getHeight(), density());
        }

        @Override
        public void animateCamera(IObjectWrapper update) {
            moveCamera(update);
        }

        @Override
        public void animateCamera(IObjectWrapper update, CancelableCallback callback) {
            moveCamera(update);
        }

        /**
         * All three animateCamera forms jump straight to the new camera and ignore the duration
         * and callback; the Maps library animates over time and then calls onFinish, or onCancel
         * if the animation is interrupted.
         */
        @Override
        public void animateCamera(IObjectWrapper update, int durationMs, CancelableCallback callback) {
            moveCamera(update);
        }

        @Override
        public void stopAnimation() {
        }

        @Override
        public PolylineDelegate addPolyline(PolylineOptions options) {
            PolylineImpl line = new PolylineImpl(this, nextId("pl"), options);
            polylines.add(line);
            return line;
        }

        @Override
        public MarkerDelegate addMarker(MarkerOptions options) {
            MarkerImpl marker = new MarkerImpl(this, nextId("m"), options);
            markers.add(marker);
            return marker;
        }

        /**
         * This stub throws for circles, ground overlays, polygons and tile overlays; the Maps
         * library adds each one to the map and returns a handle for it.
         */
        @Override
        public CircleDelegate addCircle(CircleOptions options) {
            throw new UnsupportedOperationException("circles are not kept by the stand-in map service");
        }

        @Override
        public OverlayDelegate addGroundOverlay(GroundOverlayOptions options) {
            throw new UnsupportedOperationException("ground overlays are not kept by the stand-in map service");
        }

        @Override
        public PolygonDelegate addPolygon(PolygonOptions options) {
            throw new UnsupportedOperationException("polygons are not kept by the stand-in map service");
        }

        @Override
        public TileOverlayDelegate addTileOverlay(TileOverlayOptions options) {
            throw new UnsupportedOperationException("tile overlays are not kept by the stand-in map service");
        }

        @Override
        public void clear() {
            markers.clear();
            polylines.clear();
        }

        @Override
        public void setMapType(int type) {
            mapType = type;
        }

        @Override
        public int getMapType() {
            return mapType;
        }

        /**
         * Padding is only stored: MapImpl's projection and camera moves never read these fields,
         * whereas in the Maps library map padding shifts the camera centre, the controls and the
         * visible region.
         */
        @Override
        public void setPadding(int left, int top, int right, int bottom) {
            paddingLeft = left;
            paddingTop = top;
            paddingRight = right;
            paddingBottom = bottom;
        }

        @Override
        public void setTrafficEnabled(boolean enabled) {
            trafficEnabled = enabled;
        }

        @Override
        public boolean isTrafficEnabled() {
            return trafficEnabled;
        }

        @Override
        public boolean setIndoorEnabled(boolean flag) {
            indoorEnabled = flag;
            return true;
        }

        @Override
        public boolean isIndoorEnabled() {
            return indoorEnabled;
        }

        @Override
        public void setBuildingsEnabled(boolean enabled) {
            buildingsEnabled = enabled;
        }

        @Override
        public boolean isBuildingsEnabled() {
            return buildingsEnabled;
        }

        @Override
        public void setMyLocationEnabled(boolean enabled) {
            myLocationEnabled = enabled;
        }

        @Override
        public boolean isMyLocationEnabled() {
            return myLocationEnabled;
        }

        /** The service has no location fix of its own. */
        @Override
        public Location getMyLocation() {
            // This stub gives null even when the my-location layer is on; the Maps library gives
            // the layer's current fix once it has one.
            return null;
        }

        @Override
        public UiSettingsDelegate getUiSettings() {
            return uiSettings;
        }

        @Override
        public ProjectionDelegate getProjection() {
            return new ProjectionImpl(mercator(), view.getWidth(), view.getHeight());
        }

        @Override
        public IIndoorBuildingDelegate getFocusedBuilding() {
            return null;
        }

        @Override
        public void setMapStyle(String style) {
            mapStyle = style;
        }

        @Override
        public void setMapClickListener(OnMapClickListener listener) {
            mapClickListener = listener;
        }

        @Override
        public void setMarkerClickListener(OnMarkerClickListener listener) {
            markerClickListener = listener;
        }

        @Override
        public void setMapReadyCallback(OnMapReadyCallback callback) throws RemoteException {
            mapReadyCallback = callback;
            if (callback != null) {
                callback.onMapReady(this);
            }
        }

        // The service raises none of these events (it has no gestures, info windows, location or
        // indoor data of its own), so the listeners are taken and not called.

        @Override
        public void setLegacyInfoWindowProxy(ITileProvider provider, IObjectWrapper wrapper) {
        }

        @Override
        public void setCameraChangeListener(OnCameraChangeListener listener) {
        }

        @Override
        public void setCameraIdleListener(OnCameraIdleListener listener) {
        }

        @Override
        public void setCircleClickListener(OnCircleClickListener listener) {
        }

        @Override
        public void setIndoorStateChangeListener(OnIndoorStateChangeListener listener) {
        }

        @Override
        public void setInfoWindowClickListener(OnInfoWindowClickListener listener) {
        }

        @Override
        public void setInfoWindowCloseListener(OnInfoWindowCloseListener listener) {
        }

        @Override
        public void setInfoWindowLongClickListener(OnInfoWindowLongClickListener listener) {
        }

        @Override
        public void setMapLoadedListener(OnMapLoadedCallback callback) {
        }

        @Override
        public void setMapLongClickListener(OnMapLongClickListener listener) {
        }

        @Override
        public void setMarkerDragListener(OnMarkerDragListener listener) {
        }

        @Override
        public void setMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        }

        @Override
        public void setMyLocationChangeListener(OnMyLocationChangeListener listener) {
        }

        @Override
        public void setPoiClickListener(OnPointOfInterestClickListener listener) {
        }

        @Override
        public void setPolygonClickListener(OnPolygonClickListener listener) {
        }

        @Override
        public void setPolylineClickListener(OnPolylineClickListener listener) {
        }

        @Override
        public void setLocationSource(LocationSourceDelegate source) {
        }

        @Override
        public void setOnMapClickListener(InfoWindowAdapter adapter) {
        }

        @Override
        public void setOnCameraIdleListener(IMapLongClickListener listener) {
        }

        @Override
        public void onCreate(Bundle bundle) {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public void onLowMemory() {
        }

        @Override
        public void onSaveInstanceState(Bundle bundle) {
        }

        @Override
        public void onEnterAmbient(Bundle bundle) {
        }

        @Override
        public void onExitAmbient() {
        }

        @Override
        public boolean isReady() {
            return true;
        }
    }

    /** A marker the map keeps. */
    static final class MarkerImpl extends MarkerDelegateStub {
        private final MapImpl map;
        private final String id;
        LatLng position;
        String title;
        String snippet;
        IObjectWrapper icon;
        float anchorU;
        float anchorV;
        float infoWindowAnchorU = 0.5F;
        float infoWindowAnchorV;
        boolean draggable;
        boolean visible;
        boolean flat;
        float rotation;
        float alpha = 1.0F;
        boolean infoWindowShown;

        /**
         * Only the position, title, snippet, anchor, draggable, visible and flat values are read
         * from the options; the icon, rotation, alpha and info-window anchor that MarkerOptions
         * can carry are not, so a new marker starts with no icon, rotation 0, alpha 1 and the
         * info-window anchor at the field defaults, unlike a Maps library marker, which takes them
         * from the options.
         */
        MarkerImpl(MapImpl map, String id, MarkerOptions options) {
            this.map = map;
            this.id = id;
            this.position = options.b;
            this.title = options.c;
            this.snippet = options.d;
            this.anchorU = options.f;
            this.anchorV = options.g;
            this.draggable = options.h;
            this.visible = options.i;
            this.flat = options.j;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public void remove() {
            map.markers.remove(this);
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public void setPosition(LatLng position) {
            this.position = position;
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public void setSnippet(String snippet) {
            this.snippet = snippet;
        }

        @Override
        public String getSnippet() {
            return snippet;
        }

        @Override
        public void setDraggable(boolean draggable) {
            this.draggable = draggable;
        }

        @Override
        public boolean isDraggable() {
            return draggable;
        }

        @Override
        public void showInfoWindow() {
            infoWindowShown = title != null || snippet != null;
        }

        @Override
        public void hideInfoWindow() {
            infoWindowShown = false;
        }

        @Override
        public boolean isInfoWindowShown() {
            return infoWindowShown;
        }

        @Override
        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        @Override
        public boolean isVisible() {
            return visible;
        }

        @Override
        public boolean equalsRemote(MarkerDelegate other) {
            return other == this;
        }

        @Override
        public int hashCodeRemote() {
            return id.hashCode();
        }

        @Override
        public void setIcon(IObjectWrapper icon) {
            this.icon = icon;
        }

        @Override
        public void setAnchor(float anchorU, float anchorV) {
            this.anchorU = anchorU;
            this.anchorV = anchorV;
        }

        @Override
        public void setFlat(boolean flat) {
            this.flat = flat;
        }

        @Override
        public boolean isFlat() {
            return flat;
        }

        @Override
        public void setRotation(float rotation) {
            this.rotation = rotation;
        }

        @Override
        public float getRotation() {
            return rotation;
        }

        @Override
        public void setInfoWindowAnchor(float anchorU, float anchorV) {
            this.infoWindowAnchorU = anchorU;
            this.infoWindowAnchorV = anchorV;
        }

        @Override
        public void setAlpha(float alpha) {
            this.alpha = alpha;
        }

        @Override
        public float getAlpha() {
            return alpha;
        }
    }

    /** A line the map keeps. */
    static final class PolylineImpl extends PolylineDelegateStub {
        private final MapImpl map;
        private final String id;
        List<LatLng> points;
        float width;
        int color;
        float zIndex;
        boolean visible = true;
        boolean geodesic;
        boolean clickable;

        /**
         * Only the points, width and colour are read from the options; z-index, geodesic and
         * clickable start at false or 0 and visible at true whatever PolylineOptions says, whereas
         * the Maps library applies all of these from the options.
         */
        PolylineImpl(MapImpl map, String id, PolylineOptions options) {
            this.map = map;
            this.id = id;
            this.points = new ArrayList<LatLng>(options.b);
            this.width = options.c;
            this.color = options.d;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public void remove() {
            map.polylines.remove(this);
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public void setPoints(List<LatLng> points) {
            this.points = new ArrayList<LatLng>(points);
        }

        @Override
        public List<LatLng> getPoints() {
            return new ArrayList<LatLng>(points);
        }

        @Override
        public void setWidth(float width) {
            this.width = width;
        }

        @Override
        public float getWidth() {
            return width;
        }

        @Override
        public void setColor(int color) {
            this.color = color;
        }

        @Override
        public int getColor() {
            return color;
        }

        @Override
        public void setZIndex(float zIndex) {
            this.zIndex = zIndex;
        }

        @Override
        public float getZIndex() {
            return zIndex;
        }

        @Override
        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        @Override
        public boolean isVisible() {
            return visible;
        }

        @Override
        public void setGeodesic(boolean geodesic) {
            this.geodesic = geodesic;
        }

        @Override
        public boolean isGeodesic() {
            return geodesic;
        }

        @Override
        public void setClickable(boolean clickable) {
            this.clickable = clickable;
        }

        @Override
        public boolean isClickable() {
            return clickable;
        }

        @Override
        public boolean equalsRemote(PolylineDelegate other) {
            return other == this;
        }

        @Override
        public int hashCodeRemote() {
            return id.hashCode();
        }
    }

    /** The map's UI settings. */
    static final class UiSettingsImpl extends UiSettingsDelegateStub {
        boolean zoomControls = true;
        boolean compass = true;
        boolean myLocationButton = true;
        boolean scrollGestures = true;
        boolean zoomGestures = true;
        boolean tiltGestures = true;
        boolean rotateGestures = true;
        boolean indoorLevelPicker = true;
        boolean mapToolbar = true;

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public void setZoomControlsEnabled(boolean enabled) {
            zoomControls = enabled;
        }

        @Override
        public boolean isZoomControlsEnabled() {
            return zoomControls;
        }

        @Override
        public void setCompassEnabled(boolean enabled) {
            compass = enabled;
        }

        @Override
        public boolean isCompassEnabled() {
            return compass;
        }

        @Override
        public void setMyLocationButtonEnabled(boolean enabled) {
            myLocationButton = enabled;
        }

        @Override
        public boolean isMyLocationButtonEnabled() {
            return myLocationButton;
        }

        @Override
        public void setScrollGesturesEnabled(boolean enabled) {
            scrollGestures = enabled;
        }

        @Override
        public boolean isScrollGesturesEnabled() {
            return scrollGestures;
        }

        @Override
        public void setZoomGesturesEnabled(boolean enabled) {
            zoomGestures = enabled;
        }

        @Override
        public boolean isZoomGesturesEnabled() {
            return zoomGestures;
        }

        @Override
        public void setTiltGesturesEnabled(boolean enabled) {
            tiltGestures = enabled;
        }

        @Override
        public boolean isTiltGesturesEnabled() {
            return tiltGestures;
        }

        @Override
        public void setRotateGesturesEnabled(boolean enabled) {
            rotateGestures = enabled;
        }

        @Override
        public boolean isRotateGesturesEnabled() {
            return rotateGestures;
        }

        @Override
        public void setAllGesturesEnabled(boolean enabled) {
            scrollGestures = enabled;
            zoomGestures = enabled;
            tiltGestures = enabled;
            rotateGestures = enabled;
        }

        @Override
        public boolean isIndoorLevelPickerEnabled() {
            return indoorLevelPicker;
        }

        @Override
        public void setIndoorLevelPickerEnabled(boolean enabled) {
            indoorLevelPicker = enabled;
        }

        @Override
        public boolean isMapToolbarEnabled() {
            return mapToolbar;
        }

        @Override
        public void setMapToolbarEnabled(boolean enabled) {
            mapToolbar = enabled;
        }
    }

    /** Screen points and places for the camera the map had when it was asked. */
    static final class ProjectionImpl extends ProjectionDelegateStub {
        private final Mercator mercator;
        private final int width;
        private final int height;

        ProjectionImpl(Mercator mercator, int width, int height) {
            this.mercator = mercator;
            this.width = width;
            this.height = height;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public LatLng fromScreenLocation(IObjectWrapper point) {
            Point p = ObjectWrapper.unwrap(point);
            return mercator.fromScreen(p.x, p.y);
        }

        @Override
        public IObjectWrapper toScreenLocation(LatLng latLng) {
            return ObjectWrapper.wrap(mercator.toScreen(latLng));
        }

        /**
         * The corners come from an untilted, unrotated view, so the region is always an
         * axis-aligned rectangle; the Maps library's region follows the camera's tilt and bearing
         * and can be a trapezoid.
         */
        @Override
        public VisibleRegion getVisibleRegion() {
            LatLng nearLeft = mercator.fromScreen(0, height);
            LatLng nearRight = mercator.fromScreen(width, height);
            LatLng farLeft = mercator.fromScreen(0, 0);
            LatLng farRight = mercator.fromScreen(width, 0);
            return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
        }
    }
}
