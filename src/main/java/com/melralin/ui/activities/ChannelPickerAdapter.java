/*
 * List adapter for the channel picker. `newView` inflates a row and stores a
 * `ChannelPickerViewHolder` as its tag, and `bindView` fills the title, description and avatar
 * from a `ChannelInfo`. Channel URIs serve as stable keys.
 */
package com.melralin.ui.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.model.ChannelInfo;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.ui.ObservingImageView;
import com.melralin.ui.StableIdListAdapter;

public final class ChannelPickerAdapter extends StableIdListAdapter
{

    final ChannelPickerActivity activity;

    /**
     * The channel URI is the stable key, so rows keep their identity when the list is refreshed.
     */
    protected final Object getKey(Object obj)
    {
        return ((ChannelInfo)obj).uri;
    }

    protected final void bindView(View view, Object obj)
        throws ObservableException
    {
        boolean flag = false;
        ChannelInfo channelInfo = (ChannelInfo)obj;
        ChannelPickerViewHolder channelPickerViewHolder = (ChannelPickerViewHolder)view.getTag();
        channelPickerViewHolder.title.setText(channelInfo.name);
        channelPickerViewHolder.description.setText(channelInfo.description);
        // The avatar observes the session's image for this channel and updates when that image
        // changes.
        channelPickerViewHolder.avatar.setObservableImage(activity.session.getChannelImage(channelInfo));
        // The `view` parameter is reused to hold the description view for the visibility change
        // below.
        view = channelPickerViewHolder.description;
        if(channelInfo.description != null && !channelInfo.description.isEmpty())
            flag = true;
        int i;
        // 0 is `View.VISIBLE` and 8 is `View.GONE`, so a null or empty description removes its
        // line from the layout.
        if(flag)
            i = 0;
        else
            i = 8;
        view.setVisibility(i);
    }

    protected final View newView(int i, View view, ViewGroup viewgroup)
    {
        view = LayoutInflater.from(activity).inflate(R.layout.list_item_channel_picker, viewgroup, false);
        // The byte argument only selects the package-visible holder constructor.
        ChannelPickerViewHolder holder = new ChannelPickerViewHolder(this, (byte)0);
        holder.title = (TextView)view.findViewById(R.id.channel_picker_item_title);
        holder.description = (TextView)view.findViewById(R.id.channel_picker_item_description);
        holder.avatar = (ObservingImageView)view.findViewById(R.id.channel_picker_item_avatar);
        view.setTag(holder);
        return view;
    }

    public ChannelPickerAdapter(ChannelPickerActivity channelpickeractivity, ObservableValue observablevalue)
    {
        super(observablevalue);
        activity = channelpickeractivity;
    }
}
