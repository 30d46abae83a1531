package com.melralin.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableListValue;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.model.ObjectStore;
import com.melralin.model.UpdateMarker;
import com.melralin.model.UpdateQuery;
import com.google.common.base.Optional;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Who liked an update. The likers come in "bbm.com.feedLikeUserList", or they are loaded for the
 * update whose id is in "liked feed update id".
 */
public class FeedsLikesContactDetailActivity extends ChildActivity {
    final List<String> likerNames = new ArrayList<String>();
    ObservableListValue<UpdateMarker> likesSource;
    FeedsLikesAdapter likesAdapter;
    private ConditionMonitor loadTask;

    public FeedsLikesContactDetailActivity() {
        super(MainActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feeds_likes);
        setupToolbar((Toolbar) findViewById(R.id.main_toolbar), "");
        String[] likers = getIntent().getStringArrayExtra("bbm.com.feedLikeUserList");
        if (likers != null) {
            likerNames.addAll(Arrays.asList(likers));
        }
        String updateId = getIntent().getStringExtra("liked feed update id");
        if (!TextUtils.isEmpty(updateId)) {
            UpdateQuery query = new UpdateQuery();
            query.recentUpdateId = Optional.of(updateId);
            likesSource = ((ObjectStore) Alaskaki.getAdsModel()).getFeedLikes(query);
        }
        RecyclerView likesList = (RecyclerView) findViewById(R.id.feeds_likes_list);
        likesList.setLayoutManager(new LinearLayoutManager(this));
        likesAdapter = new FeedsLikesAdapter(this, this, likesList);
        likesList.setAdapter(likesAdapter);
        loadTask = new FeedsLikesLoadTask(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadTask.start();
    }

    @Override
    public void onPause() {
        loadTask.stop();
        super.onPause();
    }
}
