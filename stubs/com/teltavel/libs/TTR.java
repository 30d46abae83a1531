// Stands for the teltavel libs' settings store: values kept in the app's shared preferences.
package com.teltavel.libs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TTR {
    private final Context context;

    public TTR(Context context) {
        this.context = context;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("TTR", Context.MODE_PRIVATE);
    }

    /** True while no value has been stored under id. */
    public boolean FreshSharedVar(String id) {
        return !prefs().contains(id);
    }

    /**
     * The file path of the picture a gallery or camera result names: a file URI's path, or the
     * media store's DATA column for a content URI. Null when neither gives one.
     */
    public String GetGalleryFileName(Intent data) {
        Uri uri = data.getData();
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** The path of the one scratch picture file, in the app's cache directory. */
    public String GetTempPicFile() {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return new File(dir, "temp_pic.jpg").getAbsolutePath();
    }

    /** Copies the file at from over the file at to. Returns false when from is missing or the copy fails. */
    public boolean CopyFile(String from, String to) {
        if (from == null || !new File(from).isFile()) {
            return false;
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The boolean stored under id, false when none is. */
    public boolean GetSharedBool(String id) {
        return prefs().getBoolean(id, false);
    }
}
