/*
 * Mirrors the app's user contacts and groups into the Android contacts provider under a custom
 * account type, one read-only raw contact per user or group. init and ensureAccount create or
 * repair that account and start syncTrigger, while initWithUsersAndGroups and
 * handleProtocolMessage queue work on a one-thread executor. On that executor processElements
 * keeps the usersByUri and groupsByUri caches and calls syncUserContact or syncGroupContact. Those
 * methods look up the custom data row keyed by uri in DATA1 and either batch-update the columns
 * that changed or delete the raw contact and insert it again. The custom row holds DATA2 1 for a
 * user or 2 for a group, with a structured name row, an optional photo row and action rows beside
 * it. Messages that arrive before initDone are parked in pendingMessages under lock, and
 * resetState, reached from disable and goAway, cancels queued work and clears the caches.
 */
package com.melralin.contacts;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentProviderOperation;
import android.content.ContentProviderOperation.Builder;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.Computed;
import com.melralin.call.CallManager;
import com.melralin.group.Group;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;
import com.melralin.model.Contact2;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.util.CommonUtils;
import com.melralin.util.FileUtils;
import com.melralin.util.IoUtils;
import com.melralin.util.PermissionUtils;
import com.melralin.util.image.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Places BBM contacts and groups into the Android address book.
 */
