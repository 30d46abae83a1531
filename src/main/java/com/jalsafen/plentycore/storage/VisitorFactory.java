/*
 * Holds one VisitorCreator; VisitorRow exposes one of these as its static CREATOR.
 */
package com.jalsafen.plentycore.storage;

public final class VisitorFactory<T extends VisitorModel> {
  public final VisitorCreator<T> creator;

  public VisitorFactory(final VisitorCreator<T> creator) {
    this.creator = creator;
  }
}
