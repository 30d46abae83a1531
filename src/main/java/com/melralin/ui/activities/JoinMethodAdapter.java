/*
 * List adapter that turns each join-method JSON entry in the activity's stats into a row with a
 * localized method label and a formatted count. getView reuses recycled rows through a
 * JoinMethodViewHolder kept in the view tag. It reads "method" and "count" from the entry at that
 * position, maps known method names to string resources and formats the count. getCount, getItem,
 * isEmpty and getView all index the same joinMethods list, so they agree only while that list is
 * unchanged.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.util.StringUtils;

import java.text.NumberFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * List adapter for a channel's join-method statistics. Every call reads activity.statsData.joinMethods
 * directly, so rows always match that list's current contents.
 */
final class JoinMethodAdapter extends BaseAdapter implements ListAdapter {

    private final LayoutInflater inflater;
    final ChannelStatsActivity activity;

    /**
     * The inflater is taken from the given context once and reused for every row.
     */
    public JoinMethodAdapter( ChannelStatsActivity activity, Context context ) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final long getItemId( final int position ) {
        // The position is the id, so an id belongs to a position, not to a particular entry.
        return position;
    }

    @Override
    public final View getView( final int position, View view, final ViewGroup parent ) {

        final JoinMethodViewHolder holder;
        // A null view means there is no recycled row to reuse. The code inflates one, looks up its
        // two text views once and stores the holder in the tag. Otherwise it reuses the tagged
        // holder.
        if (view == null) {
            holder = new JoinMethodViewHolder(JoinMethodAdapter.this);
            view = inflater.inflate(R.layout.join_method_item, parent, false);
            holder.methodText = (TextView) view.findViewById(R.id.join_method_item_method);
            holder.countText = (TextView) view.findViewById(R.id.join_method_item_count);
            view.setTag(holder);

        } else {
            holder = (JoinMethodViewHolder) view.getTag();
        }

        // A position outside the list throws here, so getCount and this lookup must see the same
        // list.
        JSONObject item = this.activity.statsData.joinMethods.get(position);

        String method = "";
        String count;
        // If "method" is missing, the label stays empty and the count becomes "0". If only "count"
        // is missing, the method is kept and the count still becomes "0". The error is logged and
        // the row still renders.
        try {
            method = item.getString("method");
            count = item.getString("count");
        } catch (JSONException e) {
            BbmLog.logError(e);
            count = "0";
        }

        // Each known method constant maps to its label. "promotedPost" is matched as a literal
        // string. Any other method, including the empty fallback, shows a blank label.
        holder.methodText.setText(method.equals(ChannelStatsActivity.nfcType) ? activity.getResources().getString(R.string.channel_stats_join_type_nfc) :
                method.equals(ChannelStatsActivity.barcodeType) ? activity.getResources().getString(R.string.channel_stats_join_type_barcode) :
                        method.equals(ChannelStatsActivity.channelPinType) ? activity.getResources().getString(R.string.channel_stats_join_type_channelPIN) :
                                method.equals(ChannelStatsActivity.socialInvitationType) ? activity.getResources().getString(R.string.channel_stats_join_type_socialInvitation) :
                                        method.equals(ChannelStatsActivity.searchType) ? activity.getResources().getString(R.string.channel_stats_join_type_search) :
                                                method.equals("promotedPost") ? activity.getResources().getString(R.string.channel_stats_join_type_promotedPost) :
                                                        method.equals(ChannelStatsActivity.promotedChannelType) ? activity.getResources().getString(R.string.channel_stats_join_type_promotedChannel) :
                                                                method.equals(ChannelStatsActivity.featuredChannelType) ? activity.getResources().getString(R.string.channel_stats_join_type_featuredChannel) :
                                                                        method.equals(ChannelStatsActivity.activeTextType) ? activity.getResources().getString(R.string.channel_stats_join_type_activeText) :
                                                                                method.equals(ChannelStatsActivity.unknownType) ? activity.getResources().getString(R.string.channel_stats_join_type_unknown) :
                                                                                        method.equals(ChannelStatsActivity.pushedChannelType) ? activity.getResources().getString(R.string.channel_stats_join_type_pushedChannel) :
                                                                                                method.equals(ChannelStatsActivity.pushedInvitationType) ? activity.getResources().getString(R.string.channel_stats_join_type_pushedInvitation) : "");



        // A default-locale number format is created for each row and passed to formatNumber. An
        // empty count is replaced with "0" first.
        NumberFormat nf = NumberFormat.getNumberInstance();
        holder.countText.setText(StringUtils.formatNumber( count.isEmpty() ? "0" : count, nf));

        return view;
    }

    @Override
    public final int getCount() {
        return this.activity.statsData.joinMethods.size();
    }

    @Override
    public final boolean isEmpty() {
        return this.activity.statsData.joinMethods.isEmpty();
    }

    @Override
    public final Object getItem( final int position ) {
        return this.activity.statsData.joinMethods.get(position);
    }

    @Override
    public final int getItemViewType( final int position ) {
        // Every row reports the same layout id as its type, which fits the single type given by
        // getViewTypeCount.
        return R.layout.join_method_item;
    }

    @Override
    public final int getViewTypeCount() {
        return 1;
    }
}
