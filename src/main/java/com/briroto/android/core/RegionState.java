/*
 * Stores a region setting as a TicketInfo plus an optional waypoint and a transparency that
 * defaults to 2, and exposes the TicketInfo fields through getters. applyAt and apply write and
 * read the same bundle keys, rgn for the waypoint and trns for transparency, alongside the
 * TicketInfo's own keys.
 */
package com.briroto.android.core;

import com.briroto.android.api.ApiTicket;
import com.briroto.android.api.RegionSettings;
import com.briroto.android.api.SourceInfo;
import com.briroto.android.common.Document;
import com.briroto.android.common.ObjectFactory;
import com.briroto.android.common.Waypoint;
import com.briroto.android.hal.StringUtils;

final class RegionState implements RegionSettings {
    private TicketInfo state;
    private Waypoint region;
    private int transparency;

    public RegionState() {
        state = new TicketInfo(1);
        transparency = 2;
    }

    @Override
    public final String getName() {
        return state.id;
    }

    @Override
    public final int getLevel() {
        return state.type;
    }

    @Override
    public final SourceInfo getSource() {
        return state.tmc;
    }

    @Override
    public final boolean isEnabled() {
        return state.acked;
    }

    @Override
    public final ApiTicket getTransport() {
        return state.target;
    }

    @Override
    public final Waypoint getRegion() {
        return region;
    }

    @Override
    public final int getTransparency() {
        return transparency;
    }

    @Override
    public final void applyAt(Document bundle, int verbosity) {
        state.applyAt(bundle, verbosity);

        // rgn is written only when a region exists, while trns is always written.
        if (region != null) {
            Document regionVal = ObjectFactory.createBundle(2);
            region.applyAt(regionVal, verbosity);
            bundle.put(StringUtils.makeString("rgn"), regionVal);
        }

        bundle.put(StringUtils.makeString("trns"), transparency);
    }

    @Override
    public final void apply(Document bundle) {
        state.apply(bundle);

        Document regionBundle = bundle.getDocument(StringUtils.makeString("rgn"));
        // A new waypoint starts with NaN coordinates and is filled from the bundle; without rgn
        // the previous region is kept rather than cleared.
        if (regionBundle != null) {
            region = new LocationPoint2(Double.NaN, Double.NaN, Double.NaN, 0.0, null);
            region.apply(regionBundle);
        }

        // trns is read unconditionally and narrowed to int.
        transparency = (int)bundle.getLong(StringUtils.makeString("trns"));
    }
}
