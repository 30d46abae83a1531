/*
 * A content provider that serves no data: query, insert and getType return null, and delete and
 * update report zero rows. Its only work is handing the context to bt.a when the provider is
 * created.
 */
package com.google.android.gms.measurement;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.google.android.gms.measurement.internal.bt;

public class AppMeasurementContentProvider extends ContentProvider {
  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }
  
  @Override
  public String getType(Uri uri) {
    return null;
  }
  
  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return null;
  }
  
  @Override
  public boolean onCreate() {
    // The platform creates content providers when the app's process starts, so this call runs
    // early in the process, before any other component has been started.
    bt.a(getContext());
    return false;
  }
  
  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    return null;
  }
  
  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }
}
