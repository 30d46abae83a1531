// Stands in for the device's contacts provider (ContactsContract, authority com.android.contacts), which is not on
// this machine: its raw contacts and their data rows, in a database of its own. ProgramRunner registers it, as the
// device has it.
package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The device's contacts as the app writes and reads them: raw contacts (their account and
 * read-only flag) and data rows (a raw contact's id, mimetype, data1 to data15, primary flag and
 * contact counts), reached under content://com.android.contacts/raw_contacts and /data, with an
 * id after them for one row. Data rows read with their contact's columns as the device's data view
 * has them: its display name (its structured name), lookup key, photos (none) and visibility (visible).
 * Deleting a raw contact deletes its data rows. Other paths hold nothing.
 */
public class DeviceContactsProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT, account_type TEXT,"
                + " raw_contact_is_read_only INTEGER)");
        StringBuilder data = new StringBuilder("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER,"
                + " mimetype TEXT, is_super_primary INTEGER, times_contacted INTEGER, last_time_contacted INTEGER");
        for (int i = 1; i <= 15; i++) {
            data.append(", data").append(i);
        }
        db.execSQL(data.append(")").toString());
        db.execSQL("CREATE VIEW view_data AS SELECT data.*, (SELECT name.data1 FROM data name WHERE name.raw_contact_id = data.raw_contact_id"
                + " AND name.mimetype = 'vnd.android.cursor.item/name') AS display_name, CAST(raw_contact_id AS TEXT) AS lookup,"
                + " NULL AS photo_uri, NULL AS photo_thumb_uri, 1 AS in_visible_group FROM data");
        return true;
    }

    /** The table of the path, or null for a path that holds nothing. */
    private static String table(Uri uri) {
        String first = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
        return first.equals("raw_contacts") || first.equals("data") ? first : null;
    }

    /** The selection, narrowed to the row whose id ends the path. */
    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        String row = "_id=" + ContentUris.parseId(uri);
        return selection == null ? row : "(" + selection + ") AND " + row;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String view = "data".equals(table(uri)) ? "view_data" : table(uri);
        return view == null ? null : db.query(view, projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = table(uri) == null ? -1 : db.insert(table(uri), null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return table(uri) == null ? 0 : db.update(table(uri), values, where(uri, selection), selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if ("raw_contacts".equals(table(uri))) {
            Cursor ids = query(uri, new String[] {"_id"}, selection, selectionArgs, null);
            while (ids.moveToNext()) {
                db.delete("data", "raw_contact_id=?", new String[] {ids.getString(0)});
            }
            ids.close();
        }
        return table(uri) == null ? 0 : db.delete(table(uri), where(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
