/*
 * Shows a grid of sticker packs for one collection and opens a pack's details when one is
 * selected. In onCreate, Dagger injects the repository and view model through the activity
 * component. onCreateView builds the adapter and OwnedStateLoader and starts the first search, and
 * StickerPackListUpdater applies each ViewState result to the views and the stickerPacks list.
 * When opened with updateAfterPurchase, a successful purchase on the details screen is passed
 * straight back to the caller, and this screen closes.
 */
package com.melralin.ui.appdetails;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.telemetry.StickerViewSource;
import com.melralin.bali.ui.main.base.WatchedActivity;
import com.melralin.model.UserDataModel;
import com.melralin.o.model.StickerPack;
import com.melralin.ui.activities.StickerDetailsActivity;
import com.melralin.ui.presenter.ChatListPresenter;
import com.melralin.ui.views.GridRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class StickerPackListFragment extends Fragment implements com.melralin.ui.stickers.StickerSelectionListener {

    UserDataModel repository;
    ChatListPresenter viewModel;
    String collectionId;
    /**
     * StickerPackListUpdater replaces this list as a whole rather than editing it; the adapter
     * reads it directly for counts and items.
     */
    List<StickerPack> stickerPacks = new ArrayList<>();
    StickerPackListAdapter adapter;
    OwnedStateLoader refresher;
    FrameLayout loadingContainer;
    LinearLayout serverUnavailableContainer;
    TextView serverUnavailableRetryMessage;
    Button retryButton;
    private boolean updateAfterPurchase;
    private GridRecyclerView stickerPacksGridView;

    public static StickerPackListFragment newInstance(String collectionId, boolean updateAfterPurchase) {
        Bundle args = new Bundle(1);
        args.putString("collectionId", collectionId);
        args.putBoolean("updateAfterPurchase", updateAfterPurchase);
        StickerPackListFragment fragment = new StickerPackListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without a collection (the store's sticker pack list), the store's "stickerpacks" collection.
        collectionId = arguments.getString("collectionId", "stickerpacks");
        updateAfterPurchase = arguments.getBoolean("updateAfterPurchase", false);
        WatchedActivity activity = (WatchedActivity) getActivity();
        // Injection must happen before viewModel is used on the next line, and the cast requires
        // the host activity to be a WatchedActivity.
        activity.getActivityComponent().injectStickerPackListFragment(this);
        // The weak reference lets the view model reach this fragment without keeping it alive;
        // onDestroy clears it.
        viewModel.view = new WeakReference(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ChatListPresenter viewModel = this.viewModel;
        viewModel.view.clear();
        // Persists the updatedAt of the view model's event bus state as the time stickers were
        // last viewed.
        viewModel.preferences.edit().putLong("stickers_last_viewed_time", viewModel.eventBus.state.updatedAt).apply();
        if(this.refresher != null) {
            refresher.stop();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_sticker_pack_list, container, false);
        loadingContainer = (FrameLayout)v.findViewById(R.id.loading_container);
        serverUnavailableContainer = (LinearLayout)v.findViewById(R.id.server_unavailable_container);
        serverUnavailableRetryMessage = (TextView)v.findViewById(R.id.server_unavailable_retry_message);
        retryButton = (Button)v.findViewById(R.id.retry_button);
        stickerPacksGridView = (GridRecyclerView)v.findViewById(R.id.sticker_packs_grid_view);
        adapter = new StickerPackListAdapter(this, getContext(), stickerPacksGridView);
        stickerPacksGridView.setAdapter(adapter);
        ((TextView)v.findViewById(R.id.server_unavailable_title)).setText(getString(R.string.sticker_store_server_unavailable_message, getString(R.string.sticker_store_collection_heading)));
        // onCreateView can run again for the same fragment, and the existing loader is then kept
        // rather than replaced.
        if(refresher == null) {
            refresher = new OwnedStateLoader(this);
        }
        // Loads the first results for the collection; later searches come from the adapter
        // reaching its last position.
        viewModel.search(collectionId);

        return v;
    }

    @Override
    public void onStickerSelected(StickerPack stickerPack, int position) {
        FragmentActivity activity = getActivity();
        if(activity != null) {
            startActivityForResult(StickerDetailsActivity.createIntent(activity, stickerPack.getItemId(), updateAfterPurchase, position, StickerViewSource.Store), 10001);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Only a non-empty purchasedStickerPackId, returned while
        // updateAfterPurchase is set, is forwarded as this activity's own OK result before it
        // finishes.
        if(requestCode == 10001 && resultCode == -1 && updateAfterPurchase) {
            String stickerPackId = data.getStringExtra("purchasedStickerPackId");
            if(!TextUtils.isEmpty(stickerPackId)) {
                Activity activity = getActivity();
                if(activity != null) {
                    Intent result = new Intent();
                    result.putExtra("purchasedStickerPackId", stickerPackId);
                    activity.setResult(-1, result);
                    activity.finish();
                }
            }
        }
    }

    /**
     * Skips setVisibility when the grid already has the requested visibility.
     */
    final void setGridVisibility(int visibility) {
        if(stickerPacksGridView.getVisibility() != visibility) {
            stickerPacksGridView.setVisibility(visibility);
        }
    }
}
