package com.jalsafen.plentycore.network;

import d.bb;

import java.util.List;

import retrofit2.Response;

/**
 * Request that posts the held list of EventBody through the sync task's api, so that
 * ResponseChecker can execute it and inspect the status code.
 */
final class EventsRequest implements Request<bb> {
  final EventSyncTask task;
  final List list;

  EventsRequest(final EventSyncTask task, final List list) {
    this.task = task;
    this.list = list;
  }

  @Override public Response<bb> execute() throws Exception {
    return task.api.events(list).execute();
  }
}
