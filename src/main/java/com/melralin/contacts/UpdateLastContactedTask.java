/*
 * Sets LAST_TIME_CONTACTED for one aggregate contact in the device contacts provider to the
 * current time, on an AsyncTask worker thread, then logs the time the update took and the number
 * of rows it changed.
 */
package com.melralin.contacts;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import com.melralin.BbmLog;

final class UpdateLastContactedTask extends AsyncTask<Void, Void, Void> {
    final Context context;
    final long contactId;

    UpdateLastContactedTask(final Context context, final long contactId) {
        this.context = context;
        this.contactId = contactId;
    }

    @Override
    protected Void doInBackground(final Void... params) {
        final ContentResolver resolver = context.getContentResolver();
        // The id is appended to Contacts.CONTENT_URI, so the update targets the contact row with
        // that _ID.
        final Uri contactLookupUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        final ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.LAST_TIME_CONTACTED, System.currentTimeMillis());
        // The timer starts after the values are built, so timeTook measures only the resolver
        // update.
        final long timeStart = System.currentTimeMillis();
        final int rowsUpdated = resolver.update(contactLookupUri, values, null, null);
        final long timeTook = (System.currentTimeMillis() - timeStart);
        BbmLog.logDebug("took=" + timeTook
                + "ms to update LAST_TIME_CONTACTED in contacts DB for contactId=" + contactId
                + " rowsUpdated=" + rowsUpdated);
        return null;
    }
}
