// Stands in for the action-bar header base of the scanner screens: a horizontal bar that its
// subclasses fill from a layout. The char is the header's style mark ('\0' for the plain bar).
package com.google.zxing.client.android;

import android.content.Context;
import android.widget.LinearLayout;

public class ActionBarHeader extends LinearLayout {
    protected final char style;

    public ActionBarHeader(Context context, char style) {
        super(context);
        this.style = style;
        setOrientation(HORIZONTAL);
    }
}
