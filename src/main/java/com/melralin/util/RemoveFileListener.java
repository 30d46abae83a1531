package com.melralin.util;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import com.melralin.Alaskaki;

final class RemoveFileListener implements android.content.DialogInterface.OnClickListener {

    final Context context;
    final Uri uri;

    RemoveFileListener(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Counterpart to SharePromptListener: the choice not to save captures is stored and the
        // temporary picture is deleted. The button index is ignored.
        Alaskaki.getSettings().setSaveCameraCaptures(false);
        TransferFileUtils.deleteTempPicture(context, uri);
        dialogInterface.dismiss();
    }
}
