package com.melralin.contacts;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.model.Contact2;
import com.melralin.util.IoUtils;

/**
 * Used to access various methods on the ContactsSyncManager for use outside of this package.
 */
public final class ContactsSyncUtils {
    /**
     * Initializes the ContactsSyncManager if it is available.
     */
    public static void initSyncManager() {
        // A null instance or a null manager is logged and otherwise ignored.
        final Alaskaki alaskaki = Alaskaki.getInstance();
        if (alaskaki != null) {
            final ContactsSyncManager syncManager = alaskaki.getContactsManager();
            if (syncManager != null) {
                syncManager.init();
            } else {
                BbmLog.logWarning("Could not init ContactsSyncManager since it is null");
            }
        } else {
            BbmLog.logWarning("Could not init ContactsSyncManager, Alaska is null");
        }
    }

    /**
     * Given a contacts {@link Uri}, return the user uri stored in its data, or null.
     * @param context The context
     * @param contactUri The Uri to get user uri for
     * @return The user uri for the {@link Uri}.
     */
    public static String getUserUriFromContactUri(final Context context, final Uri contactUri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    contactUri,
                    ContactsSyncManager.data1Projection,
                    null,
                    null,
                    null);
            // A null cursor or one with no rows falls through to the null return.
            if (cursor == null || !cursor.moveToFirst())
            {
                BbmLog.logDebug("getUserUriFromContactUri: didn't find custom data"
                        + " for contactsDbUri=" + contactUri
                        + " cursor=" + cursor);
            }
            else {

                // Only the first row is read, even when several match. If DATA1 is missing from
                // the projection, getColumnIndex gives -1 and the read throws. The catch below
                // turns that into null.
                final String bbmUri = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.Data.DATA1));

                BbmLog.logDebug("found bbmUri=" + bbmUri
                        + " for contactsDbUri=" + contactUri
                        + " cursor.getCount=" + cursor.getCount());
                return bbmUri;
            }
        } catch (final Exception e) {
            BbmLog.logWarning(e, "failed to get BBM User URI for contactsDbUri=" + contactUri);
        } finally {
            // Runs on every path, including the early return above.
            IoUtils.closeQuietly(cursor);
        }
        return null;
    }

    /**
     * Returns ContactsContract.Data.RAW_CONTACT_ID for this user uri or -1.
     * @param context The context
     * @param userRecord The {@link Contact2} to get provider id for
     * @return The ContactsContract.Data.RAW_CONTACT_ID for this user uri or -1.
     */
    public static long getContactsProviderId(final Context context, final Contact2 userRecord) {
        if (userRecord != null) {
            // Looks up the data row with this user mime type whose DATA1 equals the record uri.
            return ContactsSyncUtils.queryContactsProviderId(
                    context, "vnd.android.cursor.item/com.melralin.contact.user", userRecord.uri);
        } else {
            BbmLog.logWarning("Can not get ContactsProviderId for Null user");
        }

        return -1;
    }

    /**
     * Returns ContactsContract.Data.RAW_CONTACT_ID for this user uri or -1. For {@link Contact2}'s use
     * {@link ContactsSyncUtils#getContactsProviderId}.
     * @param context The context
     * @param mimeType The mime type to get provider id for
     * @param uri The user uri to get provider id for
     * @return The provider id.
     */
    public static long queryContactsProviderId(final Context context, final String mimeType, final String uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    ContactsContract.Data.CONTENT_URI,
                    ContactsSyncManager.rawContactIdProjection,
                    "mimetype=? and data1=?",
                    new String[] {mimeType, uri},
                    null);
            // Only the first match is used. -1 means no row, no cursor, or an error.
            if (cursor != null && cursor.moveToFirst()) {
                final long contactID =
                        cursor.getLong(cursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
                BbmLog.logDebug("contactID=" + contactID + " for uri=" + uri + " mimeType=" + mimeType);
                return contactID;
            }
        } catch (final Exception e) {
            BbmLog.logWarning(e, "failed to get contactsProviderId for uri=" + uri + " mimeType=" + mimeType);
        } finally {
            IoUtils.closeQuietly(cursor);
        }
        return -1;
    }

    /**
     * Sets the last contacted time for the provided contact.
     * @param context The context
     * @param contactId The id of the contact
     */
    public static void updateLastContacted(final Context context, final long contactId) {
        // Negative ids, including the -1 the lookups above return, are dropped.
        if (contactId < 0) {
            BbmLog.logDebug("Ignoring invalid contactId=" + contactId);
        } else {
            // Runs on the sync executor, not on the caller's thread.
            new UpdateLastContactedTask(context, contactId)
                    .executeOnExecutor(ContactsSyncManager.syncExecutor);
        }
    }

    /**
     * Sets the state of syncing contacts with the device contacts.
     * @param context The context
     * @param enabled true to sync contacts
     */
    public static void setSyncEnabled(final Context context, final boolean enabled) {
        final boolean isEnabled = isSyncEnabled(context);
        // An unchanged setting returns early, so enable and disable run only on an actual change.
        if (isEnabled == enabled) {
            return;
        }

        final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(context);

        BbmLog.logDebug("changing allow_device_contacts_sync pref from " + isEnabled + " to " + enabled);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(
            "allow_device_contacts_sync", enabled);
        // apply writes to disk asynchronously, but isSyncEnabled sees the new value at once.
        editor.apply();

        final Alaskaki alaskaki = Alaskaki.getInstance();
        final ContactsSyncManager syncManager = alaskaki.getContactsManager();
        if (syncManager == null) {
            BbmLog.logWarning("Could not set ContactsSyncManager enabled state to " + enabled
                    +" since it is null");
        } else if (enabled) {
            syncManager.enable();
        } else {
            syncManager.disable();
        }
    }

    /**
     * Gets the state of syncing contacts with the device contacts.
     * @param context The context
     * @return Whether contacts should be synced with the device contacts.
     */
    public static boolean isSyncEnabled(final Context context) {
        // Defaults to true, so sync is on until it is turned off.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("allow_device_contacts_sync", true);
    }

}
