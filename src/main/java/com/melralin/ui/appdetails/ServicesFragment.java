/*
 * Shows the services catalog as a grid on a toolbar page. onCreateView picks the catalog loader,
 * either the one a MainActivity host shares or a new one for any other host, reuses or builds the
 * observable service list, and attaches a ServiceListAdapter. onFragmentShown runs from onResume
 * when the user-visible hint is set; it clears the new-shop flag, loads services, resumes the
 * adapter, starts the refresh task and may report a store view. onFragmentHidden runs from onPause
 * under the same check; it stops that work and releases a loader this fragment made. The grid's
 * scroll position is kept in a static field between instances, and purchase results are passed
 * back to the calling activity.
 */
package com.melralin.ui.appdetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.common.base.Optional;
import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.async.ObservableValue;
import com.melralin.bali.ui.main.MainFragment;
import com.melralin.bali.ui.main.base.ToolbarFragment;
import com.melralin.bali.ui.main.base.WatchedActivity;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.d.lists.ListLoader;
import com.melralin.services.ServiceItemsProvider;
import com.melralin.services.ServiceUtils;
import com.melralin.services.ServicesAssetsLoader;
import com.melralin.o.model.ItemImage;
import com.melralin.services.model.ServiceType;
import com.melralin.telemetry.StoreViewSource;
import com.melralin.ui.StableIdListAdapter;
import com.melralin.ui.activities.MainActivity;
import com.melralin.util.CommonUtils;
import com.melralin.util.MutableValue;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServicesFragment extends ToolbarFragment {
    private StableIdListAdapter<ItemImage, String> adapter;
    /**
     * Static, so the first visible position saved in onDetach is restored by the next instance's
     * onCreateView.
     */
    private static int lastVisiblePosition;

    private ServicesAssetsLoader serviceCatalog;
    /**
     * Keeps the service list across onCreateView calls on the same instance, so the list is looked
     * up or built only once per instance.
     */
    private Optional<ObservableValue<List<ItemImage>>> servicesResult = Optional.absent();
    private GridView servicesGrid;

    Context context;
    MutableValue<Boolean> loadingState = new MutableValue<Boolean>(Boolean.valueOf(false));
    private final ObservableMonitor refreshTask = new DiscoverRefreshTask(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BbmLog.logInfo("onCreateView", ServicesFragment.class);
        context = inflater.getContext();

        setHasOptionsMenu(true);
        WatchedActivity activity = (WatchedActivity) getActivity();
        if (CommonUtils.finishIfFailed(getActivity(), activity != null, getActivity() + " must be a WatchedActivity")) {
            return null;
        }

        // A MainActivity host shares its servicesLoader. Any other host gets its own loader, which
        // this fragment releases when hidden and refreshes on destroy.
        if (activity instanceof MainActivity) {
            serviceCatalog = ((MainActivity)activity).servicesLoader;
        }
        else {
            serviceCatalog = new ServicesAssetsLoader(activity, activity);
        }
        View fragmentRootView = inflater.inflate(R.layout.fragment_services, container, false);
        servicesGrid = ((GridView)fragmentRootView.findViewById(R.id.services_grid));


        ObservableValue<List<ItemImage>> servicesList = this.servicesResult.orNull();
        if (servicesList == null) {
            // Reuse the catalog's service list while it is still referenced
            ServicesAssetsLoader catalog = serviceCatalog;
            // The catalog holds the list only weakly. Once nothing else refers to it, get()
            // returns null, and a new ServiceItemsProvider is built and stored back on the
            // catalog.
            ListLoader<ItemImage> cachedList = catalog.servicesListRef.get();
            if (cachedList == null) {
                cachedList = new ServiceItemsProvider(catalog);
                catalog.servicesListRef = new WeakReference<>(cachedList);
            }
            servicesList = cachedList;
            servicesResult = Optional.fromNullable(servicesList);
        }
        adapter = new ServiceListAdapter(this, servicesList);

        servicesGrid.setAdapter(adapter);
        // Restores the grid to the position saved by the last detached instance; it is zero before
        // any instance has detached.
        servicesGrid.setSelection(lastVisiblePosition);
        return fragmentRootView;
    }

    /**
     * Sends one list-change request that sets hasNewShopFront to false under the user id "global",
     * and it does so every time the page is shown. A JSON error while building the entry is only
     * logged.
     */
    static void disableNewShopFrontBadge() {
        JSONObject item = new JSONObject();
        List<JSONObject> updates = new LinkedList<JSONObject>();
        try {
            updates.add(item
                    .put("name", "hasNewShopFront")
                    .put("value", false));
            String userId = "global";
            ((ObjectStore)Alaskaki.getModel()).register(MessageFactory.requestListChange(updates, userId));
        } catch (JSONException e) {
            BbmLog.logError(e, "%sFailed to update splat state", new Object[] {"Services: "});
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        BbmLog.logInfo("onActivityResult", ServicesFragment.class);

        // Code 0 expects a purchasedStickerPackId extra and code 1 a purchasedAppId extra. In
        // either case, if the matching argument flag is set and a non-empty id came back, the id
        // is copied into this activity's OK result and the activity finishes. Any other code, a
        // result other than OK, or an empty id leaves the screen open.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle arguments = getArguments();
                boolean updateAfterPurchase = arguments != null && arguments.getBoolean("updateAfterPurchase", false);

                if (updateAfterPurchase == true) {
                    final String returnedStickerPackId = data.getStringExtra("purchasedStickerPackId");
                    if (!TextUtils.isEmpty(returnedStickerPackId)) {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("purchasedStickerPackId", returnedStickerPackId);

                        getActivity().setResult(Activity.RESULT_OK, returnIntent);
                        getActivity().finish();
                    }
                }
            }
        }
        else if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle arguments = getArguments();
                boolean appUpdateAfterPurchase = arguments != null && arguments.getBoolean("appUpdateAfterPurchase", false);

                if (appUpdateAfterPurchase == true) {
                    final String returnedAppId = data.getStringExtra("purchasedAppId");
                    if (!TextUtils.isEmpty(returnedAppId)) {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("purchasedAppId", returnedAppId);

                        getActivity().setResult(Activity.RESULT_OK, returnIntent);
                        getActivity().finish();
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        BbmLog.logInfo("onResume", ServicesFragment.class);

        if (getUserVisibleHint()) {
            this.onFragmentShown();
        }

        super.onResume();
    }


    @Override
    public void onPause() {
        BbmLog.logInfo("onPause", ServicesFragment.class);

        // Hiding is tied to the same visibility check that onResume uses to show the page.
        if (getUserVisibleHint()) {
            this.onFragmentHidden();
        }

        super.onPause();
    }

    @Override
    public final void onFragmentRefresh() {
        if (this.servicesGrid != null) {
            this.servicesGrid.smoothScrollToPositionFromTop(0, 0);
        }
    }

    @Override
    public final void onFragmentShown() {
        ServicesFragment.disableNewShopFrontBadge();
        resetToolbarTitle(this.getResources().getString(R.string.nav_discover_services));
        serviceCatalog.loadServices();
        adapter.resume();

        refreshTask.start();

        // The catalog is marked as shown here and marked as not shown in onFragmentHidden.
        serviceCatalog.setServicesShown(true);

        if (getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity)getActivity();
            // Report the store view once per tab selection
            boolean selectedDiscover = false;
            if (mainActivity.mainFragment != null) {
                MainFragment mainFragment = mainActivity.mainFragment;
                // The main fragment's flag is read and then cleared, so one tab selection is
                // counted once, even if the page is shown again without a new selection.
                selectedDiscover = mainFragment.servicesTabSelected;
                mainFragment.servicesTabSelected = false;
            }
            if (selectedDiscover) {
                Alaskaki.getTelemetry().countStoreView(StoreViewSource.Tab);
            }
        }

        CommonUtils.updateSettingsAndRefresh((Context)getActivity(), true);
    }

    @Override
    public final void onFragmentHidden() {
        refreshTask.stop();

        serviceCatalog.setServicesShown(false);

        // Only a loader this fragment created is released; the shared MainActivity loader is left
        // alone.
        if (!(getActivity() instanceof MainActivity) && serviceCatalog != null) {
            serviceCatalog.release();
        }
    }

    @Override
    public void onDestroy() {
        BbmLog.logInfo("onDestroy", ServicesFragment.class);

        if (this.adapter != null) {
            this.adapter.pause();
            this.adapter.dispose();
        }

        // In the same way, only a loader this fragment owns has its service list disposed.
        if (!(getActivity() instanceof MainActivity) && this.serviceCatalog != null) {
            serviceCatalog.disposeServicesList();
        }

        super.onDestroy();
    }

    @Override
    public void onDetach() {
        BbmLog.logInfo("onDetach", ServicesFragment.class);

        // Saved here so the next instance can open the grid at the same place.
        ServicesFragment.lastVisiblePosition = this.servicesGrid.getFirstVisiblePosition();

        super.onDetach();
    }

    /**
     * Opens a service's page in a web view from its invocation URL, with the advanced-web flag set
     * only for the ADVANCED_WEB type. A null service or item, or an empty URL, is logged and
     * nothing opens.
     */
    static void openServiceDetails(ServicesFragment fragment, ItemImage serviceItem) {
        if (serviceItem != null && serviceItem.item != null) {
            String invocationUrl = serviceItem.item.invocationUrl;
            if (TextUtils.isEmpty(invocationUrl)) {
                BbmLog.logError("%sThe service details invocation url should not be empty. Failed to open service details for %s",
                        "Services: ", serviceItem.item.toString());
            } else {
                boolean isAdvancedWeb = ServiceType.fromValue(serviceItem.item.type) == ServiceType.ADVANCED_WEB;
                ServiceUtils.openServiceWebView(fragment.context, invocationUrl, serviceItem.item.name, isAdvancedWeb, false, true);
            }
        } else {
            BbmLog.logError("%sInvalid service. The serviceItem should not be null. Failed to open service details.",
                    new Object[] {"Services: "});
        }
    }
}
