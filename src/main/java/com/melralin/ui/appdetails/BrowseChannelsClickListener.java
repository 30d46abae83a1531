/*
 * Switches the hosting activity to its first tab when the browse button on the empty-channels
 * placeholder is clicked.
 */
package com.melralin.ui.appdetails;

import android.view.View;

final class BrowseChannelsClickListener implements View.OnClickListener
{
   final MyChannelsFragment fragment;

   BrowseChannelsClickListener(final MyChannelsFragment fragment)
   {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(final View v)
   {
      fragment.mainActivity.selectTab(0);
   }
}
