/*
 * Hosts one store collection as a paged grid and reports purchases back to its caller. onCreate
 * reads the content type, collection and update-after-purchase flag from the arguments that
 * newInstance sets. For APP and SUBSCRIPTION content, onCreateView wires an AppListAdapter and a
 * RetryClickListener. onResume loads the first page while the fragment is user-visible and the
 * grid is empty. The adapter, load callback, view holders and retry listener read and change the
 * package-visible fields directly.
 */
package com.melralin.ui.appdetails;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.bali.ui.main.base.WatchedActivity;
import com.melralin.services.PaymentController;
import com.melralin.ui.views.GridRecyclerView;
import com.melralin.util.LoadPriority;
import com.melralin.util.QueuedUrlLoader;
import com.melralin.util.TlsUrlLoader;

public class StoreContentFragment extends Fragment {

    /**
     * Raised by RetryClickListener and reset to 0 by a non-empty page; AppListLoadCallback hides
     * retry once it reaches 2.
     */
    int retryCount = 0;
    GridRecyclerView gridView;
    View loadingContainer;
    View serverUnavailableMessage;
    View retryMessage;
    Button retryButton;
    StoreItemType contentType;
    boolean updateAfterPurchase;
    String collectionId;
    /**
     * Passed to each StickerListFetcher call for this grid's page requests.
     */
    QueuedUrlLoader cacheLoader;
    private PaymentController storeManager;
    private String collectionName;

    public StoreContentFragment() {
    }

    public static StoreContentFragment newInstance(StoreItemType type, boolean updateAfterPurchase, String collectionId, String collectionName) {
        StoreContentFragment fragment = new StoreContentFragment();
        Bundle args = new Bundle(3);
        args.putSerializable("extra_type", type);
        args.putString("extra_collection_name", collectionName);
        args.putBoolean("extra_update_after_purchase", updateAfterPurchase);
        args.putString("extra_collection_id", collectionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BbmLog.logLifecycle("onCreate", StoreContentFragment.class);
        contentType = (StoreItemType)this.getArguments().getSerializable("extra_type");
        // Missing string arguments fall back to empty strings, and the flag falls back to false.
        collectionName = this.getArguments().getString("extra_collection_name", "");
        updateAfterPurchase = getArguments().getBoolean("extra_update_after_purchase", false);
        collectionId = this.getArguments().getString("extra_collection_id", "");
        WatchedActivity activity = (WatchedActivity)getActivity();
        cacheLoader = new TlsUrlLoader(activity, activity, true, 86400, LoadPriority.HIGH);
        storeManager = PaymentController.getInstance((Context)this.getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_sticker_store, container, false);
        this.serverUnavailableMessage = v.findViewById(R.id.server_unavailable_message);
        TextView titleMessageTextView = (TextView)v.findViewById(R.id.server_unavailable_title_message);
        // The collection name fills the format placeholder in the server-unavailable title.
        titleMessageTextView.setText(String.format(this.getActivity().getString(R.string.sticker_store_server_unavailable_message), collectionName));
        this.retryMessage = v.findViewById(R.id.server_unavailable_retry_message);
        this.retryButton = (Button)v.findViewById(R.id.retryButton);
        this.loadingContainer = v.findViewById(R.id.loading_container);
        this.gridView = (GridRecyclerView)v.findViewById(R.id.sticker_gridview);
        // Only APP and SUBSCRIPTION get an adapter and retry listener; for any other type the grid
        // has no adapter, and the retry button has no click listener.
        switch(contentType) {
            case SUBSCRIPTION:
            case APP: {
                final AppListAdapter appListAdapter = new AppListAdapter(this, this.getActivity(), this.gridView);
                this.gridView.setAdapter(appListAdapter);
                this.gridView.setDesiredColumnWidth(this.getResources().getDimensionPixelSize(R.dimen.sticker_store_item_width));
                this.retryButton.setOnClickListener(new RetryClickListener(this, appListAdapter));
                break;
            }
        }
        return v;
    }

    @Override
    public void onResume() {
        BbmLog.logLifecycle("onResume", this.getClass());
        // Loading only while the grid has no children avoids a refetch on every resume; once items
        // show, further pages come from the adapter reaching its last row.
        if(this.getUserVisibleHint() && this.gridView.getChildCount() == 0) {
            switch(contentType) {
                case SUBSCRIPTION:
                case APP: {
                    // The instanceof check logs an error, instead of casting, when the grid holds
                    // some other adapter.
                    if(gridView.getAdapter() instanceof AppListAdapter) {
                        ((AppListAdapter)gridView.getAdapter()).loadNextPage();
                    } else {
                        BbmLog.logError("StoreContent: Unexpected adaptor for type %s", new Object[]{contentType.toString()});
                    }
                    break;
                }
            }
        }
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean updateRequested = false;
        super.onActivityResult(requestCode, resultCode, data);
        BbmLog.logLifecycle("onActivityResult", this.getClass());
        // Only request code 0, the details screen, with RESULT_OK (-1) is acted on; results from
        // the confirmation screen's request code 1 are not handled here.
        if(requestCode == 0 && resultCode == -1) {
            Bundle args = this.getArguments();
            if(args != null && args.getBoolean("extra_update_after_purchase", false)) {
                updateRequested = true;
            }

            if(updateRequested) {
                String stickerPackId = data.getStringExtra("purchasedStickerPackId");
                // An empty or missing purchasedStickerPackId leaves the screen open.
                if(!TextUtils.isEmpty(stickerPackId)) {
                    Intent result = new Intent();
                    result.putExtra("purchasedStickerPackId", stickerPackId);
                    this.getActivity().setResult(-1, result);
                    this.getActivity().finish();
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        BbmLog.logLifecycle("onDestroy", this.getClass());
        if(this.storeManager != null) {
            // Disposes the PaymentController obtained in onCreate; nulling the field makes this
            // happen at most once per fragment.
            PaymentController.dispose();
            this.storeManager = null;
        }

        SharedPreferences prefs = Alaskaki.getPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        switch(contentType) {
            case SUBSCRIPTION:
            case APP: {
                // For APP and SUBSCRIPTION, copies store_content_time (0 if none was stored) into
                // apps_last_viewed_time; for other types, apply writes an empty edit.
                long timestamp = prefs.getLong("store_content_time", 0L);
                editor.putLong("apps_last_viewed_time", timestamp);
            }
        }

        editor.apply();
        this.gridView = null;
        super.onDestroy();
    }
}
