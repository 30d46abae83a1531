/*
 * A channel lobby pane showing three all-time counters: subscribers, visits and posts. initViews
 * loads the stats layout, sets the caption and finds the counter views. setChannel stores the
 * channel id. The static updateStats builds an "AllTime" stats query from that id, asks the model
 * for the details, and writes each count formatted for the default locale. statsObserver is a
 * ChannelLobbyStatsUpdater built with this pane.
 */
package com.melralin.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.ChannelDetails;
import com.melralin.ui.activities.ChannelStatsHelper;
import com.melralin.util.StringUtils;

import java.text.NumberFormat;

public class ChannelLobbyStatsPaneView extends ShadowFrame {
	/**
	 * Read by updateStats to build the query, so setChannel must run before an update.
	 */
	public String channelId;
	public final ObservableMonitor statsObserver = new ChannelLobbyStatsUpdater(this);
	
	TextView subscribersView;
	TextView visitsView;
	TextView postsView;
	
	// fills the counters with the all-time statistics of the channel
	static void updateStats(ChannelLobbyStatsPaneView view) throws ObservableException {
		// The query comes from the channel id and the period name "AllTime".
		ChannelDetails stats = Alaskaki.getAdsModel().getChannelStats(ChannelStatsHelper.buildStatsQuery(view.channelId, "AllTime"));
		// The default locale's number format groups digits; in an English locale 1234567 is shown
		// as "1,234,567".
		NumberFormat numberFormat = NumberFormat.getNumberInstance();
		// An empty count shows "0" without parsing. Any other value is parsed as a long, so text
		// that is not a number throws NumberFormatException out of updateStats. The next two lines
		// follow the same rule.
		view.subscribersView.setText(StringUtils.isEmpty(stats.subscriberCount) ? "0" : numberFormat.format(Long.parseLong(stats.subscriberCount)));
		view.visitsView.setText(StringUtils.isEmpty(stats.visitCount) ? "0" : numberFormat.format(Long.parseLong(stats.visitCount)));
		view.postsView.setText(StringUtils.isEmpty(stats.postCount) ? "0" : numberFormat.format(Long.parseLong(stats.postCount)));
	}
	
	public ChannelLobbyStatsPaneView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public ChannelLobbyStatsPaneView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public ChannelLobbyStatsPaneView(Context context){
		super(context);
	}
	
	@Override
	protected final void initViews(Context context) {
		super.initViews(context);
		setViewStub(R.layout.activity_owned_channel_stats_pane);
		
		TextView captionView = (TextView) findViewById(R.id.channel_bottom_caption);
		captionView.setText(context.getString(R.string.stats_caption));
		
		subscribersView = (TextView) findViewById(R.id.channel_number_of_subscribers);
		visitsView = (TextView) findViewById(R.id.channel_number_of_visits);
		postsView = (TextView) findViewById(R.id.channel_number_of_posts);
	}
	
	public void setChannel(String channelId){
		this.channelId = channelId;
	}
}
