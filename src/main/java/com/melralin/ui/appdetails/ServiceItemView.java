/*
 * One row in the services list. The constructor inflates view_service_item into this LinearLayout
 * and keeps the splat badge, icon and title views, and bind fills them from an ItemImage each time
 * ServiceListAdapter binds the row. Badge visibility depends on the item type: it comes from
 * string sets in the shared preferences or from the item's own last-viewed check. The icon comes
 * from a remote URI through the universal image loader, or, when the URI is empty, from a fixed
 * drawable chosen by item id. iconUrl persists between binds, so a reused row only blanks its icon
 * when the URI changes.
 */
package com.melralin.ui.appdetails;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.services.ServiceUtils;
import com.melralin.o.model.ItemImage;
import com.melralin.o.model.ItemType;
import com.melralin.o.model.StoreApp;
import com.nostra13.universalimageloader.core.ImageLoader;

final class ServiceItemView extends LinearLayout {
    public ServiceItemView(ServiceListAdapter serviceListAdapter, Context context) {
        super(context);
        this.adapter = serviceListAdapter;
        // Starts empty, so the first non-empty image URI always counts as a change in bind.
        this.iconUrl = "";
        LayoutInflater.from(getContext()).inflate(R.layout.view_service_item, this, true);
        this.splat = (ImageView) findViewById(R.id.service_splat);
        this.icon = (ImageView) findViewById(R.id.service_image);
        // The circle view is disabled here and never touched again by this class.
        findViewById(R.id.service_circle).setEnabled(false);
        this.title = (TextView) findViewById(R.id.service_title);
    }

    public final void bind(ItemImage itemImage, SharedPreferences sharedPreferences) {
        StoreApp storeApp = itemImage.item;
        // A null item leaves every child view as it was, including content from an earlier bind.
        if (storeApp != null) {
            switch (ItemType.fromValue(storeApp.type)) {
                case WEB:
                case ADVANCED_WEB:
                    if (ServiceUtils.containsInStringSet(sharedPreferences, itemImage.item.getItemId(), "services_to_splat")) {
                        this.splat.setVisibility(View.VISIBLE);
                    } else {
                        this.splat.setVisibility(View.GONE);
                    }
                    break;
                case APP:
                case SUB:
                    if (storeApp.shouldSplat("apps_last_viewed_time")) {
                        this.splat.setVisibility(View.VISIBLE);
                    } else {
                        this.splat.setVisibility(View.GONE);
                    }
                    break;
                case COL:
                    if (ServiceUtils.containsInStringSet(sharedPreferences, itemImage.item.getItemId(), "collections_to_splat")) {
                        this.splat.setVisibility(View.VISIBLE);
                    } else {
                        this.splat.setVisibility(View.GONE);
                    }
                    break;
                case STK:
                    // Sticker packs check the fixed key "stickerpacks" in the collections_to_splat
                    // set rather than the item id, matching what ServiceTapListener removes on
                    // tap.
                    if (ServiceUtils.containsInStringSet(sharedPreferences, "stickerpacks", "collections_to_splat")) {
                        this.splat.setVisibility(View.VISIBLE);
                    } else {
                        this.splat.setVisibility(View.GONE);
                    }
                    break;
                // Other types leave splat visibility exactly as the previous bind left it.
                default:
                {
                    break;
                }
            }
            this.title.setText(storeApp.name);
            this.title.setSingleLine(false);
            if (TextUtils.isEmpty(itemImage.getImageUri())) {
                boolean iconFound = false;
                String itemId = itemImage.item.getItemId();
                if ("bbm_subscriptions".equals(itemId)) {
                    this.icon.setImageDrawable(this.adapter.owner.context.getResources().getDrawable(R.drawable.discover_subscription));
                    iconFound = true;
                } else if ("bbmtoppicks".equals(itemId)) {
                    this.icon.setImageDrawable(this.adapter.owner.context.getResources().getDrawable(R.drawable.discover_top_picks));
                    iconFound = true;
                } else if ("channelsmain".equals(itemId)) {
                    this.icon.setImageDrawable(this.adapter.owner.context.getResources().getDrawable(R.drawable.discover_channels));
                    iconFound = true;
                } else if ("stickerpacks".equals(itemId)) {
                    this.icon.setImageDrawable(this.adapter.owner.context.getResources().getDrawable(R.drawable.discover_stickers));
                    iconFound = true;
                }
                // An empty URI with an unrecognised id only logs an error and keeps whatever
                // drawable the icon already had.
                if (!iconFound) {
                    BbmLog.logError("%sMissing the icon for service %s", "Services: ", storeApp.toString());
                }
            } else {
                // The old image is blanked only when the URI differs, so rebinding with the same
                // URI keeps its icon while displayImage runs again.
                if (!TextUtils.equals(this.iconUrl, itemImage.getImageUri())) {
                    this.icon.setImageDrawable(null);
                    this.iconUrl = itemImage.getImageUri();
                }
                ImageLoader.getInstance().displayImage(this.iconUrl, this.icon);
            }
        }
    }

    protected final ImageView splat;
    protected final ImageView icon;
    protected final TextView title;
    protected String iconUrl;
    final ServiceListAdapter adapter;
}
