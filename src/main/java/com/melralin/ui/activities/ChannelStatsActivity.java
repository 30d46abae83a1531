/*
 * Shows a channel's statistics for a chosen period: comment, visit and hype percentages, and a
 * list of join methods. The static helpers updatePercentages and updateJoinMethods read statsData
 * and refresh the matching views. Each resume starts statsListener while periodSpinner is still
 * null, and periodListener after that, then asks ChannelStatsHelper for the channel's stats. The
 * toolbar refresh and both monitors run only between resume and pause.
 */
package com.melralin.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.bali.ui.channels.ChannelBaseActivity;
import com.melralin.bali.ui.channels.ChannelsMainToolbar;
import com.melralin.model.ChannelDetails;
import com.melralin.model.SubscribeReason;
import com.melralin.model.UserDataModel;
import com.melralin.ui.HeadedSpinnerAdapter;
import com.melralin.util.StringUtils;

import java.text.NumberFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelStatsActivity extends ChannelBaseActivity
{

    /**
     * String forms of SubscribeReason values, set once in the static block at the end of the
     * class.
     */
    static final String nfcType;
    static final String barcodeType;
    static final String channelPinType;
    static final String socialInvitationType;
    static final String searchType;
    static final String promotedChannelType;
    static final String featuredChannelType;
    static final String activeTextType;
    static final String unknownType;
    static final String pushedChannelType;
    static final String pushedInvitationType;
    /**
     * Period keys. Index 0, "LastDay", is the starting selectedPeriod.
     */
    static final String periodKeys[] = {
        "LastDay", "LastWeek", "Last4Weeks", "PreviousMonth", "AllTime"
    };
    final UserDataModel dataService = Alaskaki.getAdsModel();
    ChannelsMainToolbar toolbar;
    Spinner periodSpinner;
    String selectedPeriod;
    TextView viewsCountText;
    TextView joinCountText;
    TextView subscribersCountText;
    TextView hypePercentText;
    TextView visitPercentText;
    TextView commentPercentText;
    private final ConditionMonitor statsListener;
    HeadedSpinnerAdapter periodAdapter;
    ChannelDetails statsData;
    JoinMethodAdapter joinMethodsAdapter;
    final ConditionMonitor periodListener;

    public ChannelStatsActivity()
    {
        selectedPeriod = periodKeys[0];
        periodListener = new ChannelStatsLoadTask(this);
        statsListener = new ChannelStatsInitTask(this);
    }

    static void updatePercentages(ChannelStatsActivity activity)
    {
        List<JSONObject> percentages = activity.statsData.percentages;
        String format = activity.getResources().getString(R.string.channel_stats_percent_format);
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        // All three labels are reset to 0 first, so a type that is missing or has an empty
        // percentage shows 0 rather than an old figure.
        activity.commentPercentText.setText(String.format(format, StringUtils.formatNumber("0", numberFormat)));
        activity.visitPercentText.setText(String.format(format, StringUtils.formatNumber("0", numberFormat)));
        activity.hypePercentText.setText(String.format(format, StringUtils.formatNumber("0", numberFormat)));
        try
        {
            // Types match case-insensitively, other types are ignored, and a later entry
            // overwrites an earlier one of the same type. For example, [{type:"Visit",
            // percentage:"12.5"}] sets only the visit label and leaves comment and hype at 0.
            for(JSONObject entry : percentages)
            {
                String percentage = entry.getString("percentage");
                if(percentage.isEmpty())
                    continue;
                if(entry.getString("type").equalsIgnoreCase("comment"))
                    activity.commentPercentText.setText(String.format(format, StringUtils.formatNumber(percentage, numberFormat)));
                else if(entry.getString("type").equalsIgnoreCase("visit"))
                    activity.visitPercentText.setText(String.format(format, StringUtils.formatNumber(percentage, numberFormat)));
                else if(entry.getString("type").equalsIgnoreCase("hype"))
                    activity.hypePercentText.setText(String.format(format, StringUtils.formatNumber(percentage, numberFormat)));
            }
        }
        catch(JSONException e)
        {
            // A missing key ends the loop. Labels set before the bad entry keep their values, and
            // later ones stay at 0.
            BbmLog.logError(e);
        }
    }

    static void updateJoinMethods(ChannelStatsActivity activity)
    {
        List<JSONObject> joinMethods = activity.statsData.joinMethods;
        TextView noJoinLabel = (TextView)activity.findViewById(R.id.no_join_label);
        ListView joinMethodsList = (ListView)activity.findViewById(R.id.join_methods);
        // An empty list shows the no-join label in place of the list. The adapter is notified in
        // both cases.
        if(joinMethods.size() == 0)
        {
            noJoinLabel.setVisibility(View.VISIBLE);
            joinMethodsList.setVisibility(View.GONE);
        } else
        {
            noJoinLabel.setVisibility(View.GONE);
            joinMethodsList.setVisibility(View.VISIBLE);
        }
        activity.joinMethodsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stats_channel);
        toolbar = (ChannelsMainToolbar)findViewById(R.id.channels_main_toolbar);
        // The title is empty here. bindChannel then ties the toolbar to this channel.
        setupToolbar(toolbar, "");
        toolbar.bindChannel(this, getChannelUri());
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        toolbar.startRefresh();
        // The pause stopped them: a setup that it cut short starts again, else the period's load.
        if(periodSpinner == null)
            statsListener.start();
        else
            periodListener.start();
        ChannelStatsHelper.requestChannelStats(getChannelUri());
    }

    @Override
    protected void onPause()
    {
        // Both monitors are stopped because either one may have been started in onResume.
        super.onPause();
        toolbar.stopRefresh();
        statsListener.stop();
        periodListener.stop();
    }

    /**
     * Runs once when the class loads and fills each constant above from the toString of its enum
     * value.
     */
    static 
    {
        nfcType = SubscribeReason.Nfc.toString();
        barcodeType = SubscribeReason.Barcode.toString();
        channelPinType = SubscribeReason.ChannelPIN.toString();
        socialInvitationType = SubscribeReason.SocialInvitation.toString();
        searchType = SubscribeReason.Search.toString();
        promotedChannelType = SubscribeReason.PromotedChannel.toString();
        featuredChannelType = SubscribeReason.FeaturedChannel.toString();
        activeTextType = SubscribeReason.ActiveText.toString();
        unknownType = SubscribeReason.Unknown.toString();
        pushedChannelType = SubscribeReason.PushedChannel.toString();
        pushedInvitationType = SubscribeReason.PushedInvitation.toString();
    }
}
