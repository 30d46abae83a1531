/*
 * A snapshot of the sticker pack list's loading state. toBuilder copies every field into a new
 * builder, so a reducer can change the copy and build a fresh state.
 */
package com.melralin.ui.state;

import com.melralin.o.model.StickerPack;
import com.melralin.ui.store.State;
import com.google.common.collect.ImmutableList;

public final class ViewState implements State {
  public LoadStatus status;
  public int errorCount;
  public ImmutableList<StickerPack> items;
  public boolean hasMore;
  public long updatedAt;

  /**
   * Package-private; instances come from ViewStateBuilder.build.
   */
  ViewState() {
  }

  public final ViewStateBuilder toBuilder() {
    final ViewStateBuilder builder = new ViewStateBuilder();
    builder.status = status;
    builder.errorCount = errorCount;
    builder.addItems(items);
    builder.updatedAt = updatedAt;
    builder.hasMore = hasMore;
    return builder;
  }
}
