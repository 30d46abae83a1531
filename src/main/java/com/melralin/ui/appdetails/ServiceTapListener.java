/*
 * Handles a confirmed single tap on one service row. It picks a destination by the item's ItemType
 * and starts the matching activity from the ServicesFragment that owns the adapter. It also clears
 * the row's splat badge in both the shared preferences and the visible view, and updates tap
 * counters or queues an analytics event. ServiceListAdapter creates a fresh instance on each bind,
 * holding that row's ItemImage, preferences and ServiceItemView, and ServiceTouchListener feeds it
 * touches through a GestureDetector. IllegalStateException and ActivityNotFoundException from
 * starting an activity are logged, and the tap still counts as handled.
 */
package com.melralin.ui.appdetails;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.bali.ui.channels.ChannelsMainActivity;
import com.melralin.services.ServiceUtils;
import com.melralin.o.model.ItemImage;
import com.melralin.o.model.ItemType;
import com.melralin.o.model.StoreApp;
import com.melralin.telemetry.AnalyticsEvent;
import com.melralin.telemetry.EventTracker;
import com.melralin.telemetry.MetricName;
import com.melralin.telemetry.StoreSource;
import com.melralin.ui.activities.AppDetailsActivity;
import com.melralin.ui.activities.StickerPackListActivity;
import com.melralin.ui.activities.StoreContentActivity;
import com.melralin.util.ActivityLauncher;

import org.json.JSONException;
import org.json.JSONObject;

