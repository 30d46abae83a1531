/*
 * Fills a ChannelsMainToolbar from the ads model's record of its bound channel. If the channel URI
 * is blank, evaluate logs an error and changes nothing. Otherwise it loads the ChannelInfo and,
 * only when its exists flag is YES, sets the avatar, name, status line and the verified, private
 * and flagged badges. Each view is null-checked because the toolbar's layout may lack it. The
 * toolbar starts and stops the task through startRefresh and stopRefresh.
 */
package com.melralin.bali.ui.channels;

import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.ChannelInfo;
import com.melralin.model.UserDataModel;
import com.melralin.util.ChannelUtils;
import com.melralin.util.StringUtils;
import com.melralin.util.TriState;

final class ToolbarRefreshTask extends ObservableMonitor
{
    final ChannelsMainToolbar toolbar;
    
    ToolbarRefreshTask(final ChannelsMainToolbar toolbar) {
        super((byte) 0);
        this.toolbar = toolbar;
    }
    
    @Override
    public final void evaluate() throws ObservableException {
        final UserDataModel adsModel = Alaskaki.getAdsModel();
        // Covers both a channel that was never bound and one bound to an empty or whitespace URI.
        if (StringUtils.isBlank(this.toolbar.channelUri)) {
            BbmLog.logError("ChannelsMainToolbar missing channel uri", new Object[0]);
        }
        else {
            final ChannelInfo channel = adsModel.getChannel(this.toolbar.channelUri);
            // NO, or any state that is not yet decided, leaves every view as it was.
            if (channel.exists == TriState.YES) {
                if (this.toolbar.avatar != null) {
                    this.toolbar.avatar.setContent(channel);
                }
                if (this.toolbar.channelName != null) {
                    this.toolbar.channelName.setText(channel.name);
                }
                if (this.toolbar.channelStatus != null) {
                    // Priority is the schedule label when chat is available, then the status
                    // message, then the description. With none, the line is removed from the
                    // layout. Every other branch shows the line.
                    if (ChannelUtils.isChatAvailable(channel)) {
                        // The schedule label is built with the status view's own context.
                        this.toolbar.channelStatus.setText(ChannelUtils.getScheduleLabel(this.toolbar.channelStatus.getContext(), channel));
                        this.toolbar.channelStatus.setVisibility(View.VISIBLE);
                    }
                    else if (!StringUtils.isBlank(channel.statusMessage)) {
                        this.toolbar.channelStatus.setText(channel.statusMessage);
                        this.toolbar.channelStatus.setVisibility(View.VISIBLE);
                    }
                    else if (!StringUtils.isBlank(channel.description)) {
                        this.toolbar.channelStatus.setText(channel.description);
                        this.toolbar.channelStatus.setVisibility(View.VISIBLE);
                    }
                    else {
                        this.toolbar.channelStatus.setVisibility(View.GONE);
                    }
                }
                if (this.toolbar.verifiedIcon != null) {
                    // Hidden badges are GONE, so they take no space.
                    this.toolbar.verifiedIcon.setVisibility(channel.verified ? View.VISIBLE : View.GONE);
                }
                if (this.toolbar.privateIcon != null) {
                    // For example, privateChannel true gives VISIBLE and false gives GONE; the
                    // verified and flagged badges follow the same rule.
                    this.toolbar.privateIcon.setVisibility(channel.privateChannel ? View.VISIBLE : View.GONE);
                }
                if (this.toolbar.flaggedIcon != null) {
                    this.toolbar.flaggedIcon.setVisibility(channel.flagged ? View.VISIBLE : View.GONE);
                }
            }
        }
    }
}
