/*
 * Request that posts the visit through VisitTask's api. It sends the stored row's visitor id and
 * visit id as headers and the filled VisitInfo as the body.
 */
package com.jalsafen.plentycore.network;

import com.jalsafen.plentycore.api.VisitInfo;
import com.jalsafen.plentycore.storage.VisitRow;

import d.bb;

import retrofit2.Response;

final class VisitRequest implements Request<bb> {
  final VisitTask task;
  final VisitRow visitRow;
  final VisitInfo visitInfo;

  VisitRequest(final VisitTask task, final VisitRow visitRow, final VisitInfo visitInfo) {
    this.task = task;
    this.visitRow = visitRow;
    this.visitInfo = visitInfo;
  }

  @Override public Response<bb> execute() throws Exception {
    return task.api.visit(visitRow.visitorId, visitRow.id, visitInfo).execute();
  }
}