public final class ContactsSyncManager {
    /**
     * With a core size of 0 and a maximum of 1, tasks run one at a time, in submission order, on a
     * single worker. That worker exits after one idle second. Once 2500 tasks are waiting, the
     * default abort policy makes execute or executeOnExecutor throw RejectedExecutionException.
     * Being serial is what lets resetState clear the caches by queueing a task behind any sync
     * that is running.
     */
    protected static final ThreadPoolExecutor syncExecutor
            = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(2500));
    /**
     * Used by the delete paths and the legacy cleanup, which need only the raw contact id of each
     * matching data row in order to remove that raw contact.
     */
    public static final String[] rawContactIdProjection = { Data.RAW_CONTACT_ID };
    public static final String[] data1Projection = { Data.DATA1 };
    /**
     * Read by cleanupStaleContacts, which compares the uri in DATA1 against a map and deletes the
     * raw contact id of each row that isn't in it.
     */
    static final String[] rawContactAndData1Projection = { Data.RAW_CONTACT_ID, Data.DATA1 };

    /**
     * Columns of the custom user row as the insert writes them: DATA1 uri, DATA2 contact type (1),
     * DATA4 display name, DATA8 stored avatar hash, DATA5 regId as a string. MIMETYPE is included
     * so updateColumnIfChanged can target this same row.
     */
    private static final String[] userProjection = new String[] {
            Data.RAW_CONTACT_ID,
            Data.MIMETYPE,
            Data.DATA1,
            Data.DATA2,
            Data.DATA4,
            Data.DATA8,
            Data.DATA5,
    };

    /**
     * Columns of the custom group row: DATA1 uri, DATA2 type (2), DATA4 display name, DATA6
     * numeric icon index, DATA7 custom icon path. MIMETYPE lets updates select the same row.
     */
    private static final String[] userDataProjection = new String[] {
            Data.RAW_CONTACT_ID,
            Data.MIMETYPE,
            Data.DATA1,
            Data.DATA2,
            Data.DATA4,
            Data.DATA6,
            Data.DATA7,
    };

    /**
     * Read against the structured-name row, where DATA1 is the display name. MIMETYPE lets
     * updateColumnIfChanged build a selection for that row and detect that middle and family names
     * must be cleared.
     */
    private static final String[] nameProjection = new String[] {
            Data.MIMETYPE,
            Data.DATA1,
    };

    /**
     * loadUserAvatar concatenates this directly with the user id, so the value needs a trailing
     * separator. For example, "/c/" gives "/c/42/sm/<hash>".
     */
    String cacheDir;

    /**
     * Context used for the content resolver and resources
     */
    final Context context;

    /**
     * List of pending messages waiting for init to finish
     */
    final List<ProtocolMessage> pendingMessages = new LinkedList<>();

    /**
     * Lock objects used to synchronize between the background sync tasks and the MAIN UI thread
     */
    final Object lock = new Object();

    /**
     * Listener registered with the models
     */
    final Listener stateListener;

    /**
     * Task continuing init with the users and groups in the background
     */
    AsyncTask initTask;

    /**
     * Local cache of contacts by their uri
     */
    final HashMap<String, Contact2> usersByUri = new HashMap<String, Contact2>();

    /**
     * Local Cache of groups by their uri
     */
    final HashMap<String, Group> groupsByUri = new HashMap<String, Group>();

    /**
     * Indication that the sync process has been started
     */
    boolean initStarted;

    /**
     * Indication that the sync process is complete.
     */
    boolean initDone;

    /**
     * Indication that the feature is disabled.
     */
    boolean disabled;

    /**
     * Monitor started once the account is ready
     */
    final ConditionMonitor syncTrigger = new SyncPreconditionsCheck(this);

    /**
     * Avatar base directory
     */
    final Computed<String> staleListener = new AvatarBaseDirectoryProvider(this);

    public ContactsSyncManager(final Context ctx) {
        this.context = ctx;
        // The listener is built here because it needs this instance. resetState detaches it from
        // the session and from the presence connection.
        this.stateListener = new SyncMessageListener(this);
    }

    /**
     * Sync the specified user into contacts
     */
    static void syncUser(final ContactsSyncManager manager, final Contact2 user) {
        // Goes straight to the provider sync. It skips the initDone check and the cache updates
        // that processElements applies.
        manager.syncUserContact(user);
    }

    /**
     * Apply the user or group elements of a list message to the local caches and to contacts. The
     * message is queued when init isn't done yet.
     */
    static void processElements(final ContactsSyncManager manager, final ProtocolMessage message, final JSONArray elements,
            final String messageType, final boolean isUser) {
        // Any exception, for example a JSONException from an element without a "uri" key, abandons
        // the rest of the elements in this message and is only logged.
        try {
            for (int index = 0; index < elements.length(); index++) {
                final Object element = elements.get(index);
                BbmLog.logDebug("ContactsSyncManager: obj[%s]=%s", index, element);
                if (element instanceof JSONObject) {
                    final JSONObject values = (JSONObject) element;
                    // getString throws when the key is missing, so the empty check below only
                    // filters a present but empty uri.
                    final String uri = values.getString("uri");
                    if (uri != null && uri.length() > 0) {
                        // The check runs before any element is applied. When init isn't done, the
                        // whole message is stored once for later handling and nothing from it
                        // reaches the caches or the provider.
                        synchronized (manager.lock) {
                            if (!manager.initDone) {
                                manager.pendingMessages.add(message);
                                return;
                            }
                        }
                        if (isUser) {
                            // The element is compared to the model's local user uri, so an element
                            // for the local user changes neither the cache nor contacts, whatever
                            // the message type.
                            final String localUserUri = Alaskaki.getAdsModel().getLocalUserUri();
                            // The local user is never placed into contacts
                            if (!(localUserUri != null && localUserUri.equals(uri))) {
                                Contact2 user = manager.usersByUri.get(uri);
                                boolean changed = false;
                                BbmLog.logDebug("ContactsSyncManager: messageType=" + messageType + " uri=" + uri + " userValues="
                                        + values + " user=" + user);
                                // A user unknown to the cache is created only when "isContact" is
                                // true and the message is listAdd or listChange. A listRemove or a
                                // non-contact for an unknown user is logged and dropped.
                                if (user == null) {
                                    if (values.optBoolean("isContact", false)
                                            && ("listAdd".equals(messageType) || "listChange".equals(messageType))) {
                                        // A listChange without displayName is treated as partial.
                                        // A copy of the model's user supplies the full fields, and
                                        // the bare JSON fields are used only when the model has no
                                        // such user.
                                        if ("listChange".equals(messageType) && !values.has("displayName")) {
                                            final Contact2 modelUser = Alaskaki.getAdsModel().getUser(uri);
                                            if (modelUser != null) {
                                                BbmLog.logDebug("ContactsSyncManager: Copying data from model for uri=" + uri);
                                                user = new Contact2(modelUser);
                                            } else {
                                                BbmLog.logInfo("ContactsSyncManager: have listChange for uri=" + uri
                                                        + " missing data in json and data in model");
                                                user = new Contact2();
                                                user.uri = uri;
                                                updateUserFromJson(user, values);
                                            }
                                        } else {
                                            user = new Contact2();
                                            user.uri = uri;
                                            updateUserFromJson(user, values);
                                        }
                                        // A new cache entry always counts as a change, so the user
                                        // is synced into contacts right after being cached.
                                        manager.usersByUri.put(uri, user);
                                        changed = true;
                                    } else {
                                        BbmLog.logDebug("ContactsSyncManager: Ignoring messageType=" + messageType + " uri=" + uri
                                                + " userValues=" + values + " user=" + user);
                                        changed = false;
                                    }
                                } else if ("listChange".equals(messageType)) {
                                    // Avatar change detection for a known user. An absent key
                                    // gives null and skips the check. Stored "a" with incoming "b"
                                    // is a change. Stored "a" with incoming "" is also a change,
                                    // because hasAvatar is false while hadAvatar is true.
                                    final String currentAvatarHash = values.optString("avatarHash", null);
                                    final boolean hasAvatar = currentAvatarHash != null && currentAvatarHash.length() > 0;
                                    final boolean hadAvatar = user.avatarHash != null && user.avatarHash.length() > 0;
                                    if (currentAvatarHash != null
                                            && (hasAvatar != hadAvatar || hasAvatar && !currentAvatarHash.equals(user.avatarHash))) {
                                        BbmLog.logDebug("ContactsSyncManager: avatarHash changed from " + user.avatarHash
                                                + " for messageType=" + messageType + " currentAvatarHash=" + currentAvatarHash);
                                        user.avatarHash = currentAvatarHash;
                                        changed = true;
                                    }
                                    // Display names are compared before and after the merge, so a
                                    // change to any field that feeds
                                    // MessageTextHelper.getDisplayName marks the user changed. A
                                    // null new name does not.
                                    final String oldDisplayName = MessageTextHelper.getDisplayName(user);
                                    // This also replaces avatarHash with the incoming value when
                                    // the key is present, after the change check above has
                                    // already run.
                                    updateUserFromJson(user, values);
                                    final String newDisplayName = MessageTextHelper.getDisplayName(user);
                                    if (newDisplayName != null && !newDisplayName.equals(oldDisplayName)) {
                                        BbmLog.logDebug("ContactsSyncManager: displayName changed from " + oldDisplayName + " for messageType="
                                                + messageType + " newDisplayName=" + newDisplayName);
                                        changed = true;
                                    }
                                } else if ("listRemove".equals(messageType)) {
                                    // The raw contacts are deleted and changed stays false, so
                                    // this listRemove does not insert them again.
                                    manager.deleteUserContacts(user);
                                    changed = false;
                                } else {
                                    BbmLog.logDebug("ContactsSyncManager: Ignoring message for existing user with messageType=" + messageType
                                            + " userValues=" + values);
                                }
                                // Only changes from listAdd, listChange, new avatars or new names
                                // reach the provider, which avoids a query per element for
                                // unchanged data.
                                if (changed) {
                                    manager.syncUserContact(user);
                                }
                            }
                        } else {
                            // Groups have no isContact or local-user filter. Their cache entries
                            // are keyed by uri just like users.
                            Group group = manager.groupsByUri.get(uri);
                            boolean changed = false;
                            BbmLog.logDebug("ContactsSyncManager: messageType=" + messageType + " uri=" + uri + " groupValues=" + values
                                    + " group=" + group);
                            if (group == null) {
                                // An unknown group is created only from listAdd with a "name".
                                // listChange and listRemove for an unknown group fall through with
                                // changed false.
                                if ("listAdd".equals(messageType)) {
                                    final String name = values.optString("name", null);
                                    if (name != null) {
                                        group = new Group();
                                        group.uri = uri;
                                        group.name = name;
                                        // A missing "icon" defaults to index 0 in the group_icons
                                        // array that loadGroupAvatar reads, and a missing
                                        // customIcon stays null.
                                        group.icon = values.optLong("icon", 0L);
                                        group.customIcon = values.optString("customIcon", null);
                                        manager.groupsByUri.put(uri, group);
                                        changed = true;
                                    } else {
                                        BbmLog.logDebug("ContactsSyncManager: Ignoring group with null name for messageType=" + messageType
                                                + " groupValues=" + values);
                                        changed = false;
                                    }
                                }
                            } else if ("listChange".equals(messageType)) {
                                // Each of name, customIcon and icon is updated only when present
                                // and different. Any one of them makes the group sync.
                                final String name = values.optString("name", null);
                                if (name != null && !name.equals(group.name)) {
                                    BbmLog.logDebug("ContactsSyncManager: name changed from " + group.name + " for messageType=" + messageType
                                            + " to=" + name);
                                    group.name = name;
                                    changed = true;
                                }
                                final String customIcon = values.optString("customIcon", null);
                                if (customIcon != null && !customIcon.equals(group.customIcon)) {
                                    BbmLog.logDebug("ContactsSyncManager: customIcon changed from " + group.customIcon + " for messageType="
                                            + messageType + " groupValues=" + values);
                                    group.customIcon = customIcon;
                                    changed = true;
                                }
                                // The fallback of -1 marks the key as absent, so only non-negative
                                // icon values that differ from the cached one are applied. For
                                // example, cached 3 with incoming 5 is a change, while a missing
                                // key is not.
                                final long icon = values.optLong("icon", -1L);
                                if (icon >= 0L && icon != group.icon) {
                                    BbmLog.logDebug("ContactsSyncManager: icon changed from " + group.icon + " for messageType=" + messageType
                                            + " groupValues=" + values);
                                    group.icon = icon;
                                    changed = true;
                                }
                            } else if ("listRemove".equals(messageType)) {
                                // The provider entries go, the group stays in the cache, and no
                                // re-sync follows because changed is false.
                                manager.deleteGroupContacts(group);
                                changed = false;
                            } else {
                                BbmLog.logDebug("ContactsSyncManager: Ignoring message for existing group with messageType=" + messageType
                                        + " groupValues=" + values);
                            }
                            if (changed) {
                                manager.syncGroupContact(group);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are logged with the whole message, and any elements already applied stay
            // applied.
            BbmLog.logWarning(e, "Failed to handle message=" + message);
        }
    }

    /**
     * Sync the specified group into contacts
     */
    static void syncGroup(final ContactsSyncManager manager, final Group group) {
        manager.syncGroupContact(group);
    }

    /**
     * Continue init in the background with the specified users and groups, cancelling any previous
     * init task.
     */
    static void initWithUsersAndGroups(final ContactsSyncManager manager, final List users, final List groups) {
        // The new task is stored as initTask under lock before anything is cancelled, so a
        // concurrent resetState sees either the old task or the new one.
        final InitSyncTask task = new InitSyncTask(manager, users, groups);
        AsyncTask previousTask = null;
        synchronized (manager.lock) {
            if (manager.initTask != null) {
                BbmLog.logWarning("initWithUsersAndGroups called with previous mInitWithUsersAndGroups=" + manager.initTask + " cancelled="
                        + manager.initTask.isCancelled());
                // A task that is already cancelled is only replaced and not cancelled again.
                if (!manager.initTask.isCancelled()) {
                    previousTask = manager.initTask;
                }
            }
            manager.initTask = task;
        }
        if (previousTask != null) {
            // cancel(false) runs outside the lock and does not interrupt a doInBackground that has
            // started. Because the executor is serial, the new task still waits behind it.
            previousTask.cancel(false);
        }
        BbmLog.logDebug("ContactsSyncManager: About to continue init in background thread...");
        task.executeOnExecutor(syncExecutor);
    }

    /**
     * Always returns true after setting the flag, so a caller can set the flag and test the result
     * in one expression.
     */
    static boolean markInitStarted(final ContactsSyncManager manager) {
        manager.initStarted = true;
        return true;
    }

    /**
     * Always returns null after clearing the field, so a caller can clear the field and reset a
     * local reference in one expression.
     */
    static AsyncTask clearInitTask(final ContactsSyncManager manager) {
        manager.initTask = null;
        return null;
    }

    static void startSyncTrigger(final ContactsSyncManager manager) {
        manager.syncTrigger.start();
    }

    /**
     * Helper to update the user from the JSON values
     *
     * @param pResult
     * @param data
     */
    private static void updateUserFromJson(final Contact2 pResult, final JSONObject data) {
        // optString and optLong take the current value as fallback, so keys missing from a partial
        // update leave the existing field unchanged.
        pResult.displayName = data.optString("displayName", pResult.displayName);
        pResult.nickname = data.optString("nickname", pResult.nickname);
        pResult.vanityPin = data.optString("vanityPin", pResult.vanityPin);
        pResult.emailAddress = data.optString("emailAddress", pResult.emailAddress);

        // Only replace the pins when a non-empty list is present
        if (data.has("pins")) {
            // optJSONArray returns null when "pins" is not an array. An empty array also keeps the
            // old pins, and a non-string element becomes the empty string through optString.
            final JSONArray pins = data.optJSONArray("pins");
            if (pins != null && pins.length() > 0) {
                pResult.pins = new ArrayList<String>(pins.length());
                for (int j = 0; j < pins.length(); j++) {
                    pResult.pins.add(pins.optString(j));
                }
            }
        }

        // The avatar hash is replaced only when present, like the fields above
        pResult.avatarHash = data.optString("avatarHash", pResult.avatarHash);
        // regId is later written as a string into DATA5 and compared there, so a change here makes
        // syncUserContact rebuild the contact.
        pResult.regId = data.optLong("regId", pResult.regId);
    }

    /**
     * Ensure that accounts exist etc.
     */
    public final void init() {
        // Guards run in order: already done, already started, disabled, no WRITE_CONTACTS
        // permission, sync setting off. Each one logs and returns without touching accounts.
        if (initDone) {
            BbmLog.logDebug("ContactsSyncManager: init already done");
            return;
        }
        if (initStarted) {
            BbmLog.logDebug("ContactsSyncManager: init already started");
            return;
        }
        if (disabled) {
            BbmLog.logDebug("ContactsSyncManager: not running init when disabled");
            return;
        }
        if (!PermissionUtils.hasPermission(context, Manifest.permission.WRITE_CONTACTS)) {
            BbmLog.logWarning("BBM does not have permission to modify Contacts, can not init");
            return;
        }
        if (!ContactsSyncUtils.isSyncEnabled(context)) {
            BbmLog.logWarning("BBM Setting to allow device contacts sync disabled, can not init");
            return;
        }

        BbmLog.logDebug("ContactsSyncManager: starting init for " + this);
        try {
            // init does not set initStarted itself. It only makes sure the account exists, and
            // later steps are driven by the account listeners or syncTrigger.
            ensureAccount();
        } catch (SecurityException ex) {
            BbmLog.logError("ContactsSyncManager: Failed to init ContactsSyncManager.");
        }
    }

    /**
     * Ensure that the custom account exists
     */
    final void ensureAccount() {
        // Check if account exists
        final AccountManager accountManager = AccountManager.get(context);
        // Three cases follow. If an account exists and the preference is set, legacy data is
        // cleaned and syncTrigger starts. If an account exists without the preference, it is
        // removed and the listener handles what follows. If no account exists, one is created and
        // the listener reacts to its arrival.
        final int accountCount = accountManager.getAccountsByType("com.melralin.contacts").length;
        final boolean accountExists = accountCount > 0;
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The preference is written only after addAccountExplicitly succeeds, so an account found
        // without it counts as not created by this code and is rebuilt.
        final boolean preferenceExists = prefs.getBoolean("contacts_device_account_created", false);

        BbmLog.logDebug("ContactsSyncManager: accountCount=" + accountCount + " accountExists=" + accountExists + " preferenceExists=" + preferenceExists);
        if (accountExists) {
            if (!preferenceExists) {
                BbmLog.logWarning("detected account without preference set, will delete account and create before init");
                // With a null handler the listener is called on the main thread, and
                // updateImmediately true also calls it at once with the current accounts, before
                // the removal below has finished.
                accountManager.addOnAccountsUpdatedListener(new AccountRemovedListener(this, accountManager), null, true);
                removeDefaultAccount(accountManager);
                cleanupLegacyData(accountManager);
            } else {
                cleanupLegacyData(accountManager);
                // The trigger starts only on this path, where both the account and the preference
                // already exist.
                syncTrigger.start();
            }
        } else {
            // Register a listener to know when the new account has been added
            final String accountName = getAccountName();
            // The listener is registered before the account is added, so the addition is observed.
            // It also gets an immediate callback with the accounts as they are before the add.
            accountManager.addOnAccountsUpdatedListener(new AccountAddedListener(this, accountName, accountManager), null, true);

            // Creating the account will trigger the listener
            final String accountNameToCreate = getAccountName();
            BbmLog.logDebug("ContactsSyncManager: about to create for accountName=" + accountNameToCreate + " ACCOUNT_TYPE=com.melralin.contacts");
            final Account account = new Account(accountNameToCreate, "com.melralin.contacts");
            // Returns false when the account already exists or cannot be added, and in that case
            // the preference is left unset.
            final boolean added = accountManager.addAccountExplicitly(account, null, null);
            BbmLog.logDebug("ContactsSyncManager: createAccount: accountName=" + accountNameToCreate + " added=" + added);
            if (added) {
                final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                editor.putBoolean("contacts_device_account_created", true);
                editor.apply();
            }
        }
    }

    /**
     * Clean up data from prior versions
     */
    private void cleanupLegacyData(final AccountManager accountManager) {
        /*
         * Delete old account if it still exists.
         */
        final String deprecatedAccountTypeName = "com.melralin.contacts";
        // Only an account of this type with exactly this name is treated as legacy. Accounts with
        // the current resource-defined name are left alone.
        final String deprecatedAccountName = "BBM Contacts";

        Account legacyAccount = null;
        // A null or empty account array skips the account removal and goes straight to the data
        // cleanup.
        final Account[] accounts = accountManager.getAccountsByType("com.melralin.contacts");
        if (accounts != null && accounts.length > 0) {
            for (int i = 0; i < accounts.length; i++) {
                if (deprecatedAccountTypeName.equals(accounts[i].type) && deprecatedAccountName.equals(accounts[i].name)) {
                    legacyAccount = accounts[i];
                    break;
                }
            }
            if (legacyAccount != null) {
                BbmLog.logInfo("ContactsSyncManager: Removing Old BBM Contacts account=" + legacyAccount);
                removeAccount(accountManager, legacyAccount);
            } else {
                BbmLog.logInfo("ContactsSyncManager: Old BBM Contacts account not found");
            }
        }

        Cursor dataRowCursor = null;
        try {
            final ContentResolver resolver = context.getContentResolver();
            final String deprecatedGroupMimeType = "vnd.android.cursor.item/com.melralin.contact.group";
            int deletedCount = 0;
            // Finds data rows with the older group mimetype and deletes each row's whole raw
            // contact with the sync-adapter flag, so the provider removes it outright.
            dataRowCursor = resolver.query(ContactsContract.Data.CONTENT_URI, rawContactIdProjection, ContactsContract.Data.MIMETYPE + "=?", new String[] { deprecatedGroupMimeType }, null);
            if (dataRowCursor != null && dataRowCursor.getCount() > 0) {
                BbmLog.logInfo("ContactsSyncManager: About to delete " + dataRowCursor.getCount() + " group entries from old beta build using " + deprecatedGroupMimeType);
                while (dataRowCursor.moveToNext()) {
                    final long contactID = dataRowCursor.getLong(dataRowCursor.getColumnIndex(ContactsContract.Contacts.Data.RAW_CONTACT_ID));
                    deleteRawContact(contactID);
                    ++deletedCount;
                }
                // deletedCount rises for each delete call whatever its row count, so the two
                // counts differ only when a delete throws. That exception then skips this log and
                // reaches the catch.
                if (deletedCount == dataRowCursor.getCount()) {
                    BbmLog.logDebug("ContactsSyncManager: Deleted all " + deletedCount + " rows for old mimetype=" + deprecatedGroupMimeType);
                } else {
                    BbmLog.logDebug("ContactsSyncManager: Failed to delete all " + dataRowCursor.getCount() + " old group contract entries for " + deprecatedGroupMimeType + " deletedCount=" + deletedCount);
                }
            } else {
                BbmLog.logDebug("ContactsSyncManager: didn't find any old group contract entries to remove");
            }
        } catch (Exception e) {
            BbmLog.logWarning(e, "Failed to delete old group entries");
        } finally {
            IoUtils.closeQuietly(dataRowCursor);
        }
    }

    /**
     * Disable the feature, releasing the observers and cancelling all asynchronous operations.
     */
    protected final void disable() {
        // Calling it again is a no-op. enable is the only shown method that clears disabled.
        if (disabled) {
            BbmLog.logDebug("ContactsSyncManager: Already disabled");
            return;
        }
        BbmLog.logInfo("ContactsSyncManager: disabling Device contacts sync feature, mInitStarted=" + initStarted + " mInitDone="
                + initDone + " mDisabled=" + disabled
                + " THREAD_POOL_EXECUTOR=" + syncExecutor);
        // The flag is set before cleanup, so handleProtocolMessage ignores new messages while
        // resetState runs.
        disabled = true;
        resetState();
        BbmLog.logInfo("ContactsSyncManager: Device contacts sync feature disabled.");
    }

    /**
     * Cancel outstanding work and discard temporary state, but don't disable the feature
     */
    final void resetState() {
        // Cancel jobs and dump all data
        AsyncTask taskToCancel;
        // The task is swapped out under lock but cancelled outside it, the same pattern
        // initWithUsersAndGroups uses.
        synchronized (lock) {
            taskToCancel = initTask;
            initTask = null;
        }

        if (taskToCancel != null && !taskToCancel.isCancelled()) {
            BbmLog.logInfo("ContactsSyncManager: Cancelling task: " + taskToCancel);
            taskToCancel.cancel(false);
        }

        // Parked messages are dropped, so anything queued before init finished is not replayed.
        synchronized (lock) {
            pendingMessages.clear();
        }

        /*
         * Try to halt any queued sync work
         */
        int cancelledCount = 0;
        int cancelFailedCount = 0;
        // AsyncTask queues a FutureTask, so queued sync and init tasks show up as Futures.
        // cancel(false) stops the ones that have not started, and the one that is running
        // continues.
        for (final Runnable workItem : syncExecutor.getQueue()) {
            if (workItem instanceof Future<?>) {
                boolean cancelSuccessful = ((Future<?>)workItem).cancel(false);
                if (cancelSuccessful) {
                    cancelledCount++;
                } else {
                    cancelFailedCount++;
                }
            }
        }
        // purge removes the cancelled Futures from the queue so they don't hold queue slots.
        syncExecutor.purge();

        // The caches are used by tasks on the serial executor, so they are cleared there once any
        // running task has returned.
        syncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // This runs after the task in progress, if any. If the queue is full, execute
                // throws before the dispose and listener removal below are reached.
                usersByUri.clear();
                groupsByUri.clear();
            }
        });

        // The computed value is disposed on every reset, including one reached from goAway.
        staleListener.dispose();

        // Both models lose the listener, so no more list messages arrive until something registers
        // it again.
        Alaskaki.getAdsModel().manager.session.removeListener(stateListener);
        Alaskaki.getPresenceModel().connection.removeListener(stateListener);
        BbmLog.logInfo("ContactsSyncManager: Data cleared. cancelledCount=" + cancelledCount + " cancelFailedCount=" + cancelFailedCount + " THREAD_POOL_EXECUTOR=" + syncExecutor);
    }

    protected final void enable() {
        // Runs when disabled or when init never finished, so a second enable after a successful
        // init does nothing.
        if (disabled || !initDone) {
            BbmLog.logInfo("ContactsSyncManager: enabling Device contacts sync feature, mInitStarted=" + initStarted + " mInitDone="
                    + initDone + " mDisabled=" + disabled
                    + " THREAD_POOL_EXECUTOR=" + syncExecutor);
            // All three flags are cleared under lock so init's guards pass and the flow begins
            // again. init then re-checks permission and the setting.
            synchronized (lock) {
                disabled = false;
                initStarted = false;
                initDone = false;
            }
            init();
            BbmLog.logInfo("ContactsSyncManager: Device contacts sync feature enabled");
        } else {
            BbmLog.logDebug("ContactsSyncManager: Device contacts sync already enabled");
        }
    }

    /**
     * @return the account name for the default BBM account
     */
    private String getAccountName() {
        // The account name comes from a string resource, so it can differ between locales. Each
        // call reads it fresh.
        return context.getString(R.string.bbm_account_contacts_user_name);
    }

    /**
     * Remove the default account
     */
    private void removeDefaultAccount(final AccountManager accountManager) {
        // Builds the account from the current name and type, without checking that such an account
        // exists.
        Account account = new Account(getAccountName(), "com.melralin.contacts");
        removeAccount(accountManager, account);
    }

    /**
     * Remove the specified account
     */
    private static void removeAccount(final AccountManager accountManager, final Account accountToRemove) {
        BbmLog.logDebug("ContactsSyncManager: about to remove for account=" + accountToRemove);
        // On API 22 and later the removal is synchronous. Earlier versions use the asynchronous
        // removeAccount with no callback, so the account may still exist when this returns.
        if (CommonUtils.isSdk22OrLater()) {
            accountManager.removeAccountExplicitly(accountToRemove);
            BbmLog.logDebug("ContactsSyncManager: removeAccount: just called removeAccountExplicitly for account=" + accountToRemove);
        } else {
            accountManager.removeAccount(accountToRemove, null, null);
            BbmLog.logDebug("ContactsSyncManager: removeAccount: just called removeAccount for account=" + accountToRemove);
        }
    }

    /**
     * Sync a BBM user into contacts
     */
    private void syncUserContact(final Contact2 user) {
        // Without a uri nothing can be looked up or keyed, so the user is skipped. Otherwise an
        // existing valid row is updated in place, and anything else ends in delete plus insert.
        if (user.uri == null || user.uri.length() == 0) {
            BbmLog.logDebug("ContactsSyncManager: syncUserContact: missing user.uri=" + user.uri  + " exists=" + user.status);
            return;
        }
        Cursor customDataRowCursor = null;
        Cursor commonDataRowCursor = null;
        try {
            final ContentResolver resolver = context.getContentResolver();
            // try to query the user by the username first
            boolean update = true;
            boolean delete = false;

            // Finds custom user rows whose DATA1 equals the uri. Group rows share this mimetype
            // but hold a group uri, so a user lookup does not match them.
            customDataRowCursor = resolver.query(ContactsContract.Data.CONTENT_URI, userProjection, ContactsContract.Data.MIMETYPE + "=? and " + ContactsContract.Data.DATA1 + "=?",
                    new String[] { "vnd.android.cursor.item/com.melralin.contact.user", user.uri }, null);
            if (customDataRowCursor != null) {
                final int cursorCount = customDataRowCursor.getCount();
                // More than one row means duplicates. All of them are deleted and a single fresh
                // raw contact is inserted.
                if (cursorCount > 1) {
                    BbmLog.logWarning("Will delete possible duplicates for custom data row for user.uri=" + user.uri + " customDataRowCursor.getCount()=" + cursorCount);
                    delete = true;
                    update = false;
                } else {
                    if (customDataRowCursor.moveToFirst()) {
                        final long contactID = customDataRowCursor.getLong(customDataRowCursor.getColumnIndex(ContactsContract.Contacts.Data.RAW_CONTACT_ID));
                        if (contactID > 0) {
                            // The structured-name row of the same raw contact must exist. Without
                            // it the entry counts as broken and is rebuilt.
                            commonDataRowCursor = resolver.query(ContactsContract.Data.CONTENT_URI, nameProjection,
                                    ContactsContract.Data.RAW_CONTACT_ID + "=? and " + ContactsContract.Data.MIMETYPE + "=?",
                                    new String[] { String.valueOf(contactID), ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE }, null);
                            if (commonDataRowCursor != null) {
                                if (commonDataRowCursor.moveToFirst()) {
                                    BbmLog.logDebug("ContactsSyncManager: syncUserContact: found entry, will check for differences for " + user.uri + " contactID=" + contactID + " commonDataRowCursor.getCount()=" + commonDataRowCursor.getCount());
                                    // The uri, the regId and a contact type of 1 must all match.
                                    // Any mismatch turns the update into delete and re-insert, for
                                    // example DATA5 "7" against a regId of 8.
                                    final String currentUri = getStringColumn(customDataRowCursor, ContactsContract.Data.DATA1);
                                    if (!TextUtils.equals(currentUri, user.uri)) {
                                        BbmLog.logWarning("query found wrong entry for uri=" + currentUri + " user.uri=" + user.uri);
                                        update = false;
                                    } else {
                                        final String regId = getStringColumn(customDataRowCursor, ContactsContract.Data.DATA5);
                                        if (!TextUtils.equals(regId, String.valueOf(user.regId))) {
                                            BbmLog.logWarning("query found wrong entry for regId=" + regId + " user.regId=" + user.regId);
                                            update = false;
                                        } else {
                                            final int contactType = getIntColumn(customDataRowCursor, ContactsContract.Data.DATA2);
                                            if (contactType != 1) {
                                                BbmLog.logWarning("query found contactType=" + contactType + " user.regId=" + user.regId);
                                                update = false;
                                            } else {
                                                final long customContactID = customDataRowCursor.getLong(customDataRowCursor.getColumnIndex(ContactsContract.Contacts.Data.RAW_CONTACT_ID));
                                                BbmLog.logDebug("ContactsSyncManager: about to compare for contactID=" + customContactID + " user.uri=" + user.uri + " user.regId=" + user.regId);
                                                final ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
                                                Builder existingUpdateOp = null;
                                                final String displayName = MessageTextHelper.getDisplayName(user);
                                                // The first call targets the structured-name row
                                                // through nameProjection's MIMETYPE. The builder is
                                                // built and reset right away, so the later DATA8 and
                                                // DATA4 changes start a new builder for the custom
                                                // row.
                                                existingUpdateOp = updateColumnIfChanged(null, commonDataRowCursor, customContactID, ContactsContract.Data.DATA1, displayName);
                                                if (existingUpdateOp != null) {
                                                    ops.add(existingUpdateOp.build());
                                                    existingUpdateOp = null;
                                                    // The action labels embed the display name, so all
                                                    // three action rows are relabelled when the name
                                                    // changes, whether or not the voice and video rows
                                                    // were inserted.
                                                    addActionRow(ops, ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI).withSelection(ContactsContract.Data.RAW_CONTACT_ID + "=? and " + ContactsContract.Data.MIMETYPE + "=?", new String[] { Long.toString(customContactID), "vnd.android.cursor.item/com.melralin.action.chat" }), "vnd.android.cursor.item/com.melralin.action.chat", R.string.device_contacts_action_chat, displayName, user.uri);
                                                    addActionRow(ops, ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI).withSelection(ContactsContract.Data.RAW_CONTACT_ID + "=? and " + ContactsContract.Data.MIMETYPE + "=?", new String[] { Long.toString(customContactID), "vnd.android.cursor.item/com.melralin.action.voice" }), "vnd.android.cursor.item/com.melralin.action.voice", R.string.device_contacts_action_voice_call, displayName, user.uri);
                                                    addActionRow(ops, ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI).withSelection(ContactsContract.Data.RAW_CONTACT_ID + "=? and " + ContactsContract.Data.MIMETYPE + "=?", new String[] { Long.toString(customContactID), "vnd.android.cursor.item/com.melralin.action.video" }), "vnd.android.cursor.item/com.melralin.action.video", R.string.device_contacts_action_video_call, displayName, user.uri);
                                                }

                                                final String currentAvatarHash = user.avatarHash;
                                                final String oldAvatarHash = getStringColumn(customDataRowCursor, ContactsContract.Data.DATA8);
                                                final boolean hadAvatar = (currentAvatarHash != null && currentAvatarHash.length() > 0);
                                                final boolean hadOldAvatar = (oldAvatarHash != null && oldAvatarHash.length() > 0);
                                                // Compares the cached hash with DATA8. A null cached
                                                // hash skips the avatar step, which happens when no
                                                // hash was ever received. Stored null with a current
                                                // "h" is a change, and so is stored "h1" with a
                                                // current "h2".
                                                if (currentAvatarHash != null && (hadAvatar != hadOldAvatar || (hadAvatar && hadOldAvatar && !currentAvatarHash.equals(oldAvatarHash))) ) {
                                                    // force storing a new version
                                                    BbmLog.logDebug("ContactsSyncManager: avatar changed currentAvatarHash=" + currentAvatarHash + " oldAvatarHash=" + oldAvatarHash + " user=" + user.uri);
                                                    // The file is read only after a change is detected,
                                                    // so an unchanged avatar costs no disk I/O.
                                                    final byte[] contactPhotoBytes = loadUserAvatar(user);
                                                    final boolean existingAvatar = (oldAvatarHash != null && oldAvatarHash.length() > 0);
                                                    final boolean validNewAvatar = (currentAvatarHash != null && currentAvatarHash.length() > 0) && (contactPhotoBytes != null && contactPhotoBytes.length > 0);
                                                    if (validNewAvatar) {
                                                        // DATA8 is written only together with the photo
                                                        // bytes, so a hash whose file is missing stays
                                                        // unrecorded and gets retried on the next sync.
                                                        existingUpdateOp = updateColumnIfChanged(existingUpdateOp, customDataRowCursor, customContactID, ContactsContract.Data.DATA8, currentAvatarHash);
                                                        // A non-empty stored hash means the photo row was
                                                        // inserted earlier, so it is updated in place.
                                                        // Otherwise a new super-primary photo row is
                                                        // inserted.
                                                        if (existingAvatar) {
                                                            // Existing avatar, doing make avatar operation
                                                            ops.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                                                                    .withSelection(ContactsContract.Data.RAW_CONTACT_ID + "=? and " + ContactsContract.Data.MIMETYPE + "=?",
                                                                            new String[] { Long.toString(customContactID), ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE })
                                                                            .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, contactPhotoBytes).build());
                                                            BbmLog.logDebug("ContactsSyncManager: updating DB row for avatar user.uri=" + user.uri + " currentAvatarHash=" + currentAvatarHash + " oldAvatarHash=" + oldAvatarHash + " contactPhotoBytes=" + contactPhotoBytes);
                                                        } else {
                                                            // Do a new insert op for the avatar image
                                                            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                                                    .withValue(ContactsContract.Data.RAW_CONTACT_ID, customContactID)
                                                                    .withValue(ContactsContract.Data.IS_SUPER_PRIMARY, 1)
                                                                    .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, contactPhotoBytes)
                                                                    .withValue(Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                                                                    .build());
                                                            BbmLog.logDebug("ContactsSyncManager: insert DB row for avatar user.uri=" + user.uri + " currentAvatarHash=" + currentAvatarHash + " oldAvatarHash=" + oldAvatarHash + " contactPhotoBytes=" + contactPhotoBytes);
                                                        }
                                                    } else if (!existingAvatar) {
                                                        // Previously there was no avatar, no avatar yet
                                                        BbmLog.logDebug("ContactsSyncManager: new avatar image not ready to put in DB for user.uri=" + user.uri + " currentAvatarHash=" + currentAvatarHash + " oldAvatarHash=" + oldAvatarHash + " contactPhotoBytes=" + contactPhotoBytes);
                                                    } else {
                                                        // changing from avatar present to no avatar present
                                                        if (currentAvatarHash != null && currentAvatarHash.length() != 0) {
                                                            BbmLog.logDebug("ContactsSyncManager: changed avatar image not ready to update in DB for user.uri=" + user.uri + " currentAvatarHash=" + currentAvatarHash + " oldAvatarHash=" + oldAvatarHash + " contactPhotoBytes=" + contactPhotoBytes);
                                                        } else {
                                                            // The current hash is empty here, so DATA8 is
                                                            // cleared and the photo row is deleted. A non-empty
                                                            // hash without bytes, handled just above, keeps the
                                                            // old photo.
                                                            existingUpdateOp = updateColumnIfChanged(existingUpdateOp, customDataRowCursor, customContactID, ContactsContract.Data.DATA8,currentAvatarHash);
                                                            ops.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
                                                                    .withSelection(ContactsContract.Data.RAW_CONTACT_ID + "=? and " + ContactsContract.Data.MIMETYPE + "=?",
                                                                            new String[] { Long.toString(customContactID), ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE })
                                                                            .build());
                                                            BbmLog.logDebug("ContactsSyncManager: deleting old DB row for avatar user.uri=" + user.uri + " currentAvatarHash=" + currentAvatarHash + " oldAvatarHash=" + oldAvatarHash + " contactPhotoBytes=" + contactPhotoBytes);
                                                        }
                                                    }
                                                } else {
                                                    BbmLog.logDebug("ContactsSyncManager: no change avatar user.avatarHash=" + user.avatarHash + " for user " + user.uri);
                                                }

                                                // Chains onto any DATA8 builder so both custom-row
                                                // columns go in one update. A null return means the
                                                // row's mimetype could not be read.
                                                existingUpdateOp = updateColumnIfChanged(existingUpdateOp, customDataRowCursor, customContactID, ContactsContract.Data.DATA4, displayName);
                                                if (existingUpdateOp != null) {
                                                    ops.add(existingUpdateOp.build());
                                                    existingUpdateOp = null;
                                                }

                                                // The batch is sent only when something changed.
                                                // applyBatch is atomic under the contacts provider's
                                                // rules.
                                                if (ops.size() > 0) {
                                                    BbmLog.logDebug("ContactsSyncManager: about to apply " + ops.size() + " update operations");
                                                    context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
                                                }

                                                // Reaching here marks the entry valid, so none of
                                                // the delete or insert steps below run.
                                                update = true;
                                            }
                                        }
                                    }
                                } else {
                                    BbmLog.logDebug("ContactsSyncManager: syncUserContact: no rows in commonDataRowCursor for " + user.uri + " contactID=" + contactID);
                                    update = false;
                                }
                            } else {
                                BbmLog.logDebug("ContactsSyncManager: syncUserContact: null commonDataRowCursor for " + user.uri);
                                update = false;
                            }
                        } else {
                            BbmLog.logDebug("ContactsSyncManager: syncUserContact: invalid contactID=" + contactID + " for user.uri=" + user.uri);
                            update = false;
                            commonDataRowCursor = null;
                        }
                        // A broken single entry gets its stale rows deleted before a clean insert.
                        if (!update) {
                            BbmLog.logWarning("Will delete custom data missing common data rows for user.uri=" + user.uri);
                            delete = true;
                        }
                    } else {
                        BbmLog.logDebug("ContactsSyncManager: syncUserContact: customDataRowCursor doesn't have any rows for user.uri=" + user.uri);
                        update = false;
                    }
                }
            } else {
                BbmLog.logDebug("ContactsSyncManager: syncUserContact: customDataRowCursor is null for user.uri=" + user.uri);
                update = false;
            }

            // If a needed delete removes nothing, the method returns without inserting, so no
            // duplicate is created beside rows it could not remove.
            if (delete && !deleteUserContacts(user)) {
                BbmLog.logWarning("Failed to delete data will not insert new for user.uri=" + user.uri);
                return;
            }

            // Also reached when the lookup found no row or got a null cursor. In those cases
            // delete is false and the insert runs directly.
            if (!update) {
                BbmLog.logDebug("ContactsSyncManager: syncUserContact: will add entry for " + user.uri);
                try {
                    final ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
                    final String accountNameToCreate = getAccountName();
                    // Operation 0 creates a read-only raw contact under the custom account. Every
                    // later row takes its RAW_CONTACT_ID from result 0 through a back reference.
                    ops.add(ContentProviderOperation
                            .newInsert(RawContacts.CONTENT_URI)
                            .withValue(RawContacts.ACCOUNT_TYPE, "com.melralin.contacts")
                            .withValue(RawContacts.ACCOUNT_NAME, accountNameToCreate)
                            .withValue(ContactsContract.RawContacts.RAW_CONTACT_IS_READ_ONLY, 1)
                            .build());
                    final String displayName = MessageTextHelper.getDisplayName(user);
                    BbmLog.logDebug("ContactsSyncManager: insertUserContact: user=" + user + " uri=" + user.uri);
                    final byte[] contactPhotoBytes = loadUserAvatar(user);
                    // DISPLAY_NAME is set on the structured-name row, and the provider derives the
                    // name parts from it. updateColumnIfChanged later clears those derived parts
                    // when the name changes.
                    ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, displayName)
                            .build());
                    // The hash goes into DATA8 only when a photo row is inserted. With a hash "h"
                    // but no file, DATA8 stays null, so the next sync sees a change and tries the
                    // file again.
                    String contactAvatarHash = null;
                    if (contactPhotoBytes != null && contactPhotoBytes.length > 0) {
                        if (user.avatarHash != null && user.avatarHash.length() > 0) {
                            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                                    .withValue(ContactsContract.Data.IS_SUPER_PRIMARY, 1)
                                    .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, contactPhotoBytes)
                                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                                    .build());
                            contactAvatarHash = user.avatarHash;
                            BbmLog.logDebug("ContactsSyncManager: added avatar user.avatarHash=" + user.avatarHash + " for user " + user.uri + " with contactPhotoBytes.length=" + contactPhotoBytes.length);
                        } else {
                            BbmLog.logDebug("ContactsSyncManager: Missing user.avatarHash=" + user.avatarHash + " for user " + user.uri + " with contactPhotoBytes.length=" + contactPhotoBytes.length);
                        }
                    } else {
                        BbmLog.logDebug("ContactsSyncManager: no avatar for user " + user.uri + " contactPhotoBytes=" + contactPhotoBytes + " user.avatarHash=" + user.avatarHash);
                    }

                    final String pinModified;
                    // The first non-empty pin is upper-cased with the US locale so the result
                    // doesn't depend on the device locale, then formatted into the resource label.
                    if (user.pins != null && user.pins.size() > 0 && !TextUtils.isEmpty(user.pins.get(0))) {
                        final String pin = user.pins.get(0).toUpperCase(Locale.US);
                        pinModified = String.format(context.getResources().getString(R.string.invite_activity_pin), pin);
                    } else {
                        // A single space rather than null fills DATA3 when there are no pins.
                        pinModified = " ";
                    }
                    // This row is what every later lookup, duplicate check and stale cleanup
                    // matches on: mimetype plus DATA1 uri, with DATA2 1 marking a user.
                    ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                            .withValue(ContactsContract.Data.MIMETYPE, "vnd.android.cursor.item/com.melralin.contact.user")
                            .withValue(ContactsContract.Data.DATA1, user.uri)
                            .withValue(ContactsContract.Data.DATA2, 1)
                            .withValue(ContactsContract.Data.DATA3, pinModified)
                            .withValue(ContactsContract.Data.DATA8, contactAvatarHash)
                            .withValue(ContactsContract.Data.DATA4, displayName)
                            .withValue(ContactsContract.Data.DATA5, String.valueOf(user.regId))
                            .build());
                    addActionRow(ops, ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0),
                            "vnd.android.cursor.item/com.melralin.action.chat", R.string.device_contacts_action_chat, displayName, user.uri);

                    // The chat action is always added, voice only when the voice service is
                    // enabled, and video only when voice is enabled and a camera exists.
                    if (CallManager.getInstance(context).isVoiceServiceEnabled()) {
                        addActionRow(ops, ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0),
                                "vnd.android.cursor.item/com.melralin.action.voice", R.string.device_contacts_action_voice_call, displayName, user.uri);
                        if (CallManager.getInstance(context).hasCamera()) {
                            addActionRow(ops, ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0),
                                    "vnd.android.cursor.item/com.melralin.action.video", R.string.device_contacts_action_video_call, displayName, user.uri);
                        }
                    }
                    // results[0] is the raw contact insert. Its uri ends in the new raw contact
                    // id, which is parsed for the log, and a parse failure lands in the catch
                    // below.
                    final ContentProviderResult[] results = context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
                    final String newId = results[0].uri.getLastPathSegment();
                    BbmLog.logDebug("ContactsSyncManager: insertUserContact: newId=" + Long.parseLong(newId) + " user.uri=" + user.uri);
                } catch (Exception e) {
                    BbmLog.logWarning(e, "insertUserContact: failed to insert contact user.uri=" + user.uri);
                }
            }
        } catch (Exception e) {
            BbmLog.logWarning(e, "syncUserContact: failed for user.uri=" + user.uri);
        } finally {
            IoUtils.closeQuietly(commonDataRowCursor);
            IoUtils.closeQuietly(customDataRowCursor);
        }
    }

    /**
     * Helper method for adding an action row to the set of add operations
     */
    private void addActionRow(final ArrayList<ContentProviderOperation> ops, Builder builder, final String mimeType,
            final int actionTitleResourceId, final String displayName, final String uri) {
        // Works for both insert and update builders. It sets the mimetype, DATA2 as the action
        // title formatted with the display name, and DATA1 as the uri the action refers to.
        builder = builder.withValue(ContactsContract.Data.MIMETYPE, mimeType)
                .withValue(ContactsContract.Data.DATA2, context.getResources().getString(actionTitleResourceId, displayName))
                .withValue(ContactsContract.Data.DATA1, uri);
        ops.add(builder.build());
    }

    /**
     * Remove the raw contacts holding the custom data of the specified BBM user.
     *
     * @param user
     * @return true if any contact was deleted, false otherwise.
     */
    private boolean deleteUserContacts(final Contact2 user) {
        // Deletes the whole raw contact of each matching custom row. The return value tells
        // syncUserContact whether inserting again is allowed.
        Cursor dataRowCursor = null;
        int deletedCount = 0;
        try {
            dataRowCursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, rawContactIdProjection, ContactsContract.Data.MIMETYPE + "=? and " + ContactsContract.Data.DATA1 + "=?", new String[] { "vnd.android.cursor.item/com.melralin.contact.user", user.uri }, null);
            if (dataRowCursor != null) {
                while (dataRowCursor.moveToNext()) {
                    final long contactID = dataRowCursor.getLong(dataRowCursor.getColumnIndex(ContactsContract.Contacts.Data.RAW_CONTACT_ID));
                    deleteRawContact(contactID);
                    ++deletedCount;
                }
                if (deletedCount > 0) {
                    BbmLog.logDebug("ContactsSyncManager: Deleted " + deletedCount + " rows for uri=" + user.uri);
                } else {
                    BbmLog.logWarning("Failed to delete due to empty cursor user=" + user + " uri=" + user.uri);
                }
            } else {
                BbmLog.logWarning("Failed to delete due to null cursor user=" + user + " uri=" + user.uri);
            }
        } catch (Exception e) {
            BbmLog.logWarning(e, "Failed to delete user=" + user + " uri=" + user.uri);
        } finally {
            IoUtils.closeQuietly(dataRowCursor);
        }
        // Returns false on a null cursor, no rows or an exception, so a caller that needed the
        // delete skips the insert.
        return deletedCount > 0;
    }

    /**
     * Delete all groups for the specified group uri
     *
     * @param group
     * @return the number of group entries deleted
     */
    private int deleteGroupContacts(final Group group) {
        // Group rows use the same custom mimetype as users and are matched by group uri. The count
        // returned lets syncGroupContact refuse to insert when nothing was removed.
        int deletedCount = 0;
        Cursor dataRowCursor = null;
        try {
            dataRowCursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, rawContactIdProjection, ContactsContract.Data.MIMETYPE + "=? and " + ContactsContract.Data.DATA1 + "=?", new String[] { "vnd.android.cursor.item/com.melralin.contact.user", group.uri }, null);
            if (dataRowCursor != null) {
                while (dataRowCursor.moveToNext()) {
                    final long contactID = dataRowCursor.getLong(dataRowCursor.getColumnIndex(ContactsContract.Contacts.Data.RAW_CONTACT_ID));
                    deleteRawContact(contactID);
                    ++deletedCount;
                }
                if (deletedCount > 0) {
                    BbmLog.logDebug("ContactsSyncManager: Deleted " + deletedCount + " rows for group.uri=" + group.uri);
                } else {
                    BbmLog.logWarning("Failed to delete due to empty cursor group=" + group + " uri=" + group.uri);
                }
            } else {
                BbmLog.logWarning("Failed to delete due to null cursor group=" + group + " uri=" + group.uri);
            }
        } catch (Exception e) {
            BbmLog.logWarning(e, "Failed to delete group=" + group + " uri=" + group.uri);
        } finally {
            IoUtils.closeQuietly(dataRowCursor);
        }

        // A return of 0 covers a null cursor, no rows and an exception alike.
        return deletedCount;
    }

    /**
     * Make sure the raw contact gets removed correctly
     *
     * @param rawContactID
     */
    private void deleteRawContact(final long rawContactID) {
        // A negative id is rejected here, while 0 passes. The sync methods treat only ids above 0
        // as valid.
        if (rawContactID >= 0) {
            Uri rawContactUri = ContentUris.withAppendedId(RawContacts.CONTENT_URI, rawContactID);
            // With CALLER_IS_SYNCADAPTER true the provider removes the raw contact for good
            // instead of only flagging it deleted.
            rawContactUri = rawContactUri.buildUpon().appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build();
            BbmLog.logDebug("ContactsSyncManager: about to delete contactID=" + rawContactID + " toDeleteUri=" + rawContactUri);
            final int rowsDeleted = context.getContentResolver().delete(rawContactUri, null, null);
            BbmLog.logDebug("ContactsSyncManager: rowsDeleted=" + rowsDeleted + " for contactID=" + rawContactID + " toDeleteUri=" + rawContactUri);
        } else {
            BbmLog.logWarning("Invalid contactID=" + rawContactID +" to delete contact");
        }
    }

    /**
     * Utility method to perform conditional update of an column with the specified value only when
     * the current value isn't the same.
     *
     * <p>
     * Create a {@link ContentProviderOperation.Builder} suitable for building an update to a the
     * BBM owned row, via the {@link ContentProviderOperation#newUpdate} builder.
     *
     * @param existingUpdateOp
     *            if not null, this builder will have the column for this row updated
     * @param commonDataRowCursor
     *            Cursor containing the column with possibly stale data
     * @param contactID
     *            ID used to identify the structured name data
     * @param columnName
     *            Name of the column which might have to be updated
     * @param currentValue
     *            The value which should exist for the column.
     * @return The {@link ContentProviderOperation.Builder} holding the update if one was necessary,
     *         the passed builder if the value is unchanged, or null if the mimetype is missing.
     */
    private static Builder updateColumnIfChanged(final Builder existingUpdateOp, final Cursor commonDataRowCursor,
            final long contactID, final String columnName, final String currentValue) {
        // Reads the old value from the cursor's current row. The caller must have moved the cursor
        // to a row that holds both this column and MIMETYPE.
        final String oldValue = getStringColumn(commonDataRowCursor, columnName);
        Builder updateOp = existingUpdateOp;
        // TextUtils.equals treats two nulls as equal, so null to null is no change and returns the
        // passed builder untouched, null included.
        if (!TextUtils.equals(oldValue, currentValue)) {
            final String mimeType = getStringColumn(commonDataRowCursor, ContactsContract.Data.MIMETYPE);
            BbmLog.logDebug("ContactsSyncManager: changed from " + oldValue + " to " + currentValue + " for columnName=" + columnName + " mimeType=" + mimeType + " will update in contacts DB");
            // A new builder selects the row by raw contact id and by the mimetype read from the
            // cursor. A builder passed in keeps its own selection, so callers chain only columns
            // from the same row.
            if (updateOp == null) {
                if (TextUtils.isEmpty(mimeType)) {
                    BbmLog.logWarning("Failed to find mimetype for contactID=" + contactID + " cursor=" + commonDataRowCursor + " to updated columnName=" + columnName);
                    // A missing mimetype returns null, dropping any builder that was passed in, so
                    // columns chained earlier are not written in this pass.
                    return null;
                }
                updateOp = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI).withSelection(ContactsContract.Data.RAW_CONTACT_ID + "=? and " + ContactsContract.Data.MIMETYPE + "=?",
                        new String[] { Long.toString(contactID), mimeType });
            }
            // The comparison is by reference, so it matches when callers pass the constant itself,
            // as both sync methods do. For a name change from "Ann Lee" to "Ann", middle and
            // family names are set to null so stale parts don't remain.
            if (ContactsContract.Data.DATA1 == columnName && ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(mimeType)) {
                // clear the guessed middle name and extracted last name
                BbmLog.logDebug("ContactsSyncManager: clearing middle and last names for oldValue=" + oldValue + " currentValue=" + currentValue);
                updateOp.withValue(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME, null);
                updateOp.withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, null);
            }
            // The value is added after the name-part clearing, so all of them go out in one update
            // of the row.
            updateOp.withValue(columnName, currentValue);
        } else {
            BbmLog.logDebug("ContactsSyncManager: no change for " + columnName + "=" + oldValue);
        }
        return updateOp;
    }

    /**
     * Sync with a BBM group contact.
     */
    private void syncGroupContact(final Group group) {
        // Same flow as syncUserContact with contact type 2. Columns are compared and updated in
        // place, and a missing, duplicate or mismatched row leads to delete plus insert.
        Cursor customDataRowCursor = null;
        Cursor commonDataRowCursor = null;
        try {
            final ContentResolver resolver = context.getContentResolver();
            boolean update = true;
            boolean delete = false;

            // The lookup uses the same custom mimetype as users and matches DATA1 with the group
            // uri.
            customDataRowCursor = resolver.query(ContactsContract.Data.CONTENT_URI, userDataProjection, ContactsContract.Data.MIMETYPE + "=? and " + ContactsContract.Data.DATA1 + "=?",
                    new String[] { "vnd.android.cursor.item/com.melralin.contact.user", group.uri }, null);
                if (customDataRowCursor != null) {
                    final int cursorCount = customDataRowCursor.getCount();
                    // Several rows for one group uri are all deleted, and one raw contact is
                    // inserted again.
                    if (cursorCount > 1) {
                        BbmLog.logWarning("Will delete possible duplicates for custom data row for group.uri=" + group.uri + " customDataRowCursor.getCount()=" + cursorCount);
                        delete = true;
                        update = false;
                    } else {
                        if (customDataRowCursor.moveToFirst()) {
                            final long contactID = customDataRowCursor.getLong(customDataRowCursor.getColumnIndex(ContactsContract.Contacts.Data.RAW_CONTACT_ID));
                            if (contactID > 0) {
                                commonDataRowCursor = resolver.query(ContactsContract.Data.CONTENT_URI, nameProjection,
                                        ContactsContract.Data.RAW_CONTACT_ID + "=? and " + ContactsContract.Data.MIMETYPE + "=?",
                                        new String[] { String.valueOf(contactID), ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE }, null);
                                if (commonDataRowCursor != null) {
                                    if (commonDataRowCursor.moveToFirst()) {
                                        final String currentUri = getStringColumn(customDataRowCursor, ContactsContract.Data.DATA1);
                                        if (!TextUtils.equals(currentUri, group.uri)) {
                                            BbmLog.logWarning("query found wrong entry for uri=" + currentUri + " group.uri=" + group.uri);
                                            update = false;
                                        } else {
                                            final int contactType = getIntColumn(customDataRowCursor, ContactsContract.Data.DATA2);
                                            // A row for this uri that is not of type 2 is rebuilt
                                            // as a group.
                                            if (contactType != 2) {
                                                BbmLog.logWarning("query found contactType=" + contactType + " group.uri=" + group.uri);
                                                update = false;
                                            } else {
                                                final long customContactID = customDataRowCursor.getLong(customDataRowCursor.getColumnIndex(ContactsContract.Contacts.Data.RAW_CONTACT_ID));
                                                BbmLog.logDebug("ContactsSyncManager: about to compare for contactID=" + customContactID + " group.uri=" + group.uri + " commonDataRowCursor.getCount=" + commonDataRowCursor.getCount());
                                                final ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
                                                Builder existingUpdateOp = null;
                                                final String displayName = group.name;
                                                // A name change updates the structured-name row and
                                                // relabels the group-chat action. The builder is
                                                // then reset so later columns target the custom row.
                                                existingUpdateOp = updateColumnIfChanged(existingUpdateOp, commonDataRowCursor, customContactID, ContactsContract.Data.DATA1, displayName);
                                                if (existingUpdateOp != null) {
                                                    ops.add(existingUpdateOp.build());
                                                    existingUpdateOp = null;
                                                    // Only the group-chat action exists for groups, so
                                                    // it is the only label that needs refreshing.
                                                    addActionRow(ops, ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI).withSelection(ContactsContract.Data.RAW_CONTACT_ID + "=? and " + ContactsContract.Data.MIMETYPE + "=?", new String[] { Long.toString(customContactID), "vnd.android.cursor.item/com.melralin.action.groupchat" }), "vnd.android.cursor.item/com.melralin.action.groupchat", R.string.device_contacts_action_group_chat, displayName, group.uri);

                                                }
                                                final long currentGroupIcon = group.icon;
                                                // DATA6 is compared as a long because it holds the
                                                // icon index. getColumnIndexOrThrow makes a missing
                                                // column an exception that the outer catch logs.
                                                final long oldGroupIcon = customDataRowCursor.getLong(customDataRowCursor.getColumnIndexOrThrow(ContactsContract.Data.DATA6));
                                                if (oldGroupIcon != currentGroupIcon) {
                                                    BbmLog.logDebug("ContactsSyncManager: changed from " + oldGroupIcon + " to " + currentGroupIcon + " for columnName="+ ContactsContract.Data.DATA6 + " will update in contacts DB");
                                                    // No builder exists yet here, since the name builder
                                                    // was reset. A new one selects the custom row by its
                                                    // own mimetype. Without a mimetype, the icon change
                                                    // is not written in this pass.
                                                    if (existingUpdateOp == null) {
                                                        // Handle long case
                                                        final String mimeType = getStringColumn(customDataRowCursor, ContactsContract.Data.MIMETYPE);
                                                        if (TextUtils.isEmpty(mimeType)) {
                                                            BbmLog.logWarning("Failed to find mimetype for contactID=" + customContactID + " cursor=" + customDataRowCursor + " to updated columnName=" + ContactsContract.Data.DATA6);
                                                            existingUpdateOp = null;
                                                        } else {
                                                            existingUpdateOp = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI).withSelection(ContactsContract.Data.RAW_CONTACT_ID + "=? and " + ContactsContract.Data.MIMETYPE + "=?",
                                                                    new String[] { Long.toString(customContactID), mimeType });
                                                            existingUpdateOp.withValue(ContactsContract.Data.DATA6, currentGroupIcon);
                                                        }
                                                    } else {
                                                        existingUpdateOp.withValue(ContactsContract.Data.DATA6, currentGroupIcon);
                                                    }
                                                } else {
                                                    BbmLog.logDebug("ContactsSyncManager: no change for data6=" + oldGroupIcon);
                                                }
                                                final String currentCustomAvatar = group.customIcon;
                                                // The result is non-null if either DATA6 or DATA7
                                                // changed, so a change to either icon field triggers
                                                // a photo reload.
                                                existingUpdateOp = updateColumnIfChanged(existingUpdateOp, customDataRowCursor, customContactID, ContactsContract.Data.DATA7, currentCustomAvatar);
                                                if (existingUpdateOp != null) {
                                                    // Bytes are loaded only when an icon field changed.
                                                    // A new photo is written only by updating an
                                                    // existing photo row.
                                                    final byte[] contactPhotoBytes = loadGroupAvatar(group);
                                                    if (contactPhotoBytes != null) {
                                                        ops.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                                                                .withSelection(ContactsContract.Data.RAW_CONTACT_ID + "=? and " + ContactsContract.Data.MIMETYPE + "=?",
                                                                        new String[] { Long.toString(customContactID), ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE })
                                                                        .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, contactPhotoBytes).build());
                                                        BbmLog.logDebug("ContactsSyncManager: updating DB row for avatar group.uri=" + group.uri + " contactPhotoBytes=" + contactPhotoBytes);
                                                    } else {
                                                        BbmLog.logDebug("ContactsSyncManager: group avatar bytes not available yet, will not add operation to save icon=" + group.icon + " customIcon=" + group.customIcon + " for group.uri=" + group.uri);
                                                        // Without bytes the DATA6 and DATA7 changes are
                                                        // dropped too, so the stored values still differ
                                                        // next time and the photo is retried.
                                                        existingUpdateOp = null;
                                                    }
                                                }
                                                // Chains the display name onto any icon builder
                                                // still held, so all custom-row changes go in one
                                                // update.
                                                existingUpdateOp = updateColumnIfChanged(existingUpdateOp, customDataRowCursor, customContactID, ContactsContract.Data.DATA4, displayName);
                                                if (existingUpdateOp != null) {
                                                    ops.add(existingUpdateOp.build());
                                                    existingUpdateOp = null;
                                                }

                                                if (ops.size() > 0) {
                                                    BbmLog.logDebug("ContactsSyncManager: about to apply " + ops.size() + " update operations");
                                                    context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
                                                }

                                                update = true;
                                            }
                                        }
                                    } else {
                                        BbmLog.logDebug("ContactsSyncManager: no rows in commonDataRowCursor for group.uri=" + group.uri);
                                        update = false;
                                    }
                                } else {
                                    BbmLog.logDebug("ContactsSyncManager: null commonDataRowCursor for group.uri=" + group.uri);
                                    update = false;
                                }
                            } else {
                                BbmLog.logDebug("ContactsSyncManager: invalid contactID=" + contactID + " for group=" + group.uri);
                                update = false;
                                commonDataRowCursor = null;
                            }
                            if (!update) {
                                BbmLog.logWarning("Will delete custom data missing common data rows for group.uri=" + group.uri);
                                delete = true;
                            }
                        } else {
                            BbmLog.logDebug("ContactsSyncManager: customDataRowCursor doesn't have any rows for group.uri=" + group.uri);
                            update = false;
                        }
                    }
                } else {
                    BbmLog.logDebug("ContactsSyncManager: customDataRowCursor is null for group.uri=" + group.uri);
                    update = false;
                }

                // If a needed delete removes nothing, the group is not inserted, so no second
                // entry appears beside rows that could not be removed.
                if (delete && deleteGroupContacts(group) <= 0) {
                    BbmLog.logWarning("Failed to delete data will not insert new for group.uri=" + group.uri);
                    return;
                }
                if (!update) {
                    BbmLog.logDebug("ContactsSyncManager: will add entry for " + group);
                    try {
                        final ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
                        final String accountNameToCreate = getAccountName();
                        // Same layout as a user insert: a read-only raw contact at index 0, with
                        // every data row pointing back to it.
                        ops.add(ContentProviderOperation
                                .newInsert(RawContacts.CONTENT_URI)
                                .withValue(RawContacts.ACCOUNT_TYPE, "com.melralin.contacts")
                                .withValue(RawContacts.ACCOUNT_NAME, accountNameToCreate)
                                .withValue(ContactsContract.RawContacts.RAW_CONTACT_IS_READ_ONLY, 1)
                                .build());
                        final String displayName = group.name;
                        BbmLog.logDebug("ContactsSyncManager: insertGroup: group=" + group + " uri=" + group.uri + " displayName=" + displayName + " group.icon=" + group.icon + " group.customIcon=" + group.customIcon);
                        final byte[] contactPhotoBytes = loadGroupAvatar(group);
                        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, displayName)
                                .build());

                        if (contactPhotoBytes != null && contactPhotoBytes.length > 0) {
                            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                                    .withValue(ContactsContract.Data.IS_SUPER_PRIMARY, 1)
                                    .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, contactPhotoBytes)
                                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                                    .build());
                        }
                        // DATA2 2 marks a group. DATA3 is the group label resource, DATA6 and
                        // DATA7 hold the icon state that later syncs compare against, and DATA4
                        // the name.
                        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                                .withValue(ContactsContract.Data.MIMETYPE, "vnd.android.cursor.item/com.melralin.contact.user")
                                .withValue(ContactsContract.Data.DATA1, group.uri)
                                .withValue(ContactsContract.Data.DATA2, 2)
                                .withValue(ContactsContract.Data.DATA3, context.getResources().getString(R.string.bbm_group))
                                .withValue(ContactsContract.Data.DATA7, group.customIcon)
                                .withValue(ContactsContract.Data.DATA6, group.icon)
                                .withValue(ContactsContract.Data.DATA4, displayName)
                                .build());
                        addActionRow(ops, ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0),
                                "vnd.android.cursor.item/com.melralin.action.groupchat", R.string.device_contacts_action_group_chat, displayName, group.uri);

                        BbmLog.logDebug("ContactsSyncManager: About to apply " + ops.size() + " operations");
                        // results[0] is the raw contact insert. Its last path segment is the new
                        // id, parsed only for logging.
                        final ContentProviderResult[] results = context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
                        final String newId = results[0].uri.getLastPathSegment();
                        BbmLog.logDebug("ContactsSyncManager: insertGroup: newId=" + Long.parseLong(newId) + " for group.uri=" + group.uri);
                    } catch (Exception e) {
                        BbmLog.logWarning(e, "insertGroup: failed to insert contact group.uri=" + group.uri);
                    }
                }
        } catch (Exception e) {
            BbmLog.logWarning(e, "failed for group=" + group);
        } finally {
            IoUtils.closeQuietly(commonDataRowCursor);
            IoUtils.closeQuietly(customDataRowCursor);
        }
    }

    /**
     * Load the avatar for the specified user contact.
     *
     * @param user
     *            User instance to load contact avatar for.
     * @return byte array of avatar data, if exists, otherwise null
     */
    private byte[] loadUserAvatar(final Contact2 user) {
        // The id is taken after the last slash. For uri "a/b/42" it is "42", and with no slash the
        // whole uri is used.
        final int lastIndexOf = user.uri.lastIndexOf("/");
        final String userId = user.uri.substring(lastIndexOf + 1, user.uri.length());
        // Builds cacheDir + id + "/sm/" + hash, for example "/c/42/sm/h1". The path is built even
        // without a hash but is read only when the hash is non-empty.
        final String ancAvatarDirectory = cacheDir + userId + File.separator + "sm" +  File.separator;
        final String avatarFilePath = ancAvatarDirectory + user.avatarHash;
        byte[] contactPhotoBytes = null;
        if (user.avatarHash != null && user.avatarHash.length() != 0) {
            contactPhotoBytes = FileUtils.readFileBytes(avatarFilePath);
            // An empty file is turned into null so callers see no avatar. Both sync paths need
            // non-empty bytes before they write a photo.
            if (contactPhotoBytes != null && contactPhotoBytes.length == 0) {
                final File avatarFile = new File(avatarFilePath);
                contactPhotoBytes = null;
                BbmLog.logDebug("ContactsSyncManager: missing avatar file.exists=" + avatarFile.exists() + " file.length=" + avatarFile.length() + " for " + user.uri);
            }
        } else {
            BbmLog.logDebug("ContactsSyncManager: empty user.avatarHash=" + user.avatarHash + " for user.uri=" + user.uri);
        }
        return contactPhotoBytes;
    }

    /**
     * Load the appropriate icon for the specified group, whether it is custom or a standard bbm
     * icon
     *
     * @param group
     * @return JPEG bytes of the icon, or null when none is available
     */
    private byte[] loadGroupAvatar(Group group) {
        byte[] contactPhotoBytes = null;
        Drawable groupIcon = null;
        // A custom icon file has priority. When it is absent or fails to decode, the numeric icon
        // picks an entry from the group_icons resource array.
        if (group.customIcon != null && group.customIcon.length() > 0) {
            groupIcon = ImageUtil.decodeDrawableFromFile(group.customIcon);
        }
        if (groupIcon == null) {
            final TypedArray groupIcons = context.getResources().obtainTypedArray(R.array.group_icons);
            groupIcon = groupIcons.getDrawable((int)group.icon);
            // recycle returns the TypedArray's storage. The drawable read from it stays usable.
            groupIcons.recycle();
        }
        if (groupIcon != null) {
            // Only bitmap drawables can be compressed here, so other drawable types give null,
            // like a missing icon.
            if (groupIcon instanceof BitmapDrawable) {
                final Bitmap bitmap = ((BitmapDrawable) groupIcon).getBitmap();
                if (bitmap != null) {
                    final ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // JPEG at quality 90 is what is stored as the contact photo. There is no size
                    // check, so the whole bitmap is encoded.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                    contactPhotoBytes = stream.toByteArray();
                } else {
                    BbmLog.logDebug("ContactsSyncManager: null bitmap from " + groupIcon);
                }
            } else {
                BbmLog.logDebug("ContactsSyncManager: Unexpected drawable type " + groupIcon);
            }
        } else {
            BbmLog.logWarning("No avatar found for group.uri=" + group.uri + " group.icon=" + group.icon + " group.customIcon=" + group.customIcon);
        }
        return contactPhotoBytes;
    }

    private static String getStringColumn(final Cursor cursor, final String columnName) {
        // getColumnIndexOrThrow turns a column missing from the projection into
        // IllegalArgumentException, which the callers' catch blocks log.
        return cursor.getString(cursor.getColumnIndexOrThrow(columnName));
    }

    private static int getIntColumn(final Cursor cursor, final String columnName) {
        // Same as getStringColumn but reads an int, as used for the contact-type column DATA2.
        return cursor.getInt(cursor.getColumnIndexOrThrow(columnName));
    }

    /**
     * Handle a protocol message, starting background processing of list messages for users and
     * groups.
     */
    static void handleProtocolMessage(final ContactsSyncManager manager, final ProtocolMessage message) {
        BbmLog.logDebug("ContactsSyncManager: message=%s", message);
        // Messages are dropped until init has started and while the feature is disabled. They are
        // not parked here, since only processElements parks messages.
        if (!manager.initStarted) {
            BbmLog.logDebug("ContactsSyncManager: Ignoring message before init started");
        } else if (manager.disabled) {
            BbmLog.logDebug("ContactsSyncManager: Ignoring message when disabled after init done");
        } else {
            try {
                if (message == null) {
                    BbmLog.logDebug("ContactsSyncManager: ignoring null message");
                } else {
                    final JSONObject data = message.body;
                    final String messageType = message.key;
                    // goAway resets both init flags, removes the default account and cancels all
                    // sync work. A later init has to create the account again.
                    if ("goAway".equals(messageType)) {
                        BbmLog.logDebug("ContactsSyncManager: handleProtocolMessage: got goAway, message=%s data=%s messageType=%s",
                                message, data, messageType);
                        manager.initDone = false;
                        manager.initStarted = false;
                        manager.removeDefaultAccount(AccountManager.get(manager.context));
                        manager.resetState();
                    } else if (data != null && messageType != null) {
                        // Only list messages with both "elements" and "type" go on. A type of
                        // "user" or "group" with listAdd, listChange or listRemove is queued, and
                        // anything else is silently dropped.
                        if (data.has("elements") && data.has("type")) {
                            final String type = data.getString("type");
                            final boolean isGroup = "group".equals(type);
                            final boolean isUser = "user".equals(type);
                            if ((isGroup || isUser)
                                    && ("listAdd".equals(messageType) || "listChange".equals(messageType) || "listRemove".equals(messageType))) {
                                final JSONArray elements = data.getJSONArray("elements");
                                BbmLog.logDebug("ContactsSyncManager: elements=%s", elements);
                                if (elements == null) {
                                    BbmLog.logDebug("ContactsSyncManager: null elements in message=" + message);
                                } else {
                                    // Processing goes to the serial executor, so elements are
                                    // applied in the order messages arrive, behind any init task
                                    // already queued.
                                    new ContactSyncTask(manager, message, elements, messageType, isGroup, isUser).executeOnExecutor(syncExecutor);
                                }
                            }
                        } else {
                            BbmLog.logDebug("ContactsSyncManager: No elements or type in data for message=%s", message);
                        }
                    } else {
                        BbmLog.logDebug("ContactsSyncManager: ignoring message=%s data=%s messageType=%s", message, data, messageType);
                    }
                }
            } catch (Exception e) {
                BbmLog.logWarning(e, "Failed to handle message=" + message);
            }
        }
    }

    /**
     * Remove the device contacts of the specified BBM contact type whose uri isn't in the map.
     */
    static void cleanupStaleContacts(final ContactsSyncManager manager, final int bbmContactType, final Map map) {
        // Deletes every device entry of one contact type whose uri is not a key of map. With map
        // {a, b} and rows a and c, the raw contact for c is deleted. An empty map deletes every
        // entry of that type.
        int totalCount = 0;
        Cursor dataRowCursor = null;
        try {
            // DATA2 is compared as text with the type, so 1 selects user entries and 2 selects
            // group entries.
            dataRowCursor = manager.context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, rawContactAndData1Projection,
                    ContactsContract.Data.MIMETYPE + "=? AND " + ContactsContract.Data.DATA2 + "=?",
                    new String[] { "vnd.android.cursor.item/com.melralin.contact.user", String.valueOf(bbmContactType) }, null);
            if (dataRowCursor != null) {
                BbmLog.logDebug("ContactsSyncManager: about to check " + dataRowCursor.getCount()
                        + " DB rows for stale contacts not in map with " + map.size()
                        + " entries bbmContactType=" + bbmContactType
                        + " mimeType=vnd.android.cursor.item/com.melralin.contact.user");
                int staleCount = 0;
                while (dataRowCursor.moveToNext()) {
                    totalCount++;
                    final long contactID = dataRowCursor.getLong(dataRowCursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
                    final String uri = dataRowCursor.getString(dataRowCursor.getColumnIndex(ContactsContract.Data.DATA1));
                    // Rows with a null uri are logged and kept, because they cannot be checked
                    // against the map.
                    if (uri != null && contactID >= 0) {
                        if (!map.containsKey(uri)) {
                            staleCount++;
                            BbmLog.logDebug("ContactsSyncManager: removing device contact entry for ID=" + contactID
                                    + " uri=" + uri + " bbmContactType=" + bbmContactType);
                            manager.deleteRawContact(contactID);
                        } else {
                            BbmLog.logDebug("ContactsSyncManager: Skipping row " + totalCount + " found in map uri=" + uri
                                    + " ID=" + contactID + " bbmContactType=" + bbmContactType);
                        }
                    } else {
                        BbmLog.logWarning("Invalid row found with uri=" + uri + " contactID=" + contactID + " bbmContactType="
                                + bbmContactType);
                    }
                }
                BbmLog.logDebug("ContactsSyncManager: totalCount=" + totalCount + " staleCount=" + staleCount + " bbmContactType="
                        + bbmContactType);
            } else {
                BbmLog.logWarning("null cursor searching for stale contacts bbmContactType=" + bbmContactType);
            }
        } catch (Exception e) {
            BbmLog.logWarning(e, "failed to cleanup state contacts bbmContactType=" + bbmContactType);
        } finally {
            IoUtils.closeQuietly(dataRowCursor);
        }
    }

    static boolean hasAccount(final AccountManager accountManager) {
        // Any account of the custom type counts, whatever its name, including the legacy-named
        // one.
        final int accountCount = accountManager.getAccountsByType("com.melralin.contacts").length;
        BbmLog.logDebug("ContactsSyncManager: hasAccount: accountCount=" + accountCount);
        return accountCount > 0;
    }
}
