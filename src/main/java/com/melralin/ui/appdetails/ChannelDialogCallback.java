/*
 * Runs once the date-of-birth dialog completes: opens the new-channel screen with the same
 * animations CreateChannelClickListener uses on its direct path, then dismisses the dialog it was
 * built with.
 */
package com.melralin.ui.appdetails;

import android.content.Intent;

import com.melralin.R;
import com.melralin.ui.activities.NewChannelActivity;
import com.melralin.ui.dateofbirth.CompletionListener;
import com.melralin.ui.dateofbirth.DateOfBirthDialog;

final class ChannelDialogCallback implements CompletionListener
{
   final CreateChannelClickListener parentListener;
   final DateOfBirthDialog dialog;

   ChannelDialogCallback(final CreateChannelClickListener parentListener, final DateOfBirthDialog dialog)
   {
      this.parentListener = parentListener;
      this.dialog = dialog;
   }

   @Override
   public final void onComplete()
   {
      // The fragment is reached through the parent listener, so this callback keeps no fragment
      // reference of its own.
      final MyChannelsFragment fragment = parentListener.fragment;
      fragment.startActivity(new Intent(fragment.getActivity(), NewChannelActivity.class));
      fragment.getActivity().overridePendingTransition(R.anim.bottom_to_up, R.anim.zoom_out);
      dialog.dismiss();
   }
}
