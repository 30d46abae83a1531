/*
 * Takes analytics events and processes them one at a time on a private single-thread executor. For
 * each event it serializes the parameters to JSON, stores the event in the local visit database,
 * registers the visit if the stored visit row is not flagged, and then syncs stored events through
 * the API. Each step blocks until its task on the shared background executors finishes, so one
 * event's steps complete before the next event starts.
 */
package com.jalsafen.videoplayer;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.jalsafen.plentycore.EventParams;
import com.jalsafen.plentycore.InsertEventTask;
import com.jalsafen.plentycore.VisitDatabase;
import com.jalsafen.plentycore.api.PlentyApi;
import com.jalsafen.plentycore.executors.BackgroundExecutors;
import com.jalsafen.plentycore.network.EventSyncTask;
import com.jalsafen.plentycore.network.VisitTask;
import com.jalsafen.plentycore.storage.VisitRow;

import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class VideoTracker {
    /**
     * Single thread, so events are handled strictly in the order send was called.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    final VisitDatabase core;
    final Context context;
    final PlentyApi api;
    final Gson gson;

    public VideoTracker(Context context, PlentyApi api,
                        Gson gson) {
        this.context = context;
        this.api = api;
        this.gson = gson;
        // The database is obtained from the application context, so this tracker does not keep it
        // tied to the context passed in.
        core = VisitDatabase.getInstance(context.getApplicationContext());
    }

    /**
     * Returns immediately; all work, including waiting on the database and network tasks, runs on
     * the tracker's own thread.
     */
    public void send(final EventParams event) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final Map<String, Object> params = event.params;
                try {
                    // Missing params are stored as a JSON null
                    String json;
                    if (params == null) {
                        StringWriter writer = new StringWriter();
                        gson.toJson(JsonNull.INSTANCE, writer);
                        json = writer.toString();
                    } else {
                        // Uses the map's runtime class as the type so Gson serializes the concrete
                        // map rather than a generic Map.
                        Type type = params.getClass();
                        StringWriter writer = new StringWriter();
                        gson.toJson(params, type, writer);
                        json = writer.toString();
                    }
                    // Waiting on get keeps the insert finished before the visit and sync steps
                    // read the database.
                    BackgroundExecutors.primaryExecutor
                            .submit(new InsertEventTask(core, event.name, json))
                            .get();
                } catch (InterruptedException e) {
                    Log.w("SEND", "EKSEPSI Insert Event 1", e);
                } catch (ExecutionException e) {
                    Log.w("SEND", "EKSEPSI Insert Event 2", e);

                }

                // Runs even if the insert failed, since each step has its own catch; a null row
                // surfaces as an exception here and is only logged.
                try {
                    final Future<VisitRow> futureRow = core.getVisitAsync();
                    final VisitRow row = futureRow.get();
                    if (!row.flagged) {
                        BackgroundExecutors.secondaryExecutor
                                .submit(new VisitTask(context, core, api))
                                .get();
                    }
                } catch (Exception e) {
                    Log.w("SEND", "EKSEPSI Visit", e);
                }

                // Runs whether or not the visit step succeeded, so stored events are pushed on
                // every send.
                try {
                    BackgroundExecutors.secondaryExecutor
                            .submit(new EventSyncTask(core, api))
                            .get();
                } catch (Exception e) {
                    Log.w("SEND", "EKSEPSI Event", e);
                }
            }
        });
    }
}
