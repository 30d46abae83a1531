package com.jalsafen.plentycore.network;

import com.jalsafen.plentycore.DeleteEventTask;
import com.jalsafen.plentycore.VisitDatabase;
import com.jalsafen.plentycore.executors.BackgroundExecutors;
import com.jalsafen.plentycore.storage.EventModel;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs on primaryExecutor after a successful upload. It queues one DeleteEventTask per uploaded
 * EventModel on that same executor without waiting, so the deletes run after this task finishes.
 */
final class EventUploadTask implements Callable<Void> {
  final EventSyncTask task;
  final List list;

  EventUploadTask(final EventSyncTask task, final List list) {
    this.task = task;
    this.list = list;
  }

  @SuppressWarnings("NullableProblems")
  @Override public Void call() throws Exception {
    // The raw List is cast element by element, so any element that is not an EventModel throws
    // ClassCastException.
    for (Object obj : list) {
      final EventModel eventModel = (EventModel) obj;
      final VisitDatabase app = task.app;
      BackgroundExecutors.primaryExecutor.submit(new DeleteEventTask(app, eventModel));
    }
    return null;
  }
}
