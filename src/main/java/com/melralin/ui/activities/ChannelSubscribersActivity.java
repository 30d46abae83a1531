/*
 * Lists a channel's subscribers from an ObservableStoreValue taken from the object store. A
 * message bar shows either a searching state or an error with a retry image. onCreate creates the
 * source and asks for its first refresh, then attaches the adapter and binds the toolbar.
 * showError and showSearching are static helpers that take the activity as an argument, and
 * refreshTask and the toolbar refresh run between resume and pause.
 */
package com.melralin.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.async.ObservableStoreValue;
import com.melralin.bali.ui.channels.ChannelBaseActivity;
import com.melralin.bali.ui.channels.ChannelsMainToolbar;
import com.melralin.model.Contact;
import com.melralin.model.ObjectStore;

public class ChannelSubscribersActivity extends ChannelBaseActivity
{

    RelativeLayout messageBar;
    ProgressBar progressBar;
    ImageView messageImage;
    TextView messageText;
    ObservableStoreValue<Contact> subscribersSource;
    private SubscriberAdapter subscribersAdapter;
    private ChannelsMainToolbar toolbar;
    private ObservableMonitor refreshTask;

    public ChannelSubscribersActivity()
    {
    }

    static void showError(ChannelSubscribersActivity activity, String message)
    {
        // The progress bar is hidden and the image is shown. The text "NetworkFailure" is mapped
        // to a localized string, and any other message is shown as given.
        activity.messageBar.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.GONE);
        activity.messageImage.setVisibility(View.VISIBLE);
        TextView messageText = activity.messageText;
        activity.getResources().getColor(R.color.red);
        if(message.compareTo("NetworkFailure") == 0)
            activity.messageText.setText(R.string.error_network_failure);
        else
            activity.messageText.setText(message);
        // Each time an error is shown, the image becomes a retry control bound to this activity.
        activity.messageImage.setOnClickListener(new SubscribersRetryClickListener(activity));
    }

    static void showSearching(ChannelSubscribersActivity activity)
    {
        // The spinner is shown in place of the error image, together with the searching text.
        activity.messageBar.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.messageImage.setVisibility(View.GONE);
        activity.messageText.setText(activity.getResources().getString(R.string.search_results_searching));
        TextView messageText = activity.messageText;
        activity.getResources().getColor(R.color.listItemTitle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_subscribers);
        messageBar = (RelativeLayout)findViewById(R.id.fetch_results_message_bar);
        progressBar = (ProgressBar)findViewById(R.id.fetch_results_progress_bar);
        messageImage = (ImageView)findViewById(R.id.fetch_results_message_image);
        messageText = (TextView)findViewById(R.id.fetch_results_message_text);
        final ChannelSubscribersActivity instance = this;
        subscribersSource = ((ObjectStore)Alaskaki.getAdsModel()).getSearchedChannelSubscriber(getChannelUri(), true);
        // The refresh is requested right after the source is created, before the adapter that
        // reads it is attached.
        fetchSubscribers();
        refreshTask = new SubscribersRefreshTask(this);
        subscribersAdapter = new SubscriberAdapter(instance, subscribersSource);
        ListView listView = (ListView)findViewById(R.id.channel_subscribers_listview);
        listView.setAdapter(subscribersAdapter);
        toolbar = (ChannelsMainToolbar)findViewById(R.id.channels_main_toolbar);
        setupToolbar(toolbar, "");
        toolbar.bindChannel(instance, getChannelUri());
    }

    final void fetchSubscribers()
    {
        try
        {
            // An ObservableException here is dropped, and the list keeps whatever the source
            // already holds.
            subscribersSource.refresh(false);
        }
        catch(ObservableException e) { }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        toolbar.startRefresh();
        refreshTask.start();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        toolbar.stopRefresh();
        if(refreshTask != null)
            refreshTask.stop();
    }
}
