/*
 * Reduces paging actions for the sticker pack list. The action's payload selects the case. Each
 * case builds a new ViewState from a copy only when the current status allows the transition, and
 * otherwise returns the old state unchanged. Load toggles between Load and Loading while more
 * pages exist, Loaded appends items or ends paging, and Error counts failures.
 */
package com.melralin.ui.reducer;

import com.melralin.o.model.StickerPack;
import com.melralin.ui.actions.Analytics;
import com.melralin.ui.actions.LoadActionType;
import com.melralin.ui.actions.LoadedAction;
import com.melralin.ui.state.LoadStatus;
import com.melralin.ui.state.ViewState;
import com.melralin.ui.state.ViewStateBuilder;
import com.melralin.ui.store.Action;
import com.melralin.ui.store.PayloadAction;
import com.melralin.ui.store.Reducer;
import com.melralin.ui.store.State;

import java.util.List;

public final class StateReducer implements Reducer {

  @Override
  public final State reduce(final State oldState, final Action a) {
    final ViewState state = (ViewState) oldState;
    final PayloadAction<?> action = (Analytics) a;

    ViewState newState = state;
    switch ((LoadActionType) action.payload) {
      case Load:
        if (state.hasMore) {
          final ViewStateBuilder builder = state.toBuilder();

          // Load moves Load to Loading, and moves None, Loaded or Error to Load. From Loading it
          // keeps the status but still builds a copy.
          if (state.status == LoadStatus.Load) {
            builder.status = LoadStatus.Loading;
          } else if (state.status != LoadStatus.Loading) {
            builder.status = LoadStatus.Load;
          }

          newState = builder.build();
        }
        break;
      case Loading:
        if (state.status == LoadStatus.Load) {
          final ViewStateBuilder builder = state.toBuilder();
          builder.status = LoadStatus.Loading;
          newState = builder.build();
        }
        break;
      case Loaded:
        final LoadedAction loadedAction = (LoadedAction) action;
        if (state.status == LoadStatus.Loading) {
          final ViewStateBuilder builder = state.toBuilder();
          builder.status = LoadStatus.Loaded;

          final List<StickerPack> items = loadedAction.stickerPacks;
          // An empty page sets hasMore to false, after which Load actions no longer change
          // anything.
          if (items.size() > 0) {
            builder.addItems(items);
          } else {
            builder.hasMore = false;
          }

          // The later of the two times wins. For example, requested at 1000 and loaded at 1200
          // gives 1200.
          builder.updatedAt = Math.max(loadedAction.requestedAt, loadedAction.loadedAt);
          newState = builder.build();
        }
        break;
      case Error:
        if (state.status == LoadStatus.Loading) {
          final ViewStateBuilder builder = state.toBuilder();
          builder.status = LoadStatus.Error;
          builder.errorCount++;
          newState = builder.build();
        }
        break;
      default:
        // Any payload value outside the four handled cases throws.
        throw new IllegalStateException("No such action found: " + action.payload);
    }

    return newState;
  }
}
