/*
 * Observable monitor that looks up the viewed contact and binds its avatar, fetched by uri and
 * avatar hash, to the image view. It then tells the activity that the image is loaded.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.model.Contact2;
import com.melralin.model.UserDataModel;
import com.melralin.async.ObservableMonitor;

final class ImageViewerLoadTask extends ObservableMonitor {
    ImageViewerLoadTask(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override // com.melralin.async.ObservableMonitor
    protected final void evaluate() {
        UserDataModel userData = Alaskaki.getAdsModel();
        Contact2 contact2 = userData.getContact(activity.contactUri);
        activity.imageView.setObservableImage(userData.getAvatar(contact2.uri, contact2.avatarHash));
        activity.onImageLoaded();
    }

    final ImageViewerActivity activity;
}
