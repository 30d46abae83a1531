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

/**
 * flags is static, so every Map instance and the presenter share it. The default 0x08 makes
 * updateMarkers draw routes.
 */
public class Map extends MapFragment {
    public n briroto = null;
    public Conversation account;
    public List<BrirotoViewerParams> markers;
    public MapPresenter overlay = null;
    public static int flags = 0x08;

    @Override
    public void onActivityCreated(Bundle arg) {
        super.onActivityCreated(arg);

        // The overlay must exist before a(overlay) receives it. refresh, showTicket and setEnabled
        // all require this method to have run first.
        overlay = new MapPresenter(mapView, getActivity());
        if (briroto != null) {
            briroto.a(overlay);
        }

        if (briroto == null) {
            briroto = BrirotoManager.getInstance().briroto;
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
        // Only sets bits; nothing here clears them.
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

    // briroto-gen: members that the SDK files call on this type (added; the first commit lacked them)
    public void a() {  }
    public void a(Object a0) {  }
    public void a(Object a0, boolean a1) {  }
    public void a(boolean a0) {  }
    public void a(int a0) {  }
    public void focusOn(Object a0) {  }
    public void selectUser(Object a0, boolean a1) {  }
    public void showAllUsers(boolean a0) {  }
    // briroto-gen end
}
