/*
 * Hands file downloads started in the browser's WebView to the system DownloadManager, which saves
 * each file into the public Downloads folder under a name taken from the URL. It stops with an
 * error log on an empty URL, an unusable derived name, a URL the request rejects, or a missing
 * download service.
 */
package com.melralin.ui.activities;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import com.melralin.BbmLog;

final class BrowserDownloadListener implements DownloadListener {
    final BrowserActivity activity;

    BrowserDownloadListener(BrowserActivity paramBrowserActivity)
    {
        activity = paramBrowserActivity;
    }

    @Override
    public final void onDownloadStart(String paramString1, String paramString2,
            String paramString3, String paramString4, long paramLong) {
        if (TextUtils.isEmpty(paramString1)) {
            BbmLog.logError("BrowserActivity:  onDownloadStart: url is empty",new Object[0]);
            return;
        }

        BbmLog.logDebug("BrowserActivity:  onDownloadStart; url=" + paramString1);

        Uri localUri = Uri.parse(paramString1);


        // The last path segment wins, so .../files/report.pdf gives report.pdf. Only when it is
        // empty does guessFileName work from the content disposition and MIME type arguments.
        String str = localUri.getLastPathSegment();
        if (TextUtils.isEmpty(str)) {
            str = URLUtil.guessFileName(paramString1, paramString3, paramString4);
        }
        // Rejecting a slash or ".." keeps the name from pointing outside the Downloads directory.
        if (str.contains("/") || str.equals("..")) {
            BbmLog.logError("BrowserActivity:  onDownloadStart: invalid file name",new Object[0]);
            return;
        }
        DownloadManager.Request localRequest;
        try {
            // The Request constructor throws IllegalArgumentException for schemes it does not
            // accept, such as non-http ones.
            localRequest = new DownloadManager.Request(localUri);
        } catch (IllegalArgumentException e) {
            BbmLog.logError("BrowserActivity:  onDownloadStart: unsupported url",new Object[0]);
            return;
        }

        // Visibility 1 shows the notification while the download runs and keeps it after
        // completion.
        localRequest.setNotificationVisibility(1);
        localRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, str);

        DownloadManager localDownloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        if (localDownloadManager == null) {
            BbmLog.logError("BrowserActivity:  onDownloadStart: downloadManager is null",new Object[0]);
            return;
        }
        localDownloadManager.enqueue(localRequest);
    }
}
