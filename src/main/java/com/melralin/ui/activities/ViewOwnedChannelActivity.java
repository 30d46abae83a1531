package com.melralin.ui.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.Computed;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableListValue;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.channels.ChannelBaseActivity;
import com.melralin.bali.ui.channels.ChannelsMainToolbar;
import com.melralin.model.ChannelInfo;
import com.melralin.model.ImageMessage;
import com.melralin.ui.chats.ChannelPostAdapter;

/**
 * The owner's view of a channel's posts, opened with "bbm_channel_uri". A bar shows posts still
 * uploading, or posts that failed with a button that sends them again.
 */
public class ViewOwnedChannelActivity extends ChannelBaseActivity {
    /**
     * Result code of AddChannelPostActivity when a post was saved.
     */
    public static final int RESULT_POSTED = 2;

    Computed<ChannelInfo> channelSource;
    ObservableListValue<ImageMessage> postsSource;
    ConditionMonitor postsCallback;
    TextView uploadingText;
    TextView errorText;
    private View uploadingBar;
    private View errorBar;
    private ChannelPostAdapter adapter;
    private ObservableMonitor postStatusTask;
    private ChannelsMainToolbar toolbar;

    public ViewOwnedChannelActivity() {
        super(OwnedChannelLobbyActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_owned_channel);
        toolbar = (ChannelsMainToolbar) findViewById(R.id.channels_main_toolbar);
        setupToolbar(toolbar, "");
        toolbar.bindChannel(this, getChannelUri());
        channelSource = new OwnedChannelLoader(this);
        postsSource = Alaskaki.getAdsModel().getPendingPosts();
        postsCallback = new PendingPostTask(this);
        postStatusTask = new ChannelPostStatusTask(this);
        uploadingBar = findViewById(R.id.owned_channel_uploading_bar);
        uploadingText = (TextView) findViewById(R.id.owned_channel_uploading_text);
        errorBar = findViewById(R.id.owned_channel_error_bar);
        errorText = (TextView) findViewById(R.id.owned_channel_error_text);
        findViewById(R.id.owned_channel_resend).setOnClickListener(new ChannelResendClickListener(this));
        adapter = new ChannelPostAdapter(Alaskaki.getAdsModel().getChannelPost(getChannelUri(), true), Alaskaki.getAdsModel().getChannel(getChannelUri()), this);
        ((ListView) findViewById(R.id.channel_post_list)).setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        toolbar.startRefresh();
        postStatusTask.start();
    }

    @Override
    public void onPause() {
        postStatusTask.stop();
        toolbar.stopRefresh();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            adapter.releaseResources();
            adapter = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.channels_view_channel_menu_items, menu);
        ConditionMonitor.watch(new ChannelMenuUpdateTask(this, menu));
        return super.onCreateOptionsMenu(menu);
    }

    final void hideBarButtons() {
        errorBar.setVisibility(View.GONE);
        uploadingBar.setVisibility(View.GONE);
    }

    final void hideErrorViews() {
        errorBar.setVisibility(View.GONE);
    }

    final void hideUploadingViews() {
        uploadingBar.setVisibility(View.GONE);
        errorBar.setVisibility(View.VISIBLE);
    }

    final void showUploadingViews() {
        uploadingBar.setVisibility(View.VISIBLE);
    }
}
