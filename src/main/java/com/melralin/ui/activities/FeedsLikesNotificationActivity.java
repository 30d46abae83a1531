package com.melralin.ui.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.Computed;
import com.melralin.async.ObservableListValue;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.model.UpdateMarker;
import com.melralin.model.UpdateQuery;
import com.melralin.util.image.ImageFetcher;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's updates that others liked, newest first; a pull reloads them.
 */
public class FeedsLikesNotificationActivity extends ChildActivity {
    final UpdateQuery likesQuery = new UpdateQuery();
    ObservableListValue<UpdateMarker> updateSource;
    Computed likesComputed;
    Computed avatarTimeComputed;
    List<String> keys = new ArrayList<String>();
    RecyclerView recyclerView;
    LikedUpdatesAdapter contentAdapter;
    View emptyView;
    SwipeRefreshLayout swipeRefresh;
    ImageFetcher imageLoader;
    int avatarSize;
    private final Handler handler = new Handler();
    private final Runnable updateRunnable = new FeedsLikesUpdateRunnable(this, (byte) 0);

    public FeedsLikesNotificationActivity() {
        super(MainActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feeds_likes);
        setupToolbar((Toolbar) findViewById(R.id.main_toolbar), "");
        avatarSize = getResources().getDimensionPixelSize(R.dimen.attachment_thumbnail_size);
        imageLoader = new ImageFetcher(this, avatarSize);
        updateSource = Alaskaki.getAdsModel().getFeedLikes(likesQuery);
        likesComputed = new FeedUpdatesComputed(this);
        avatarTimeComputed = new LatestAvatarTimeComputed(this);
        emptyView = findViewById(R.id.feeds_likes_empty);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.feeds_likes_refresh);
        swipeRefresh.setOnRefreshListener(new FeedsLikesRefreshListener(this));
        recyclerView = (RecyclerView) findViewById(R.id.feeds_likes_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        contentAdapter = new LikedUpdatesAdapter(this, this, recyclerView);
        recyclerView.setAdapter(contentAdapter);
        recyclerView.addOnScrollListener(new RefreshEnabledScrollListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        likesComputed.get2();
        scheduleRefresh(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updateRunnable);
        if (likesComputed != null) {
            likesComputed.dispose();
        }
        if (avatarTimeComputed != null) {
            avatarTimeComputed.dispose();
        }
        if (imageLoader != null) {
            imageLoader.detachActivity(this);
        }
    }

    /**
     * Redraws the list after the delay; a pending redraw is replaced.
     */
    final void scheduleRefresh(int delayMs) {
        handler.removeCallbacks(updateRunnable);
        handler.postDelayed(updateRunnable, delayMs);
    }

    /**
     * Reads the likes again so the list follows them.
     */
    final void refreshViews() {
        likesComputed.get2();
    }
}
