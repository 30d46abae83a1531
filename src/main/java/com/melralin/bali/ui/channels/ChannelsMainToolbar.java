/*
 * Toolbar header for one channel. After inflation it finds the avatar, name, status and three
 * badge views, and wires a click on channel_toolbar_container to a ToolbarClickListener.
 * bindChannel stores the channel URI and a ChannelDetailsClickListener for it. ToolbarRefreshTask
 * reads these public fields to fill the views from the ads model. The owner drives refreshing
 * through startRefresh and stopRefresh, and should bind a channel first, because refreshing with a
 * blank URI only logs an error.
 */
package com.melralin.bali.ui.channels;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.ui.AvatarView;
import com.melralin.ui.InlineImageTextView;
import com.melralin.util.ChannelDetailsClickListener;

public final class ChannelsMainToolbar extends Toolbar {
    /**
     * The view fields are null until onFinishInflate runs, and stay null when the layout lacks the
     * id. ToolbarRefreshTask checks each one before use.
     */
    public AvatarView avatar;
    public InlineImageTextView channelName;
    public InlineImageTextView channelStatus;
    public String channelUri;
    public ChannelDetailsClickListener headerClickListener;
    public ImageView verifiedIcon;
    public ImageView flaggedIcon;
    public ImageView privateIcon;
    /**
     * Created in each of the three constructors with a reference to this toolbar.
     */
    public final ObservableMonitor refreshTask;
    
    public ChannelsMainToolbar(final Context context) {
        super(context);
        this.refreshTask = new ToolbarRefreshTask(this);
    }
    
    public ChannelsMainToolbar(final Context context, final AttributeSet set) {
        super(context, set);
        this.refreshTask = new ToolbarRefreshTask(this);
    }
    
    public ChannelsMainToolbar(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        this.refreshTask = new ToolbarRefreshTask(this);
    }
    
    /**
     * Rebinding replaces both the URI and the header listener. ToolbarClickListener reads the
     * listener at click time, so it uses the newest one.
     */
    public final void bindChannel(final Context context, final String channelUri) {
        this.channelUri = channelUri;
        this.setHeaderClickListener(new ChannelDetailsClickListener(context, channelUri));
    }
    
    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        this.avatar = (AvatarView)this.findViewById(R.id.actionbar_channel_icon);
        this.channelName = (InlineImageTextView)this.findViewById(R.id.actionbar_channel_name);
        this.channelStatus = (InlineImageTextView)this.findViewById(R.id.actionbar_channel_status);
        this.verifiedIcon = (ImageView)this.findViewById(R.id.verified_channel);
        this.privateIcon = (ImageView)this.findViewById(R.id.private_channel);
        this.flaggedIcon = (ImageView)this.findViewById(R.id.flagged_channel);
        final LinearLayout linearLayout = (LinearLayout)this.findViewById(R.id.channel_toolbar_container);
        // If the layout has no container, header clicks do nothing.
        if (linearLayout != null) {
            linearLayout.setOnClickListener(new ToolbarClickListener(this));
        }
    }
    
    public final void startRefresh() {
        if (this.refreshTask != null) {
            this.refreshTask.start();
        }
    }
    
    public final void stopRefresh() {
        if (this.refreshTask != null) {
            this.refreshTask.stop();
        }
    }
    
    public final void setHeaderClickListener(final ChannelDetailsClickListener headerClickListener) {
        this.headerClickListener = headerClickListener;
    }
}
