/*
 * Handles a channel favourite error response by looking up the channel named in the response body
 * and showing a short snackbar with that channel's name on the fragment's main activity.
 */
package com.melralin.ui.appdetails;

import android.widget.Toast;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.model.ChannelInfo;
import com.melralin.messages.ProtocolMessage;
import com.melralin.ui.responses.ResponseListener;
import com.melralin.util.CommonUtils;

final class ChannelFavouriteErrorHandler implements ResponseListener
{
   final MyChannelsFragment fragment;

   ChannelFavouriteErrorHandler(final MyChannelsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onResponse(final ProtocolMessage response) {
      //handle channel favourite error
      final String channelUri = response.body.optString("channelUri");
      // The URI from the body is resolved against the app store so the message can show the
      // channel's display name instead of its URI.
      final ChannelInfo channelInfo = Alaskaki.getAppModels().store.getChannel(channelUri);
      final String channelName = channelInfo.name;
      final String errorMessage = fragment.context.getResources().getString(R.string.channel_mark_as_favorite_failed, channelName);
      CommonUtils.showSnackbarNow(fragment.mainActivity, errorMessage, Toast.LENGTH_SHORT);
   }
}
