/*
 * Loads the device's contacts that have email addresses or phone numbers into an observable list
 * of LocalContact objects and reloads it when the provider changes. The constructor registers a
 * ContactsObserver on the data URI; the first getContacts call and every change notification call
 * load, which runs ContactsLoadTask on the executor. That task calls queryContacts off the main
 * thread and posts ContactsDeliverTask to mainHandler, which publishes the list and clears
 * loadScheduled. loadScheduled is the state these classes share: while it is set, further load
 * calls are dropped rather than queued.
 */
package com.melralin.iceberg;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.melralin.BbmLog;
import com.melralin.util.ObservableValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public final class LocalContactLoader {
    /**
     * Email rows are read through the Phone.NUMBER column because email addresses and phone
     * numbers share the same generic data column in the contacts Data table.
     */
    private static final String[] PROJECTION = {ContactsContract.Data._ID, "photo_thumb_uri", "photo_uri", ContactsContract.Contacts.LOOKUP_KEY, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER};
    final Handler mainHandler;
    final ObservableValue<List<LocalContact>> contactsLiveData;
    /**
     * Starts as true and is set false by both completion paths, including the empty result without
     * permission.
     */
    final ObservableValue<Boolean> loadingState;
    final ContentResolver resolver;
    private final Executor executor;
    private final Runnable loadRunnable;
    boolean loadScheduled;
    private final ContactsObserver observer;
    /**
     * Set by the first getContacts call only, so later reloads come from the observer or explicit
     * load calls.
     */
    private boolean loadRequested;

    public LocalContactLoader(Context context, Executor executor, Handler mainHandler) {
        this.contactsLiveData = new ContactsLiveData(this, Collections.emptyList());
        this.loadingState = new ObservableValue<>(true);
        this.executor = executor;
        this.mainHandler = mainHandler;
        this.loadRunnable = new ContactsLoadTask(this);
        this.resolver = context.getContentResolver();
        this.observer = new ContactsObserver(mainHandler, this, this.resolver);
        // Notifications are delivered on mainHandler and, with notifyForDescendants false, only
        // for changes reported on the data URI itself.
        this.resolver.registerContentObserver(ContactsContract.Data.CONTENT_URI, false, this.observer);
    }

    @Override
    protected final void finalize() throws Throwable {
        // Unregisters the observer so the resolver stops notifying once this loader is collected.
        if (this.observer != null) {
            this.observer.unregister();
        }
        super.finalize();
    }

    public final ObservableValue<List<LocalContact>> getContacts() {
        if (!this.loadRequested) {
            this.loadRequested = true;
            this.load();
        }
        return this.contactsLiveData;
    }

    /**
     * The flag is reset only by the deliver task or the no-permission branch, so a call arriving
     * mid-load is dropped, not repeated afterwards.
     */
    public final void load() {
        if (!this.loadScheduled) {
            this.loadScheduled = true;
            this.executor.execute(this.loadRunnable);
        }
    }

    public static List<LocalContact> queryContacts(final ContentResolver contentResolver) {
        List<LocalContact> items;
        final long startMillis = System.currentTimeMillis();
        // Selects rows with a non-empty display name in a visible group that are either email or
        // phone rows with a non-empty data value, sorted by display name.
        Cursor cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, PROJECTION, "display_name<>'' AND in_visible_group=1  AND ((" + ContactsContract.CommonDataKinds.Phone.NUMBER + "<>'' AND " + ContactsContract.Data.MIMETYPE + " = '" + ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE + "') OR (" + ContactsContract.CommonDataKinds.Phone.NUMBER + "<>'' AND " + ContactsContract.Data.MIMETYPE + " = '" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'))", null, ContactsContract.Contacts.DISPLAY_NAME + " ASC");
        final long queryDoneMillis = System.currentTimeMillis();
        try {
            if (cursor != null) {
                int lookupColumn = cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY);
                int mimeTypeColumn = cursor.getColumnIndex(ContactsContract.Data.MIMETYPE);
                int dataColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                int typeColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                int normalizedColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER);
                int nameColumn = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                int thumbColumn = cursor.getColumnIndex("photo_thumb_uri");
                int photoColumn = cursor.getColumnIndex("photo_uri");
                // Keyed by lookup key, so the several data rows of one contact merge into a single
                // LocalContact.
                Map<String, LocalContact> map = new HashMap<>();
                long convertStartMillis = System.currentTimeMillis();
                int rowCount = 0;
                while (cursor.moveToNext()) {
                    String lookupKey = cursor.getString(lookupColumn);
                    LocalContact listitem = map.get(lookupKey);
                    if (listitem == null) {
                        listitem = new LocalContact(lookupKey);
                        map.put(lookupKey, listitem);
                    }
                    String mimeType = cursor.getString(mimeTypeColumn);
                    String data = cursor.getString(dataColumn);
                    if (mimeType.equals(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)) {
                        listitem.emails.add(data);
                    } else if (mimeType.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                        final int type = cursor.getInt(typeColumn);
                        // The normalized-number column is passed as ContactNumber's label, which
                        // its constructor tries before the raw number.
                        String label = cursor.getString(normalizedColumn);
                        // Skip service codes, very short numbers and numbers without a type
                        if (!data.startsWith("#") && !data.startsWith("*") && data.length() > 3 && type > 0) {
                            listitem.addresses.add(new ContactNumber(type, data, label));
                        }
                    }
                    String name = cursor.getString(nameColumn);
                    if (!TextUtils.isEmpty(name)) {
                        listitem.name = name;
                    }
                    // The thumbnail URI is preferred, with the full photo URI as fallback when it
                    // is null or empty; the result is stored in the contact's label.
                    String labelStr = cursor.getString(thumbColumn);
                    if (labelStr == null || labelStr.equals("")) {
                        labelStr = cursor.getString(photoColumn);
                    }
                    if (labelStr != null) {
                        listitem.label = labelStr;
                    }
                    ++rowCount;
                    // Checked after each row is applied, so the map stops at exactly 2000 contacts
                    // and later rows, even for contacts already found, are skipped.
                    if (map.size() >= 2000) {
                        BbmLog.logWarning("Found max of " + map.size() + " contacts after checking " + rowCount + " rows will stop adding more, any remaining local contacts will be ignored");
                        break;
                    }
                }
                BbmLog.logDebug("LocalContactList.convertCursorToContacts: took " + (System.currentTimeMillis() - convertStartMillis) + " ms for " + rowCount + " rows, found " + map.size() + " contacts");
                // The list follows HashMap iteration order, so the query's sort by display name is
                // not kept.
                List<LocalContact> list = new ArrayList<>(map.values());
                BbmLog.logDebug("LocalContactList.loadLocalContacts: took " + (System.currentTimeMillis() - startMillis) + " ms to find " + list.size() + " contacts. Query took " + (queryDoneMillis - startMillis));
                items = list;
            } else {
                BbmLog.logWarning("LocalContactList.loadLocalContacts: null cursor");
                items = Collections.emptyList();
            }
        } catch (Exception e) {
            items = Collections.emptyList();
            BbmLog.logWarning("LocalContactList.loadLocalContacts: failed to process contacts in cursor", e);
        } finally {
            // The cursor is closed on every path; an error while closing is only logged.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e2) {
                    BbmLog.logWarning(e2, "LocalContactList.loadLocalContacts:  failed to close cursor", new Object[0]);
                }
            }
        }
        return items;
    }
}
