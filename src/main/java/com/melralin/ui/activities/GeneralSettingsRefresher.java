/*
 * Re-syncs two switches on the general settings screen with the model: the listening switch with
 * isReceivingMusicUpdates and the HQ pictures switch with isAutoLargePictures.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableMonitor;

final class GeneralSettingsRefresher extends ObservableMonitor
{
    final SettingsGeneralActivity activity;
    
    GeneralSettingsRefresher(final SettingsGeneralActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }
    
    @Override
    protected final void evaluate() {
        // Each switch is null-checked, so evaluate can run before either view is set, or without
        // it.
        if (this.activity.listeningToggle != null) {
            this.activity.listeningToggle.setChecked(Alaskaki.getAdsModel().isReceivingMusicUpdates());
        }
        if (this.activity.hqPicturesToggle != null) {
            this.activity.hqPicturesToggle.setChecked(Alaskaki.getAdsModel().isAutoLargePictures());
        }
    }
}
