// Stands in for com.briroto.android.core.TrackHistory, a class of the location-sharing SDK that the first commit lacks:
// the LocationHistory (and route) that tickets, ServerPoster and RouteRequest2 fill with points. It keeps its points
// oldest first, drops those older than a window on trimBefore, and saves them as LocationPoint documents.
package com.briroto.android.core;

import com.briroto.android.common.Copyable;
import com.briroto.android.common.Document;
import com.briroto.android.hal.EnumList;

public class TrackHistory implements RoutePrivate, LocationHistory {
    private EnumList<Copyable> items = new EnumList<Copyable>();
    private final EnumList<Copyable> pending = new EnumList<Copyable>();
    private int mode;
    private int limit;

    public TrackHistory() {}
    public TrackHistory(int mode) { this.mode = mode; }

    public void setMode(int mode) { this.mode = mode; }
    public int getMode() { return mode; }
    public void setLimit(int max) { limit = max; }
    public void setItems(EnumList<Copyable> items) { this.items = (items != null) ? items : new EnumList<Copyable>(); }
    public EnumList<Copyable> getItems() { return items; }
    public EnumList<Copyable> getPending() { return pending; }

    public void addLocation(Copyable destination) {
        if (destination != null) {
            items.addLast(destination);
        }
    }
    public void addPoint(Object point) { addLocation((Copyable) point); }

    /** Adds the locations of another history. */
    public void addItems(com.briroto.android.api.TicketList list, long remoteId) {
        if (list instanceof LocationHistory) {
            items.addAll(((LocationHistory) list).getItems());
        }
    }

    /** True when a point's time lies within lower..upper. */
    public boolean containsRange(long lower, long upper) {
        for (Copyable item : items) {
            if ((item.getTimestamp() >= lower) && (item.getTimestamp() <= upper)) {
                return true;
            }
        }
        return false;
    }

    /** True when a point of the same time lies within precision metres of node. */
    public boolean containsLocation(Copyable node, long precision) {
        for (Copyable item : items) {
            if ((item.getTimestamp() == node.getTimestamp()) && (item.distanceTo(node) <= precision)) {
                return true;
            }
        }
        return false;
    }

    /** Drops the points older than window before time; true when any was dropped. */
    public boolean trimBefore(long time, long window) {
        boolean trimmed = false;
        while (!items.isEmpty() && (items.getFirst().getTimestamp() < time - window)) {
            items.removeFirst();
            trimmed = true;
        }
        return trimmed;
    }

    public void clear() {
        items.clear();
        pending.clear();
    }
    public int size() { return items.size(); }
    public int pointCount() { return items.size(); }
    public int count() { return items.size(); }

    public void applyAt(Document doc, int flags) {
        doc.putLong(StringUtils.staticString("md"), mode);
        Document points = new DataValue(1);
        for (Copyable item : items) {
            Document point = new DataValue(2);
            ((LocationPoint) item).applyAt(point, flags);
            points.merge(point);
        }
        doc.putObject(StringUtils.staticString("pts"), points);
    }

    public void apply(Document doc) {
        mode = (int) doc.getLong(StringUtils.staticString("md"));
        items.clear();
        Document points = doc.getObject(StringUtils.staticString("pts"));
        int len = (points != null) ? points.length() : 0;
        for (int i = 0; i < len; ++i) {
            LocationPoint point = new LocationPoint();
            point.apply(points.getObjectAt(i));
            items.addLast(point);
        }
    }

    /** A track holds locations, not tickets: no ticket is found in it. */
    public com.facebook.ads.internal.j.Ticket findTicket(String id) { return null; }
}
