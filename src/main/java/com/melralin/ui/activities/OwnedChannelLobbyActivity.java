/*
 * Shows the lobby of a channel through four panes (posts, stats, reports and chats) and a channel
 * toolbar. Every pane and the toolbar are bound in onCreate to the channel URI that the base class
 * supplies. onResume starts the toolbar refresh and activates each pane's observers, and onPause
 * stops and invalidates them, so the observers run only while the screen is in the foreground.
 * Options-menu and toolbar-button actions either open other channel screens or hand off to
 * ChannelUtils.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.bali.ui.channels.ChannelBaseActivity;
import com.melralin.bali.ui.channels.ChannelsMainToolbar;
import com.melralin.model.ChannelInfo;
import com.melralin.async.Computed;
import com.melralin.async.ConditionMonitor;
import com.melralin.ui.views.ChannelLobbyChatsPaneView;
import com.melralin.ui.views.ChannelLobbyPostsPaneView;
import com.melralin.ui.views.ChannelLobbyReportsPaneView;
import com.melralin.ui.views.ChannelLobbyStatsPaneView;
import com.melralin.util.ChannelUtils;

/**
 * Activity that shows the lobby of a channel.
 */
public class OwnedChannelLobbyActivity extends ChannelBaseActivity
{
    /**
     * The pane and toolbar fields are assigned in onCreate. onResume and onPause dereference them
     * without null checks, so each view id must be present in the layout.
     */
    ChannelLobbyPostsPaneView postsPane;

    ChannelLobbyStatsPaneView statsPane;

    ChannelLobbyReportsPaneView reportsPane;

    ChannelLobbyChatsPaneView chatsPane;

    ChannelsMainToolbar toolbar;

    public OwnedChannelLobbyActivity()
    {
        super(MainActivity.class);
    }

    @Override
    public void onCreate(@SuppressWarnings("NonNullParameterReferencedAsNullable") final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_owned_channel_lobby);

        postsPane = (ChannelLobbyPostsPaneView) findViewById(R.id.channel_posts_area);
        // Each pane gets the channel URI here, before onResume activates its observers.
        postsPane.setChannel(this.getChannelUri());
        postsPane.setOnClickListener(new ChannelPostClickListener(this));

        statsPane = (ChannelLobbyStatsPaneView) findViewById(R.id.channel_stats_area);
        statsPane.setChannel(this.getChannelUri());
        statsPane.setOnClickListener(new ChannelStatsClickListener(this));

        reportsPane = (ChannelLobbyReportsPaneView) findViewById(R.id.channel_reports_area);
        reportsPane.setChannel(this.getChannelUri());
        // The reports pane is the only pane that is also given the activity itself.
        reportsPane.setActivity(this);
        reportsPane.setOnClickListener(new ChannelReportsClickListener(this));

        chatsPane = (ChannelLobbyChatsPaneView) findViewById(R.id.channel_chats_area);
        chatsPane.setChannel(this.getChannelUri());
        chatsPane.setOnClickListener(new ChannelChatsClickListener(this));

        toolbar = (ChannelsMainToolbar) findViewById(R.id.channels_main_toolbar);
        // The title is left empty; bindChannel attaches the channel to the toolbar instead.
        setupToolbar(toolbar, "");
        toolbar.bindChannel(this, this.getChannelUri());

        // Listen for layout passes of the pane view
        final View child = findViewById(R.id.pane_view);

        // A global layout listener is called on every layout pass of the view tree. The listener
        // is given the pane view so it can work with that view's size on each pass.
        child.getViewTreeObserver().addOnGlobalLayoutListener(new ChannelHeightSyncListener(this, child));
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // This runs on every return to the foreground, so a fresh stats request for
        // statsPane.channelId is sent each time the screen resumes.
        toolbar.startRefresh();
        postsPane.channelObserver.activate();
        statsPane.statsObserver.activate();
        ChannelStatsHelper.requestChannelStats(statsPane.channelId);
        reportsPane.postObserver.activate();
        reportsPane.commentObserver.activate();
        reportsPane.reportsObserver.activate();
        chatsPane.channelObserver.activate();
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // Mirrors onResume: every observer activated there is invalidated here. An observer added
        // to one method must be added to the other as well. The stats request has no counterpart
        // here.
        toolbar.stopRefresh();
        postsPane.channelObserver.invalidate();
        statsPane.statsObserver.invalidate();
        reportsPane.postObserver.invalidate();
        reportsPane.commentObserver.invalidate();
        reportsPane.reportsObserver.invalidate();
        chatsPane.channelObserver.invalidate();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.channels_view_channel_menu_items, menu);
        // The channel items are inflated first, then the base class's result decides whether the
        // menu is shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu)
    {
        if (menu != null) {
            // Each time the menu is prepared, a new updater for this menu is handed to
            // ConditionMonitor. A null menu skips this step.
            ConditionMonitor.watch(new OwnedChannelMenuUpdater(this, menu));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        // Every listed id counts as handled. Only the default branch takes its result from the
        // base class.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.menu_view_channel_profile:
                final Intent profileIntent = new Intent(this, ChannelDetailsActivity.class);
                profileIntent.putExtra("bbm_channel_uri", this.getChannelUri());
                startActivity(profileIntent);
                break;
            // Toolbar button ids share their cases with the matching menu ids, so a button and its
            // menu entry do the same thing.
            case R.id.button_channel_invite:
            case R.id.menu_channel_invite:
                ChannelUtils.loadChannel(this.getChannelUri(), this);
                break;
            case R.id.button_channel_add_post:
            case R.id.menu_channel_add_post:
                final Intent intent = new Intent(this, AddChannelPostActivity.class);
                // This target receives the URI under "channelURI", whereas the profile screen
                // above receives it under "bbm_channel_uri".
                intent.putExtra("channelURI", getChannelUri());
                startActivity(intent);
                break;
            case R.id.menu_channel_settings:
                ChannelUtils.openChannelSettings(this, this.getChannelUri());
                break;
            case R.id.menu_delete_channel:
                ChannelUtils.showDeleteChannelDialog(this.getChannelUri(), this, true);
                break;
            default:
                // Any id not listed here is logged as an error, including ids the base class then
                // handles.
                BbmLog.logError("Unexpected other menu selected");
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Created when the activity is constructed, with a reference to this activity.
     */
    protected final Computed<ChannelInfo> updateListener = new ChannelLoadTask(this);

}
