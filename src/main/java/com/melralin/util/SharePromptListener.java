package com.melralin.util;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import com.melralin.Alaskaki;
import com.melralin.util.image.ImageUtil;

final class SharePromptListener implements android.content.DialogInterface.OnClickListener {

    final Context context;
    final Uri uri;

    SharePromptListener(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index is ignored. Any button wired to this listener scans the file and stores
        // the choice to save captures before the dialog closes.
        ImageUtil.scanMediaFile(context, uri);
        Alaskaki.getSettings().setSaveCameraCaptures(true);
        dialogInterface.dismiss();
    }
}
