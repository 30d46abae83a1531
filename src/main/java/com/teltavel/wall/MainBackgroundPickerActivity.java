/*
 * Opens the system image picker. When the user picks a picture, it stores the Uri string in the
 * default preferences under PREF_BACKGROUND, sets RESULT_OK and closes. In every other case it
 * closes without setting a result.
 */
package com.teltavel.wall;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * Lets the user choose the picture behind the main screen: opens the system image picker and
 * keeps the chosen picture's Uri in the default preferences under "main_wall_background".
 */
public class MainBackgroundPickerActivity extends Activity {

    static final String PREF_BACKGROUND = "main_wall_background";
    private static final int REQUEST_PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only on first creation, so a recreated activity does not open a second picker
        // over the one already showing.
        if (savedInstanceState == null) {
            // From KitKat on, ACTION_OPEN_DOCUMENT is used, and its grant can be made persistent
            // below. Earlier versions use ACTION_GET_CONTENT.
            Intent pick = new Intent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    ? Intent.ACTION_OPEN_DOCUMENT : Intent.ACTION_GET_CONTENT)
                    .addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
            if (pick.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(pick, REQUEST_PICK_IMAGE);
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            Uri picture = data.getData();
            if (picture != null) {
                // Taking the persistable read grant keeps the Uri readable after the app restarts.
                // It is taken only when the picker offered it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                        && (data.getFlags() & Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION) != 0) {
                    getContentResolver().takePersistableUriPermission(picture,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                PreferenceManager.getDefaultSharedPreferences(this).edit()
                        .putString(PREF_BACKGROUND, picture.toString()).apply();
                setResult(RESULT_OK);
            }
        }
        finish();
    }
}
