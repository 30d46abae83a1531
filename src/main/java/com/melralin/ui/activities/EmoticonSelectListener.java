package com.melralin.ui.activities;

import com.melralin.ui.ChannelPickerAdapter;
import com.melralin.ui.EmoticonPicker;

final class EmoticonSelectListener implements ChannelPickerAdapter {

   final BroadcastActivity activity;


   EmoticonSelectListener(BroadcastActivity activity) {
      this.activity = activity;
   }

   /**
    * The picked emoticon is dropped when the broadcast input field is null.
    */
   @Override
   public final void onEmoticonPicked(String emoticon) {
      if(this.activity.inputField != null) {
         EmoticonPicker.insertEmoticon(this.activity.inputField, emoticon);
      }

   }
}
