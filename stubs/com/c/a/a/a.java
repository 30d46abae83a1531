// Stands in for the Dropbox Chooser SDK's chooser (obfuscated com.c.a.a.a). a(l) picks the result
// type; a(Activity) would open the Dropbox app's file chooser. Without the Dropbox app this
// stand-in opens nothing and hands back no file.
package com.c.a.a;

import android.app.Activity;

public final class a {
    private l resultType = l.PREVIEW_LINK;

    public final a a(l resultType) {
        this.resultType = resultType;
        return this;
    }

    public final void a(Activity activity) {
    }
}
