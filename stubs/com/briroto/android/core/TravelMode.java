/* briroto-gen */
// Stands in for com.briroto.android.core.TravelMode, a class of the location-sharing SDK that the first commit lacks:
// a ticket's transport mode (the mode number RouteRequest2 switches on, and the server's settings for it), which
// Ticket2 compares with accepts and saves with applyAt. parseMode stays structural: the SDK's names for the mode
// numbers are not known from its files.
package com.briroto.android.core;

import com.briroto.android.common.Document;

public class TravelMode implements com.briroto.android.api.TransportMode {
    private int type;
    private Document settings;

    public TravelMode() {}
    public TravelMode(int type, Object settings) {
        this.type = type;
        this.settings = (Document) settings;
    }

    /** Same mode with equal settings. */
    public boolean accepts(Object other) {
        if (!(other instanceof TravelMode)) {
            return false;
        }
        TravelMode mode = (TravelMode) other;
        return (type == mode.type) && java.util.Objects.equals(settings, mode.settings);
    }

    public void apply(Object doc) {
        Document data = (Document) doc;
        type = (int) data.getLong(StringUtils.staticString("md"));
        settings = data.getObject(StringUtils.staticString("settings"));
    }

    public void applyAt(Object doc, int flags) {
        Document data = (Document) doc;
        data.putLong(StringUtils.staticString("md"), type);
        if (null != settings) {
            data.putObject(StringUtils.staticString("settings"), settings);
        }
    }

    public static int parseMode(String a0) { return 0; }
}
