/*
 * Uploads one batch of stored events. It reads events through EventsQueryTask on primaryExecutor,
 * converts each one to an EventBody, posts the list through ResponseChecker, and only after a
 * successful response queues their deletion on that same executor. Each submit is awaited with
 * get(), so call must not run on primaryExecutor itself, or it would wait on its own single
 * thread.
 */
package com.jalsafen.plentycore.network;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalsafen.plentycore.EventsQueryTask;
import com.jalsafen.plentycore.VisitDatabase;
import com.jalsafen.plentycore.api.EventBody;
import com.jalsafen.plentycore.api.PlentyApi;
import com.jalsafen.plentycore.errors.RequestFailedException;
import com.jalsafen.plentycore.executors.BackgroundExecutors;
import com.jalsafen.plentycore.storage.EventModel;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class EventSyncTask implements Callable<Void> {
  final VisitDatabase app;
  final int batchSize;
  final PlentyApi api;

  public EventSyncTask(final VisitDatabase app, final PlentyApi api) {
    this.app = app;
    // Fixed at 5 and passed to EventsQueryTask as the batch size.
    this.batchSize = 5;
    this.api = api;
  }

  @SuppressWarnings("NullableProblems")
  @Override public Void call() throws Exception {
    final List<EventModel> eventModels = BackgroundExecutors.primaryExecutor.submit(
        new EventsQueryTask(app, batchSize)
    ).get();

    final List<EventBody> bodyList = new ArrayList<EventBody>();

    for (EventModel eventModel : eventModels) {
      final String uuid = eventModel.uuid;
      final String visitId = eventModel.visitId;
      final String eventName = eventModel.eventName;
      // Each stored json must be a JSON object text, or getAsJsonObject throws. A null json throws
      // at StringReader. Either case fails the whole sync before anything is posted.
      final JsonObject properties = JsonParser.parseReader(new StringReader(eventModel.json)).getAsJsonObject();
      final String time = eventModel.time;
      final Long userId = eventModel.userId;
      final EventBody body = new EventBody(uuid, visitId, eventName, properties, time, userId);
      bodyList.add(body);
    }

    // With no stored events, an empty list is still posted. If the check throws or the server
    // answers with an error status, nothing is deleted and the events stay for the next sync.
    if (!ResponseChecker.checkResponse(new EventsRequest(this, bodyList)).isSuccessful()) {
      throw new RequestFailedException();
    }

    // get() surfaces exceptions from EventUploadTask, but that task only queues the deletes, so
    // the sync returns before they run.
    return BackgroundExecutors.primaryExecutor.submit(new EventUploadTask(this, eventModels)).get();
  }
}
