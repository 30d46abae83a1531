/*
 * Calls loadVisit on whichever executor thread runs it, letting getVisitAsync return the visit as
 * a Future.
 */
package com.jalsafen.plentycore;

import com.jalsafen.plentycore.storage.VisitRow;

import java.util.concurrent.Callable;

final class VisitTask implements Callable<VisitRow> {
  final VisitDatabase owner;

  VisitTask(VisitDatabase owner) {
    this.owner = owner;
  }

  @Override
  public final VisitRow call() throws Exception {
    return owner.loadVisit();
  }
}
