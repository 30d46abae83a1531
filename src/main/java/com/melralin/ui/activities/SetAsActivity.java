/*
 * Lets the user choose what to do with an image whose path comes in the intent. onCreate fills
 * items with three options, ids 1 to 3, which SetAsAdapter shows; taps are handled by
 * SetAsItemClickListener. The contact choice runs launchContactPicker, either directly or after
 * the write-contacts permission result. onActivityResult then writes the picture to the picked
 * contact through setContactPhoto and finishes. Toolbar navigation is handed SetAsCancelListener.
 */
package com.melralin.ui.activities;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ListView;
import com.melralin.R;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.util.PermissionUtils;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Uses a picture (its path in "extra_image_path") as the profile picture, as a phone contact's
 * picture or as the wallpaper.
 */
public class SetAsActivity extends ChildActivity {
    /**
     * Request code for the contact picker, matched in onActivityResult.
     */
    private static final int REQUEST_PICK_CONTACT = 1;
    /**
     * Request code for the write-contacts permission, matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_WRITE_CONTACTS = 25;

    String imagePath;
    /**
     * Filled in onCreate with ids 1, 2 and 3, before the adapter is created.
     */
    final List<SetAsOption> items = new ArrayList<SetAsOption>();
    SetAsAdapter adapter;

    public SetAsActivity() {
        super(MainActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagePath = getIntent().getStringExtra("extra_image_path");
        setContentView(R.layout.activity_set_as);
        setupToolbarNavigation((Toolbar) findViewById(R.id.main_toolbar), true, new SetAsCancelListener(this));
        items.add(new SetAsOption(this, 1, R.drawable.default_avatar, R.string.activity_replace_display_picture));
        items.add(new SetAsOption(this, 2, R.drawable.ic_menu_add_contact, R.string.setas_activity_contact_picture));
        items.add(new SetAsOption(this, 3, R.drawable.default_avatar, R.string.setas_activity_wallpaper));
        adapter = new SetAsAdapter(this, this);
        ListView list = (ListView) findViewById(R.id.set_as_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new SetAsItemClickListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Opens the picker only when every requested permission was granted; a denial does nothing
        // more.
        if (requestCode == PERMISSION_WRITE_CONTACTS && PermissionUtils.allGranted(grantResults)) {
            launchContactPicker();
        }
    }

    final void launchContactPicker() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), REQUEST_PICK_CONTACT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no contact uri, leaves the screen open. Once a
        // contact is picked, the screen finishes even with no image path, and then nothing is
        // written.
        if (requestCode == REQUEST_PICK_CONTACT && resultCode == RESULT_OK && data != null && data.getData() != null) {
            if (!TextUtils.isEmpty(imagePath)) {
                setContactPhoto(data.getData());
            }
            finish();
        }
    }

    /**
     * Writes the picture as the photo of the picked contact's first raw contact.
     */
    private void setContactPhoto(Uri contactUri) {
        ContentResolver resolver = getContentResolver();
        // The last path segment of the picked contact uri is taken as the contact id; a uri ending
        // in /42 gives "42".
        String contactId = contactUri.getLastPathSegment();
        Cursor cursor = resolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{ContactsContract.RawContacts._ID},
                ContactsContract.RawContacts.CONTACT_ID + "=?", new String[]{contactId}, null);
        // A null cursor means nothing is written.
        if (cursor == null) {
            return;
        }
        try {
            // A contact with no raw contacts gets no photo; with several, only the first row
            // returned is used.
            if (!cursor.moveToFirst()) {
                return;
            }
            long rawContactId = cursor.getLong(0);
            // A missing or unreadable file decodes to null and leaves the contact unchanged.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            if (bitmap == null) {
                return;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Stored as a JPEG at quality 90.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            ContentValues values = new ContentValues();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            // IS_SUPER_PRIMARY set to 1 makes this photo the contact's default.
            values.put(ContactsContract.Data.IS_SUPER_PRIMARY, 1);
            values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, out.toByteArray());
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
            // An existing photo row for this raw contact is updated first; a row is inserted only
            // when none matched, so repeated use replaces the photo rather than adding rows.
            int updated = resolver.update(ContactsContract.Data.CONTENT_URI, values,
                    ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?",
                    new String[]{String.valueOf(rawContactId), ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE});
            if (updated == 0) {
                resolver.insert(ContactsContract.Data.CONTENT_URI, values);
            }
        } finally {
            // Closes the cursor on every path, including the early returns above.
            cursor.close();
        }
    }
}
