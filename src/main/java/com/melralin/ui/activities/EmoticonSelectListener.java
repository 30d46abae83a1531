/*
 * Routes a picked emoticon either to the broadcast screen's input field or to the profile name
 * screen; the constructor used decides which activity field is non-null.
 */
package com.melralin.ui.activities;

import com.melralin.ui.ChannelPickerAdapter;
import com.melralin.ui.EmoticonPicker;

final class EmoticonSelectListener implements ChannelPickerAdapter {

   final BroadcastActivity activity;
   final EditProfileNameActivity profileActivity;


   EmoticonSelectListener(BroadcastActivity activity) {
      this.activity = activity;
      this.profileActivity = null;
   }

   EmoticonSelectListener(final EditProfileNameActivity activity) {
      this.activity = null;
      this.profileActivity = activity;
   }

   @Override
   public final void insertEmoticon(String emoticon) {
      // A null broadcast activity means the profile constructor was used, so the profile path
      // handles the emoticon.
      if(this.activity == null) {
         onEmoticonSelected(emoticon);
         return;
      }
      if(this.activity.inputField != null) {
         EmoticonPicker.insertEmoticon(this.activity.inputField, emoticon);
      }

   }

    public final void onEmoticonSelected(final String emoticonSequence) {
        // Inserts into whichever of the two profile fields has focus, or into neither if none
        // does, and then closes the emoticon picker in every case.
        if (profileActivity.displayNameEdit != null && profileActivity.displayNameEdit.isFocused()) {
            EmoticonPicker.insertEmoticon(profileActivity.displayNameEdit, emoticonSequence);
        } else if (profileActivity.descriptionEdit != null && profileActivity.descriptionEdit.isFocused()) {
            EmoticonPicker.insertEmoticon(profileActivity.descriptionEdit, emoticonSequence);
        }
        profileActivity.onEmoticonToggle(false);
    }
}
