/*
 * Keeps a cache of email lookup results, each holding pins and a reg id, exposed as an observable
 * result map that is backed by a JSON file. Callers queue emails with requestEnhancements, and
 * fetchNextBatch takes a batch from the queue and runs a LookupTask on the executor, skipping when
 * a lookup is marked running. CacheLoader reads the file and CacheWriter writes it, both on the
 * executor, and their completions return through the callback scheduler. Fetching also depends on
 * clientReady, on the identity client that ClientChangeWatcher keeps for the current user, and on
 * the last upload time in shared preferences compared against maxAgeMillis.
 */
package com.melralin.iceberg;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melralin.Alaskaki;
import com.melralin.ContentHub;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.util.ObservableValue;
import com.melralin.util.TaskScheduler;
import com.melralin.util.TriState;
import com.garrobex.identity.IdentityClient;
import com.garrobex.identity.IdentityLog;
import com.google.common.base.Optional;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EnhancementCache {
    /**
     * Set to fourteen days. It gates refreshes in shouldUpdate and sets the alarm delay in
     * scheduleNextPull.
     */
    static long maxAgeMillis = TimeUnit.DAYS.toMillis(14);
    final ContentHub session;
    private final Executor executor;
    final Context context;
    /**
     * Set by CacheLoadCompletion once the disk cache has been applied. Until then fetchNextBatch
     * returns without fetching.
     */
    boolean clientReady;
    /**
     * Holds emails waiting for lookup in request order. fetchNextBatch removes them from the
     * front, and CacheLoadCompletion removes those that are already resolved.
     */
    final List<String> pendingEmails = new ArrayList<>();
    final TaskScheduler callbackRunner;
    private boolean watcherStarted = false;
    /**
     * Starts at 25. After each batch it becomes 50 if emails remain queued, and it goes back to 25
     * once the queue is drained.
     */
    private int batchSize = 25;
    /**
     * Absent until loadCacheHolder first runs, and that first run also starts the disk load.
     */
    Optional<ObservableValue<IcebergResultMap>> cacheHolder = Optional.absent();
    LookupTask activeFetch;
    boolean lookupRunning;
    String lastUserId = "";
    Optional<IdentityClient> clientHolder = Optional.absent();
    private final ObservableMonitor watcher = new ClientChangeWatcher(this);
    String environment = null;
    /**
     * Starts at 1 and rises by one for each queued email. It falls when loaded results already
     * resolve queued emails, and it is passed to publishProgress together with totalCount.
     */
    int pendingCount = 1;
    int totalCount = 0;

    /**
     * Holds the latest progress pair, which publishProgress replaces with a new AspectRatio on
     * each call.
     */
    private final ObservableValue<AspectRatio> progress = new ObservableValue<>(new AspectRatio(0, 0));

    public EnhancementCache(Context context, ContentHub session, Executor executor, TaskScheduler scheduler) {
        this.executor = executor;
        this.context = context;
        this.session = session;
        this.callbackRunner = scheduler;
        // Refreshes when the stored upload time is at least maxAgeMillis old. The default stored
        // value of 0 always qualifies.
        if (shouldUpdate()) {
            this.refresh();
        }
    }

    // Parses a lookup response into entries keyed by the source value, collecting pins and reg ids.
    static Map<String, IcebergEntry> parseEnhancements(String json) throws JSONException {
        Map<String, IcebergEntry> map = new HashMap<>();
        JSONArray array = new JSONArray(json);
        int count = array.length();
        int regIdCount = 0;
        int pinCount = 0;
        for (int index = 0; index < count; index++) {
            JSONObject item = array.optJSONObject(index);
            if (item != null) {
                JSONArray attributes = item.optJSONArray("attributes");
                // Each top-level item must carry an attributes array, since its length is read
                // without a null check.
                int attributeCount = attributes.length();
                for (int attributeIndex = 0; attributeIndex < attributeCount; attributeIndex++) {
                    JSONObject attribute = attributes.optJSONObject(attributeIndex);
                    if (attribute != null) {
                        // Each attribute is keyed by the value of its first source, so attributes
                        // from different items that name the same source merge into one entry.
                        String email = attribute.optJSONArray("sources").getJSONObject(0).optString("value");
                        IcebergEntry entry = map.get(email);
                        if (entry == null) {
                            entry = new IcebergEntry();
                            map.put(email, entry);
                        }
                        if (attribute.optString("kind").equals("instant_messaging")
                                && attribute.optString("subkind").equals("bbm_pin")) {
                            // Pins are lower-cased with Locale.US, so "ABC1" and "abc1" are stored
                            // once. pinCount still counts every pin attribute, duplicates
                            // included.
                            String pin = attribute.optString("value").toLowerCase(Locale.US);
                            if (entry.pins == null) {
                                entry.pins = new ArrayList<>();
                            }
                            if (!entry.pins.contains(pin)) {
                                entry.pins.add(pin);
                            }
                            pinCount++;
                        } else if (attribute.optString("kind").equals("instant_messaging")
                                && attribute.optString("subkind").equals("regId")) {
                            // A later regId attribute for the same key overwrites an earlier one.
                            entry.regId = attribute.optString("value");
                            regIdCount++;
                        }
                    }
                }
            }
        }
        // count is the number of top-level items, not the number of entries in the map.
        IdentityLog.logInfo("LCE: Processed %d enhancements and %d pins and %d regId", count, pinCount, regIdCount);
        return map;
    }

    final ObservableValue<IcebergResultMap> loadCacheHolder() {
        if (!this.cacheHolder.isPresent()) {
            // Uses the same iceberg.json path in the app files directory that saveCache writes.
            final File file = new File(this.context.getFilesDir().getAbsolutePath() + File.separator + "iceberg.json");
            // The holder is published with an empty map before the load finishes, so callers see
            // empty results until CacheLoadCompletion replaces them.
            this.cacheHolder = Optional.of(new ObservableValue<>(new IcebergResultMap()));
            this.executor.execute(new CacheLoader(this, file));
        }

        return this.cacheHolder.get();
    }

    final boolean shouldUpdate() {
        Long prefsMillis = Long.valueOf(PreferenceManager.getDefaultSharedPreferences(this.context).getLong("last_iceberg_upload", 0L));
        // True when the current time is at least maxAgeMillis past the stored upload time.
        boolean weShouldUpdate = prefsMillis + maxAgeMillis <= System.currentTimeMillis();
        IdentityLog.logInfo("ICE: do update: " + weShouldUpdate);
        return weShouldUpdate;
    }

    public final void refresh() {
        IcebergResultMap empty = new IcebergResultMap();
        // The empty map is written to disk through the executor and also published immediately, so
        // both copies are cleared.
        this.saveCache(empty);
        this.loadCacheHolder().setValue(empty);
    }

    public final IcebergResultMap getEnhancements() throws ObservableException {
        // Returns whatever the holder holds now, which is the empty placeholder until the disk
        // load completes.
        return this.loadCacheHolder().get();
    }

    final void publishProgress(int complete, int total) {
        this.progress.setValue(new AspectRatio(complete, total));
    }

    final void fetchNextBatch() {
        // Calling this first makes sure the disk load has been started, because that load's
        // completion is what sets clientReady.
        this.loadCacheHolder();
        if (!this.clientReady) {
            return;
        }

        if (!this.lookupRunning && !this.pendingEmails.isEmpty()) {
            // The client watcher starts only once there is queued work and is never started a
            // second time.
            if (!this.watcherStarted) {
                this.watcherStarted = true;
                this.watcher.start();
            }

            if (!this.clientHolder.isPresent()) {
                IdentityLog.logWarning("No client - Done, exiting from 2nd check");
                return;
            }

            IdentityClient client = this.clientHolder.get();
            if (this.activeFetch == null && client != null) {
                this.lookupRunning = true;
                final ArrayList list = new ArrayList();

                // Takes emails from the head of the queue until the batch is full or the queue is
                // empty. With 60 queued and a batch size of 25, the batch holds 25 and 35 remain.
                while (list.size() < this.batchSize && !this.pendingEmails.isEmpty()) {
                    final Iterator<String> i = this.pendingEmails.iterator();
                    String email = i.next();
                    i.remove();
                    list.add(email);
                }

                IdentityLog.logWarning("Iceberg results: About to do next batch of fetches. Queue size = " + this.pendingEmails.size() + ", batch size = " + list.size());
                // In that example 35 emails are still queued, so the next batch size is 50; with
                // none left it resets to 25.
                if (this.pendingEmails.isEmpty()) {
                    this.batchSize = 25;
                } else {
                    this.batchSize = 50;
                }

                this.activeFetch = new LookupTask(this, list, client, callbackRunner);
                this.executor.execute(activeFetch);
            } else {
                IdentityLog.logWarning("Uploading already running exit. - Done, exiting from 3rd check");
            }
        } else {
            IdentityLog.logWarning("Lookup running " + lookupRunning + "- queue size is " + pendingEmails.size() + " - Done, exiting from 1st check");
        }

    }

    /**
     * Queues only emails whose current status is NO, and the same email listed twice is queued
     * twice. Each queued email also goes into a map with a null entry.
     */
    public final void requestEnhancements(final List<String> emails) {
        final IcebergResultMap currentResults = this.getEnhancements();
        final Map<String, IcebergEntry> map = new HashMap<>();

        for (String email : emails) {
            if (currentResults.getStatus(email) == TriState.NO) {
                this.pendingEmails.add(email);
                ++this.pendingCount;
                map.put(email, null);
            }
        }

        // The fetch, the merged publish and the progress update happen only when the update
        // interval has elapsed. Otherwise the emails just wait in the queue.
        if (this.shouldUpdate()) {
            IdentityLog.logWarning("Requesting fetch from 3");
            this.fetchNextBatch();
            this.loadCacheHolder().setValue(currentResults.merge(map));
            this.publishProgress(totalCount, pendingCount);
        }
    }

    final void saveCache(IcebergResultMap results) {
        Context appContext = this.context;
        File file = new File(appContext.getFilesDir().getAbsolutePath() + File.separator + "iceberg.json");
        // The write runs later on the executor, so the file may not yet be updated when this
        // method returns.
        executor.execute(new CacheWriter(this, file, results));
    }

    // Stores the upload time and schedules the next pull, or cancels the pending pull when disabled.
    final void scheduleNextPull() {
        // Either branch builds the same intent with request code 0 and FLAG_UPDATE_CURRENT, so the
        // cancel here matches the alarm set there.
        if (Alaskaki.getSettings().isIcebergUploadAllowed()) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
            // Storing the current time makes shouldUpdate return false for the next maxAgeMillis.
            editor.putLong("last_iceberg_upload", System.currentTimeMillis());
            editor.apply();
            AlarmManager alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(this.context, ContactsManagerUpdates.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            long nextPull = System.currentTimeMillis() + maxAgeMillis;
            // RTC_WAKEUP fires at wall-clock time and wakes the device. Setting an alarm for the
            // same PendingIntent replaces the earlier one.
            alarmManager.set(AlarmManager.RTC_WAKEUP, nextPull, pendingIntent);
            IdentityLog.logInfo("LCE: Scheduled next iceberg pull at " + nextPull + " date = " + new Date(nextPull));
        } else {
            AlarmManager alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(this.context, ContactsManagerUpdates.class);
            alarmManager.cancel(PendingIntent.getBroadcast(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            IdentityLog.logInfo("LCE: Canceled scheduled iceberg pull");
        }
    }
}
