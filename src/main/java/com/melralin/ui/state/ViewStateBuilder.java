/*
 * Mutable builder for ViewState. It starts at None with zero errors, hasMore true, no items and
 * updatedAt zero.
 */
package com.melralin.ui.state;

import com.melralin.o.model.StickerPack;
import com.google.common.collect.ImmutableList;

import java.util.List;

public final class ViewStateBuilder {
  public LoadStatus status;
  public int errorCount;
  public boolean hasMore;
  private ImmutableList.Builder<StickerPack> items;
  public long updatedAt;

  public ViewStateBuilder() {
    status = LoadStatus.None;
    errorCount = 0;
    hasMore = true;
    items = new ImmutableList.Builder<StickerPack>();
    updatedAt = 0;
  }

  /**
   * Items only accumulate: each call appends after those already added, including items copied by
   * toBuilder.
   */
  public final ViewStateBuilder addItems(final List<StickerPack> list) {
    items.addAll(list);
    return this;
  }

  public final ViewState build() {
    final ViewState viewState = new ViewState();
    viewState.status = status;
    viewState.errorCount = errorCount;
    // Each build makes a list from every item added so far.
    viewState.items = items.build();
    viewState.hasMore = hasMore;
    viewState.updatedAt = updatedAt;

    return viewState;
  }
}
