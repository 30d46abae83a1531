/*
 * Drives a query-based list. search stores the query and dispatches a load action to the store.
 * onStateChanged pushes each new state to the fragment on the UI thread; when the status is Load,
 * it dispatches a loading action and starts a fetch on the repository executor. The fetch reports
 * back through onSuccess or onFailure, which dispatch loaded or error actions. The store reaches
 * this presenter through a DistinctStateNotifier built with ItemComparator, which compares only
 * status.
 */
package com.melralin.ui.presenter;

import android.app.Activity;
import android.content.SharedPreferences;

import com.melralin.o.network.GoodsApi;
import com.melralin.o.network.GoodsCallback;
import com.melralin.o.network.GoodsFetchTask;
import com.melralin.o.network.GoodsResult;
import com.melralin.ui.actions.Analytics;
import com.melralin.ui.actions.ErrorAction;
import com.melralin.ui.actions.LoadedAction;
import com.melralin.ui.actions.LoadingAction;
import com.melralin.ui.actions.LoadAction;
import com.melralin.ui.appdetails.StickerPackListFragment;
import com.melralin.ui.appdetails.StickerPackListUpdater;
import com.melralin.ui.state.LoadStatus;
import com.melralin.ui.state.ViewState;
import com.melralin.ui.store.DistinctStateNotifier;
import com.melralin.ui.store.EquivalenceChecker;
import com.melralin.ui.store.State;
import com.melralin.ui.store.Store;
import com.melralin.ui.store.Subscriber;
import com.google.common.base.Preconditions;

import java.lang.ref.WeakReference;

public final class ChatListPresenter implements GoodsCallback, Subscriber {

    public final Store<ViewState, Analytics> eventBus;
    private final GoodsApi repository;
    /**
     * Starts empty, so state updates skip the UI until a fragment is assigned; a collected
     * fragment or a detached activity also skips it.
     */
    public WeakReference<StickerPackListFragment> view;

    private String query;
    public final SharedPreferences preferences;
    /**
     * Field initializers run before the constructor body, so this is already set when the
     * constructor hands it to DistinctStateNotifier.
     */
    private EquivalenceChecker<ViewState> comparator = new ItemComparator(this);

    @Override
    public void onStateChanged(State state) {
        ViewState vs = (ViewState) state;
        StickerPackListFragment fragment = view.get();
        if (fragment != null) {
            Activity activity = fragment.getActivity();
            if(activity != null)
                activity.runOnUiThread(new StickerPackListUpdater(fragment, vs));
        }
        if (vs.status == LoadStatus.Load) {
            eventBus.dispatch(new LoadingAction());
            // Query and repository are copied to locals so the task keeps the values current at
            // this moment. Size is the current item count plus one, e.g. 20 loaded items request
            // 21.
            GoodsApi repository = this.repository;
            String query = this.query;
            int size = this.eventBus.state.items.size() + 1;
            // query starts as an empty string, so this throws only after search(null).
            Preconditions.checkNotNull(query);
            repository.executor.execute(new GoodsFetchTask(repository, query, size, this));
        }


    }

    public final void search(String str) {
        // The query must be set before dispatching, because handling the Load state reads
        // this.query to build the fetch.
        this.query = str;
        this.eventBus.dispatch(new LoadAction());
    }

    @Override
    public final void onSuccess(GoodsResult goodsResult) {
        this.eventBus.dispatch(new LoadedAction(goodsResult.items, goodsResult.updatedContentTs, goodsResult.newContentTs));

    }

    @Override
    public final void onFailure() {
        this.eventBus.dispatch(new ErrorAction());

    }

    public ChatListPresenter(Store<ViewState, Analytics> store, GoodsApi repository, SharedPreferences preferences) {
        this.eventBus = store;
        this.repository = repository;
        this.preferences = preferences;

        DistinctStateNotifier<ViewState> notifier = new DistinctStateNotifier<>(this, comparator);
        this.eventBus.subscribers.add(notifier);
        this.view = new WeakReference<>(null);

        this.query = "";
    }
}
