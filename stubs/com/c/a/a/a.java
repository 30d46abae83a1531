// Stands in for the Dropbox Chooser SDK's chooser (obfuscated com.c.a.a.a). a(l) picks the result
// type; a(Activity) starts the Dropbox app's chooser (another program) for a result, with the
// request code REQUEST_CODE. That app answers with the picked file in the result's
// EXTRA_CHOOSER_RESULTS: a bundle with its link ("uri"), "name", size ("bytes"), "icon" and
// "thumbnails".
package com.c.a.a;

import android.app.Activity;
import android.content.Intent;

public final class a {
    public static final int REQUEST_CODE = 11;

    private l resultType = l.PREVIEW_LINK;

    public final a a(l resultType) {
        this.resultType = resultType;
        return this;
    }

    public final void a(Activity activity) {
        String action = resultType == l.PREVIEW_LINK ? "GET_PREVIEW" : resultType == l.DIRECT_LINK ? "GET_DIRECT" : "GET_CONTENT";
        activity.startActivityForResult(new Intent("com.dropbox.android.intent.action." + action), REQUEST_CODE);
    }
}
