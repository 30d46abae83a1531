/*
 * Map fragment that builds a MapPresenter over the fragment's mapView once the activity exists,
 * then forwards display calls to it. A static flags field, shared by all instances, is handed to
 * the presenter on refresh, where bit 0x08 turns on route drawing. The methods named a and the
 * focus and select aliases route outside calls to the descriptive members. Calls that use overlay
 * need onActivityCreated to have run first.
 */
package com.briroto.map.lib;

import android.os.Bundle;

import com.melralin.BrirotoManager;
import com.melralin.bridge.MapClickListener;
import com.melralin.bridge.MapFragment;
import com.melralin.bridge.MarkerClickListener;
import com.melralin.model.Conversation;
import com.melralin.ui.activities.BrirotoViewerParams;
import com.briroto.android.a.af;
import com.briroto.android.a.al;
import com.briroto.android.a.n;

import java.util.List;

public class Map extends MapFragment {
    public n briroto = null;
    public Conversation account;
    public List<BrirotoViewerParams> markers;
    public MapPresenter overlay = null;
    /**
     * Starts with 0x08 set, so refresh draws routes by default; addFlags can only add bits.
     */
    public static int flags = 0x08;

    @Override
    public void onActivityCreated(Bundle arg) {
        super.onActivityCreated(arg);

        // The presenter must exist before it is passed to briroto.a and before the click handlers,
        // which read overlay, are installed.
        overlay = new MapPresenter(mapView, getActivity());
        if (briroto != null) {
            briroto.a(overlay);
        }

        // Falls back to the manager's shared instance only when none was set, so overlay is passed
        // to a at most once in this method.
        if (briroto == null) {
            briroto = BrirotoManager.getInstance().briroto;
            if (briroto != null) {
                briroto.a(overlay);
            }
        }

        if (briroto != null && briroto.v() != null) {
            showTicket(briroto.v().a(), false);
        }

        MarkerClickListener onMarkerClickListener = new MarkerClickHandler(this);
        mapView.setOnMarkerClickListener(onMarkerClickListener);

        MapClickListener mapClickListener = new MapClickHandler(this);
        mapView.setOnMapClickListener(mapClickListener);
    }

    public static void addFlags(int value) {
        flags |= value;
    }

    public final void refresh() {
        overlay.updateMarkers(briroto, flags);
    }

    public final void showTicket(al invite, boolean move) {
        overlay.showTicket(invite, move);
    }

    public final void setEnabled(boolean enabled) {
        overlay.controller.mapView.fitAllMarkers(enabled);
    }

    public final void showGroup(af group) {
        group.a(overlay);
    }

    public final void setAccount(Conversation acc) {
        account = acc;
        if (overlay != null) {
            overlay.account = account;
        }
    }

    // The viewer screen's names for the members above.
    public void a() { refresh(); }
    /** A conversation becomes the account; a ticket is shown. */
    public void a(Object value) {
        // An af value goes to showGroup, and values of any other type are ignored.
        if (value instanceof Conversation) {
            setAccount((Conversation) value);
        } else if (value instanceof af) {
            showGroup((af) value);
        }
    }
    public void a(Object invite, boolean move) { showTicket((al) invite, move); }
    public void a(boolean enabled) { setEnabled(enabled); }
    public static void a(int value) { addFlags(value); }
    public void focusOn(Object ticket) { a(ticket); }
    /**
     * Casts to al, so a user object of another type throws ClassCastException.
     */
    public void selectUser(Object user, boolean move) { showTicket((al) user, move); }
    public void showAllUsers(boolean enabled) { setEnabled(enabled); }
}
