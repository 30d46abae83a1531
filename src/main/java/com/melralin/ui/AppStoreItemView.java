package com.melralin.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.o.model.StoreApp;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The View that shows a single Store App item in the App Store list.
 */
public final class AppStoreItemView extends RelativeLayout {
    private ImageView splatView;
    public ImageView appIcon;
    private TextView titleView;
    /**
     * This holds the icon URL of the last bind, not an app id.
     */
    private String currentAppId = "";

    public AppStoreItemView(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_app_store_item, this, true);

        splatView = (ImageView) findViewById(R.id.app_splat);
        appIcon = (ImageView) findViewById(R.id.appView);
        titleView = (TextView) findViewById(R.id.app_titleView);
    }

    /**
     * Binds the app data to the UI items
     *
     * @param app The app data
     */
    public final void setApp(StoreApp app) {
        // set title and splat logic
        final String appName = app.name;

        // The splat depends on the "apps_last_viewed_time" key.
        if (app.shouldSplat("apps_last_viewed_time")) {
            splatView.setVisibility(VISIBLE);
        } else {
            splatView.setVisibility(GONE);
        }

        titleView.setText(appName);
        titleView.setSingleLine(false);

        // The icon is cleared only when the URL changes. A recycled view therefore drops the
        // previous app's icon, while rebinding the same app keeps the shown image during the load.
        // TextUtils.equals accepts null.
        if (!TextUtils.equals(currentAppId, app.iconUrl)) {
            appIcon.setImageDrawable(null);
            currentAppId = app.iconUrl;
        }

        ImageLoader.getInstance().displayImage(app.iconUrl, appIcon);
    }
}
