/*
 * Logs each change of the HQ pictures switch and writes the new state through
 * UserDataModel.setAutoLargePictures.
 */
package com.melralin.ui.activities;

import android.widget.CompoundButton;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.model.UserDataModel;

final class HqPicturesCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final SettingsGeneralActivity activity;
    
    HqPicturesCheckListener(final SettingsGeneralActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        BbmLog.logGesture("allow hq pictures in conversations onCheckedChange", SettingsGeneralActivity.class);
        // The model returned here is not kept; the write below goes to the class.
        Alaskaki.getAdsModel();
        // setAutoLargePictures is called on the UserDataModel class. GeneralSettingsRefresher reads the
        // value through isAutoLargePictures on the instance.
        UserDataModel.setAutoLargePictures(b);
    }
}
