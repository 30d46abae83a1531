/*
 * Opens the new-channel screen on a create-button tap, sliding it up from the bottom. When
 * ChannelUtils reports the status as disabled, a date-of-birth dialog is shown first, and
 * ChannelDialogCallback opens the screen once the dialog completes.
 */
package com.melralin.ui.appdetails;

import android.content.Intent;
import android.view.View;

import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.ui.activities.NewChannelActivity;
import com.melralin.ui.dateofbirth.DateOfBirthDialog;
import com.melralin.util.ChannelUtils;

final class CreateChannelClickListener implements View.OnClickListener
{

   final MyChannelsFragment fragment;

   CreateChannelClickListener(final MyChannelsFragment fragment)
   {
      this.fragment = fragment;
   }

   @Override
   public void onClick(final View v)
   {
      AppLog.logGesture("createButton Clicked",MyChannelsFragment.class);
      if (ChannelUtils.isStatusDisabled())
      {
         final DateOfBirthDialog dialog = new DateOfBirthDialog(fragment.getActivity(), false);
         // The callback receives the dialog itself so it can dismiss it after launching the
         // activity.
         dialog.callback = new ChannelDialogCallback(this, dialog);
         dialog.show();
      }
      else
      {
         fragment.startActivity(new Intent(fragment.getActivity(), NewChannelActivity.class));
         fragment.getActivity().overridePendingTransition(R.anim.bottom_to_up, R.anim.zoom_out);
      }
   }
}