final class ServiceTapListener extends GestureDetector.SimpleOnGestureListener {

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionevent) {
        // A null service skips everything but still consumes the tap.
        if (service != null) {
            StoreApp item = service.item;
            String itemId = item.getItemId();
            // The games id launches through ActivityLauncher and then carries on into the
            // type-based handling below, since nothing returns here.
            if ("games".equals(itemId)) {
                ActivityLauncher.launch(adapter.owner.getActivity());
            }
            // An empty or null item id skips all navigation, splat clearing and tracking.
            if (!TextUtils.isEmpty(itemId)) {
                Bundle bundle = adapter.owner.getArguments();
                boolean flag = false;
                if (bundle != null) {
                    // Read from the owning fragment's arguments, defaulting to false when there
                    // are none, and forwarded only to the app details screen.
                    flag = bundle.getBoolean("appUpdateAfterPurchase", false);
                }
                ItemType itemtype = ItemType.fromValue(item.type);
                switch (itemtype)
                {
                case WEB:
                case ADVANCED_WEB:
                    // channelsmain opens ChannelsMainActivity directly; every other web item goes
                    // through ServicesFragment.openServiceDetails.
                    if ("channelsmain".equals(item.getItemId()))
                    {
                        Intent intent = new Intent(adapter.owner.context, ChannelsMainActivity.class);
                        try
                        {
                            // Fragment.startActivity throws IllegalStateException when the
                            // fragment is not attached to an activity, so that case is caught
                            // along with a missing activity.
                            adapter.owner.startActivity(intent);
                        } catch (IllegalStateException illegalstateexception)
                        {
                            BbmLog.logError(illegalstateexception, "%sFailed to open channels", new Object[] {
                                "Services: "
                            });
                        } catch (ActivityNotFoundException activitynotfoundexception)
                        {
                            BbmLog.logError(activitynotfoundexception, "%sFailed to navigate to channels activity", new Object[] {
                                "Services: "
                            });
                        }
                    } else
                    {
                        ServicesFragment.openServiceDetails(adapter.owner, service);
                    }
                    // For web items the splat is cleared even if starting the activity failed,
                    // whereas the collection and sticker cases clear it only after a successful
                    // start.
                    ServiceUtils.removeFromStringSet(prefs, item.getItemId(), "services_to_splat");
                    view.splat.setVisibility(View.GONE);
                    break;
                case APP:
                case SUB:
                {
                    Intent intent = new Intent(adapter.owner.context, AppDetailsActivity.class);
                    // The raw item id goes in as app_id, so SUB items reach the same
                    // AppDetailsActivity as APP items.
                    intent.putExtra("app_id", itemId);
                    intent.putExtra("appUpdateAfterPurchase", flag);
                    try
                    {
                        // Started for a result with request code 1; markCleared runs only if the
                        // start did not throw.
                        adapter.owner.startActivityForResult(intent, 1);
                        item.markCleared();
                    } catch (IllegalStateException illegalstateexception)
                    {
                        BbmLog.logError(illegalstateexception, "%sFailed to open details for %s", new Object[] {
                            "Services: ", item.name
                        });
                    } catch (ActivityNotFoundException activitynotfoundexception)
                    {
                        BbmLog.logError(activitynotfoundexception, "%sFailed to navigate to application details activity %s", new Object[] {
                            "Services: ", item.name
                        });
                    }
                    // The click event is queued for APP and SUB items whether or not the activity
                    // started. It is tagged with the item id and StoreHomePage as the selection
                    // source.
                    StoreSource target1 = StoreSource.StoreHomePage;
                    EventTracker eventtracker = Alaskaki.getEventTracker();
                    try
                    {
                        JSONObject jsonobject = new JSONObject();
                        jsonobject.put(MetricName.StoreVGId.toString(), itemId);
                        jsonobject.put(MetricName.StoreVGSelectionSource.toString(), target1.toString());
                        eventtracker.addPendingEvent(AnalyticsEvent.StoreVGActionClickEvent, jsonobject);
                    } catch (JSONException jsonexception)
                    {
                        BbmLog.logError(jsonexception);
                    }
                    break;
                }
                case COL:
                    Intent intent2 = new Intent(adapter.owner.context, StoreContentActivity.class);
                    intent2.putExtra("collectionId", item.getItemId());
                    // bbm_subscriptions, compared ignoring case, is typed SUBSCRIPTION; every
                    // other collection opens as APP.
                    if ("bbm_subscriptions".equalsIgnoreCase(item.getItemId()))
                    {
                        intent2.putExtra("type", StoreItemType.SUBSCRIPTION);
                    } else
                    {
                        intent2.putExtra("type", StoreItemType.APP);
                    }
                    intent2.putExtra("collectionName", item.name);
                    try
                    {
                        adapter.owner.startActivity(intent2);
                        // Placed after startActivity inside the try, so the preference entry and
                        // badge are cleared only once navigation succeeded.
                        ServiceUtils.removeFromStringSet(prefs, item.getItemId(), "collections_to_splat");
                        view.splat.setVisibility(View.GONE);
                        // Subscriptions and top picks each bump their own counter on the shared
                        // EventTracker; other collections count nothing.
                        if ("bbm_subscriptions".equalsIgnoreCase(item.getItemId()))
                        {
                            EventTracker eventtracker3 = Alaskaki.getEventTracker();
                            // A plain field increment, with the debug log printing the new value,
                            // for example 3 when the counter was 2.
                            eventtracker3.subscriptionsViewFromDiscover++;
                            BbmLog.logDebug("Mixpanel Track Number of Subscriptions View from Discover: %d", new Object[] {
                                Integer.valueOf(eventtracker3.subscriptionsViewFromDiscover)
                            });
                        } else
                        if ("bbmtoppicks".equalsIgnoreCase(item.getItemId()))
                        {
                            EventTracker eventtracker5 = Alaskaki.getEventTracker();
                            eventtracker5.topPicksViewFromDiscover++;
                            BbmLog.logDebug("Mixpanel Track Number of Top Picks View from Discover: %d", new Object[] {
                                Integer.valueOf(eventtracker5.topPicksViewFromDiscover)
                            });
                        }
                    } catch (IllegalStateException illegalstateexception)
                    {
                        BbmLog.logError(illegalstateexception, "%sFailed to open collection %s", new Object[] {
                            "Services: ", item.name
                        });
                    } catch (ActivityNotFoundException activitynotfoundexception1)
                    {
                        BbmLog.logError(activitynotfoundexception1, "%sFailed to navigate to store content activity %s", new Object[] {
                            "Services: ", item.name
                        });
                    }
                    break;
                case STK:
                    // StickerPackListActivity builds its own intent, and no extras from this item
                    // are added.
                    Intent intent3 = StickerPackListActivity.createIntent(adapter.owner.context);
                    try
                    {
                        adapter.owner.startActivity(intent3);
                        // Uses the same fixed stickerpacks key that ServiceItemView checks, not
                        // the item id.
                        ServiceUtils.removeFromStringSet(prefs, "stickerpacks", "collections_to_splat");
                        view.splat.setVisibility(View.GONE);
                        EventTracker eventtracker4 = Alaskaki.getEventTracker();
                        eventtracker4.stickersViewFromDiscover++;
                        BbmLog.logDebug("Mixpanel Track Number of Stickers View from Discover: %d", new Object[] {
                            Integer.valueOf(eventtracker4.stickersViewFromDiscover)
                        });
                    } catch (IllegalStateException illegalstateexception1)
                    {
                        BbmLog.logError(illegalstateexception1, "%sFailed to open stickers packs", new Object[] {
                            "Services: "
                        });
                    } catch (ActivityNotFoundException activitynotfoundexception)
                    {
                        BbmLog.logError(activitynotfoundexception, "%sFailed to navigate to store content activity", new Object[] {
                            "Services: "
                        });
                    }
                    break;
                // Unknown types do nothing, but the tap is still reported as handled.
                default:
                {
                    break;
                }
                }
            }
        }
        // Returning true tells the GestureDetector the tap was consumed on every path, including a
        // null service and failed starts.
        return true;
    }

    /**
     * Each argument belongs to one bound row; view is the row whose splat gets hidden after
     * navigation.
     */
    ServiceTapListener(ServiceListAdapter servicelistadapter, ItemImage itemimage, SharedPreferences sharedpreferences, ServiceItemView serviceitemview) {
        adapter = servicelistadapter;
        service = itemimage;
        prefs = sharedpreferences;
        view = serviceitemview;
    }

    final ItemImage service;
    final ServiceListAdapter adapter; 
    final SharedPreferences prefs;
    final ServiceItemView view;
}
