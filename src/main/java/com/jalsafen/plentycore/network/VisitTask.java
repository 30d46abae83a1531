/*
 * Reports the current visit. It fills a VisitInfo from package info, display size, app label and
 * OS build, loads the stored visit row, and posts it through ResponseChecker. On success, it marks
 * the visit sent on primaryExecutor. A response outside 2xx throws RequestFailedException, and
 * ResponseChecker raises 429 and 503 as their own exceptions.
 */
package com.jalsafen.plentycore.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

import com.jalsafen.plentycore.MarkSentTask;
import com.jalsafen.plentycore.VisitDatabase;
import com.jalsafen.plentycore.api.PlentyApi;
import com.jalsafen.plentycore.api.VisitInfo;
import com.jalsafen.plentycore.errors.RequestFailedException;
import com.jalsafen.plentycore.executors.BackgroundExecutors;
import com.jalsafen.plentycore.storage.VisitRow;

import java.util.concurrent.Callable;

/**
 * Sends the current visit to the server.
 */
@SuppressWarnings("unused")
public final class VisitTask implements Callable<Boolean> {
  final Long userId;
  final Context context;
  final PlentyApi api;
  final VisitDatabase app;
  final String appNameOverride;

  @SuppressWarnings("WeakerAccess")
  public VisitTask(final Context context, final VisitDatabase app, final PlentyApi api) {
    this.context = context;
    // This constructor sets both the name override and the user id to null, so the lowercased
    // label is sent and no user id is sent.
    this.appNameOverride = null;
    this.userId = null;
    this.app = app;
    this.api = api;
  }

  @SuppressWarnings("NullableProblems")
  @Override public Boolean call() throws Exception {
    return sendVisit();
  }

  private Boolean sendVisit() throws Exception {
    final VisitInfo visitInfo = new VisitInfo();
    String appVersion;
    try {
      final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
          context.getPackageName(),
          0
      );
      // versionCode is an int formatted with %s, so a result looks like "1.2.0 (42)".
      appVersion = String.format("%s (%s)", packageInfo.versionName, packageInfo.versionCode);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      // A missing package does not stop the visit; the version is simply reported as "unknown".
      appVersion = "unknown";
    }

    final Point point = new Point();
    final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    // getSize fills point with the display's width and height in pixels.
    wm.getDefaultDisplay().getSize(point);

    if (appNameOverride == null) {
      // The label is lowercased, so an app labelled "My App" is sent as "my app".
      visitInfo.appName = context.getApplicationInfo()
          .loadLabel(context.getPackageManager())
          .toString()
          .toLowerCase();
    } else {
      visitInfo.appName = appNameOverride;
    }

    visitInfo.appVersion = appVersion;
    visitInfo.screenWidth = point.x;
    visitInfo.screenHeight = point.y;

    // A zero or negative id is treated as absent and leaves visitInfo.userId null.
    if (userId != null && userId > 0) {
      visitInfo.userId = userId;
    }

    // On a release build this yields a value like "REL (SDK 30)".
    visitInfo.osVersion = String.format(
        "%s (%s)",
        Build.VERSION.CODENAME,
        "SDK " + Build.VERSION.SDK_INT
    );

    // Blocks this thread until the stored visit row has been loaded.
    final VisitRow visitRow = app.getVisitAsync().get();
    if (!ResponseChecker.checkResponse(new VisitRequest(this, visitRow, visitInfo)).isSuccessful()) {
      throw new RequestFailedException();
    }

    // The visit is marked sent only after the server accepts it. This waits on
    // primaryExecutor, so this task must not run on that same single thread.
    return BackgroundExecutors.primaryExecutor.submit(new MarkSentTask(app)).get();
  }
}
