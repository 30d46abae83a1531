/*
 * Adapts the tile-cache MapView from com.d.tilecache to the MapDelegate interface, so the same
 * calls can drive this map or the Google-backed one. Each user id owns at most one marker and at
 * most one route. A marker is kept in step across markers, which holds the OverlayItem, and
 * markerOverlays, which holds the overlay that draws it. Routes live in polylines. Both add
 * methods first take the user's old entry off the map's overlay list. Camera moves go through
 * getController(), and the zoomButtons object is called when fitting, focusing, selecting and
 * clearing. Most lifecycle callbacks are empty; only onDestroy reaches the superclass.
 */
package com.melralin.bridge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.melralin.util.briroto.BrirotoUiUtils;
import com.d.tilecache.BoundingBox;
import com.d.tilecache.GeoPoint;
import com.d.tilecache.LineOverlay;
import com.d.tilecache.MapController;
import com.d.tilecache.MapView;
import com.d.tilecache.OverlayItem;
import android.os.Handler;
import com.briroto.android.a.af;
import com.briroto.android.a.ah;
import com.briroto.android.a.al;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class BasicMapDelegate extends MapView implements MapDelegate
{
    //A collection for the Map Markers
    private Map<String, OverlayItem> markers = null;
    private Map<String, LineOverlay> polylines = null;
    /**
     * Keyed like markers; holds the overlay each user's item was added to, so a replacement can
     * take exactly that overlay out of getOverlays().
     */
    private final Map<String, com.d.a.a.e_2> markerOverlays = new HashMap<String, com.d.a.a.e_2>();

    /**
     * User id of the marker last matched by selectMarker, or null when nothing is selected or the
     * object matched no stored marker.
     */
    String selectedMarkerId = null;
    MarkerClickListener markerClickListener;
    private MapClickListener mapClickListener;
    com.d.a.a.b_2 zoomButtons;

    public BasicMapDelegate(Context context)
    {
        super(context);
        polylines = new HashMap<String, LineOverlay>();
        markers = new HashMap<String, OverlayItem>();
        // Bound to this map; through ZoomClickListener, each click on it calls its a().
        zoomButtons = new com.d.a.a.b_2(this);
        zoomButtons.setOnClickListener(new ZoomClickListener(this));

        setClickable(true);
        super.setBuiltInZoomControls(true);
    }

    public final View getView()
    {
        return this;
    }

    public final void onCreate(Bundle savedInstanceState)
    {
    }

    public final void onResume()
    {
    }

    public final void onSaveInstanceState(Bundle outState)
    {
    }

    public final void onPause()
    {
    }

    public final void onLowMemory()
    {
    }

    public final void onDestroy()
    {
        super.destroy();
    }

    @Override
    public final void setZoomControlsEnabled(boolean enabled)
    {
        super.setBuiltInZoomControls(enabled);
    }

    public final void setGesturesEnabled(boolean enabled)
    {
    }

    @Override
    public final void setCompassEnabled(boolean enabled)
    {
    }

    @Override
    public final void setInfoWindowAdapter(Object adapter)
    {
    }

    @Override
    public final void addMarker(com.briroto.android.b.h<com.briroto.android.b.i> sequence,
                                final String userId,
                                final int profileImage,
                                final al ticket)
    {

        BrirotoUiUtils.firstValidAccuracy(sequence);

        // When a user's marker is replaced, both the item and its overlay are removed, or the old
        // overlay would stay drawn beside the new one.
        if (markers.get(userId) != null)
        {
            markers.remove(userId);
            getOverlays().remove(markerOverlays.remove(userId));
        }
        Drawable marker = getResources().getDrawable(profileImage);

        // The bounds centre the drawable horizontally on the origin and put it wholly above it; a
        // 40x60 image gives (-20, -60, 20, 0).
        int hw = marker.getIntrinsicWidth() / 2;

        marker.setBounds(0 - hw, 0 - marker.getIntrinsicHeight(), hw, 0);

        com.d.a.a.e_2 temp = new com.d.a.a.e_2(marker);

        // The marker sits at the last point of the sequence, with title and snippet taken from the
        // ticket.
        OverlayItem item = new OverlayItem(new GeoPoint(sequence.getLast().d(), sequence.getLast().e()), ticket.c(), BrirotoUiUtils.formatExpiry(ticket));
        item.setMarker(marker);
        temp.a(item);

        // A ReplyCallback tied to this delegate and to the overlay is registered before the
        // overlay is shown.
        temp.a(new ReplyCallback(this, temp));
        // The overlay list and both maps are updated together, so a later call for the same user
        // can find and remove everything.
        getOverlays().add(temp);
        markerOverlays.put(userId, temp);
        markers.put(userId, item);

    }

    @Override
    public final void drawRoute(ah route, String userId)
    {
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.BLUE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3);

        ArrayList<GeoPoint> geoPoints = new ArrayList<GeoPoint>();

        // build the point list
        for (com.briroto.android.b.i p : route.b())
        {
            GeoPoint point = new GeoPoint(p.d(), p.e());
            geoPoints.add(point);
        }
        // If exists, remove and add, otherwise only add
        LineOverlay previous = polylines.get(userId);
        // The old line is removed from the overlay list and detached before the new one takes its
        // key, so the user never has two routes drawn.
        if (previous != null)
        {
            getOverlays().remove(previous);
            previous.onDetach();
            polylines.remove(userId);
        }
        // LineOverlay's fields are filled directly: the GeoPoints, their bounding box, an empty
        // screen-point list sized to the route, and no simplified points.
        previous = new LineOverlay(linePaint);
        BoundingBox bounds = BoundingBox.fromPoints(geoPoints);
        previous.points = geoPoints;
        previous.bounds = bounds;
        previous.screenPoints = new ArrayList<>(geoPoints.size());
        previous.simplifiedPoints = null;
        getOverlays().add(previous);
        polylines.put(userId, previous);

    }

    @Override
    public final void fitAllMarkers(boolean animate)
    {
        // With no markers there is nothing to fit, and the camera is left where it is.
        if (markers.size() == 0)
        {
            return;
        }

        // last ends as the location of whichever entry the HashMap yields last, which is the only
        // entry when size is 1.
        GeoPoint last = null;
        ArrayList<GeoPoint> points = new ArrayList<GeoPoint>();
        for (Map.Entry<String, OverlayItem> entry : markers.entrySet())
        {
            last = entry.getValue().getLocation();
            points.add(last);
        }

        // One marker cannot form a useful box, so the map centres on it at zoom level 16 instead.
        if (markers.size() == 1)
        {
            if (getController() != null)
            {
                GeoPoint point = new GeoPoint(last.latitudeE6, last.longitudeE6);
                getController().setZoom(16);
                getController().setCenter(point);
            }
        }
        else
        {
            zoomButtons.a();
            if (getController() != null)
            {
                MapController controller = getController();
                BoundingBox bounds = BoundingBox.fromPoints(points);
                // The box goes to the controller's handler as a message with what = 3 and the four
                // corners in E6 microdegrees. handleMessage is called directly, so it runs now on
                // this thread rather than through the queue; invalidate then asks for a redraw.
                Handler mHandler = controller.handler;
                Message m = Message.obtain();
                m.getData().putInt("ul_latitude", bounds.topLeft.latitudeE6);
                m.getData().putInt("ul_longitude", bounds.topLeft.longitudeE6);
                m.getData().putInt("lr_latitude", bounds.bottomRight.latitudeE6);
                m.getData().putInt("lr_longitude", bounds.bottomRight.longitudeE6);
                m.what = 3;
                mHandler.handleMessage(m);
                invalidate();
            }
        }
    }

    @Override
    public final void moveToMarker(String userId)
    {
        // userId must be a key in markers: for an unknown id, get returns null and the getLocation
        // call throws NullPointerException.
        if (userId != null && getController() != null)
        {
            GeoPoint point = markers.get(userId).getLocation();
            getController().setCenter(point);
        }
    }

    @Override
    public final void focusOnTicket(al ticket, boolean isFocused)
    {
        // Nothing happens without a ticket or a location from ticket.e(). The camera centres there
        // at zoom level 20. When focused, each stored item whose key matches a ticket member's f()
        // is then passed to zoomButtons.a.
        if (ticket != null && ticket.e() != null)
        {
            if (getController() != null)
            {
                GeoPoint point = new GeoPoint(ticket.e().d(), ticket.e().e());
                getController().setZoom(20);
                getController().setCenter(point);
            }
            if (isFocused)
            {
                for (af member : ticket.h())
                {
                    OverlayItem item = markers.get(member.f());
                    if (item != null)
                    {
                        zoomButtons.a(item);
                    }
                }
            }
        }
    }

    @Override
    public final void selectMarker(Object object)
    {
        // Only OverlayItem instances are handled, and the key is found by a linear equals scan. If
        // no entry matches, the selection becomes null and moveToMarker(null) leaves the camera
        // still.
        if (object != null && object instanceof OverlayItem)
        {
            OverlayItem marker = (OverlayItem) object;
            zoomButtons.a(marker);
            String newSelected = null;
            for (Map.Entry<String, OverlayItem> entry : markers.entrySet())
            {
                if (entry.getValue().equals(marker))
                {
                    newSelected = entry.getKey();
                    break;
                }
            }
            selectedMarkerId = newSelected;
            moveToMarker(selectedMarkerId);
        }
    }

    @Override
    public final void clearSelection()
    {
        // Drops the selected id and calls zoomButtons.a() with no item, as fitAllMarkers does for
        // several markers.
        selectedMarkerId = null;
        zoomButtons.a();
    }

    @Override
    public final void setOnMarkerClickListener(MarkerClickListener markerClickListener)
    {
        this.markerClickListener = markerClickListener;
    }

    @Override
    public final void setOnMapClickListener(MapClickListener mapClickListener)
    {
        this.mapClickListener = mapClickListener;
    }
}
