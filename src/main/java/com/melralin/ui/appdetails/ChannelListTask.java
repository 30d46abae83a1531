/*
 * Produces the grid's sections from the app store: each local channel is looked up, those whose
 * availability is YES are split into owned (section 0) and not owned (section 1), and each section
 * is sorted by name. Both sections are returned even when empty, so the adapter always gets two.
 */
package com.melralin.ui.appdetails;

import com.melralin.Alaskaki;
import com.melralin.model.ChannelInfo;
import com.melralin.model.UriRef;
import com.melralin.d.lists.ListSource;
import com.melralin.async.ObservableException;
import com.melralin.ui.ListAndValue;
import com.melralin.util.TriState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ChannelListTask extends ListSource<ListAndValue<ChannelInfo, Long>> {
   final MyChannelsFragment fragment;

   ChannelListTask(final MyChannelsFragment fragment) 
   {
      this.fragment = fragment;
   }

   @Override
   protected final List<ListAndValue<ChannelInfo, Long>> compute() throws ObservableException
   {

      // Values 0 and 1 are what ChannelGridAdapter.bindHeaderView maps to its two header labels.
      final ListAndValue<ChannelInfo, Long> localChannelsList = new ListAndValue<ChannelInfo, Long>(Long.valueOf(0));
      final ListAndValue<ChannelInfo, Long> subscribedChannelsList = new ListAndValue<ChannelInfo, Long>(Long.valueOf(1));

      final List<ListAndValue<ChannelInfo, Long>> sectionedChannelList = new ArrayList<ListAndValue<ChannelInfo, Long>>();

      sectionedChannelList.add(localChannelsList);
      sectionedChannelList.add(subscribedChannelsList);
      //get all channels
      final List<UriRef> appCurrentList = (List<UriRef>) (List) Alaskaki.getAppModels().store.getLocalChannels().get();
      for (UriRef channels : appCurrentList) {
         ChannelInfo channelInfo = Alaskaki.getAppModels().store.getChannel(channels.uri);

         // Availability NO or unknown drops the channel entirely. Example: owned A available,
         // not-owned B available and C unavailable give section 0 = [A] and section 1 = [B].
         if (channelInfo.available == TriState.YES) {
            if (channelInfo.isOwned) {
               localChannelsList.items.add(channelInfo);
            } else {
               subscribedChannelsList.items.add(channelInfo);
            }
         }
      }
      Collections.sort(subscribedChannelsList.items, fragment.channelComparator);
      Collections.sort(localChannelsList.items, fragment.channelComparator);

      return sectionedChannelList;
   }

   @Override
   public final boolean isPending() {
      return false;
   }
}
