/*
 * Holds one VisitCreator; VisitRow exposes one of these as its static CREATOR.
 */
package com.jalsafen.plentycore.storage;

public final class VisitFactory<T extends VisitModel> {
  public final VisitCreator<T> creator;

  public VisitFactory(final VisitCreator<T> creator) {
    this.creator = creator;
  }
}
