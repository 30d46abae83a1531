/*
 * Condition that decides when the channel details menu can be finalized and toggles the barcode
 * menu item according to the channel's restricted flag.
 */
package com.melralin.ui.activities;

import android.view.Menu;
import android.view.MenuItem;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.model.ChannelInfo;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.util.TriState;

final class ChannelDetailsMenuVisibility
    implements Condition
{
    final ChannelDetailsActivity activity;
    final Menu menu;

    ChannelDetailsMenuVisibility(ChannelDetailsActivity channeldetailsactivity, Menu menu1)
    {
        super();
        activity = channeldetailsactivity;
        menu = menu1;
    }

    /**
     * Returns false while the channel's existence is still `MAYBE`. Once it is known, the result
     * is true, even if the menu has no barcode item. The item itself is shown only for
     * unrestricted channels.
     */
    public final boolean isSatisfied()
        throws ObservableException
    {
        boolean result = false;
        ChannelInfo channelInfo = Alaskaki.getAdsModel().getChannel(activity.getChannelUri());
        if(channelInfo.exists != TriState.MAYBE)
        {
            MenuItem item = menu.findItem(R.id.button_channel_barcode);
            if(item != null)
            {
                if(!channelInfo.restricted)
                    result = true;
                item.setVisible(result);
            }
            result = true;
        }
        return result;
    }
}
