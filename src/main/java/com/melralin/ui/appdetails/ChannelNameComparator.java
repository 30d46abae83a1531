/*
 * Orders channels by name with String.compareTo, which is case-sensitive and compares UTF-16 code
 * units, so "Zeta" sorts before "alpha".
 */
package com.melralin.ui.appdetails;

import com.melralin.model.ChannelInfo;

import java.util.Comparator;

/**
 * Handles comparison of channel objects
 */
final class ChannelNameComparator implements Comparator
{
   final MyChannelsFragment fragment;

   ChannelNameComparator(final MyChannelsFragment fragment) 
   {
      this.fragment = fragment;
   }

   @Override
   public final int compare(final Object object1, final Object object2)
   {
      // Unchecked casts: both arguments must be ChannelInfo instances.
      final ChannelInfo info1 = (ChannelInfo) object1;
      final ChannelInfo info2 = (ChannelInfo) object2;

         return info1.name.compareTo(info2.name);      
   }
}
