package com.melralin.ui.activities;

import java.io.File;

import com.melralin.AppLog;
import com.melralin.group.GroupService;
import com.melralin.group.GroupsSupport;

/**
 * Waits off the UI thread for the image to be saved, then asks the group service to resize it.
 */
final class ImageSaveWaiter implements Runnable {
    final GroupPictureUploadActivity activity;
    
    ImageSaveWaiter(GroupPictureUploadActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        // Wait until the image has been saved locally
        while (!activity.uploadStarted) {
            try {
                synchronized (activity.uploadLock) {
                    // The flag is checked again under the lock, so a notify sent after the loop's
                    // check is not missed. The loop rechecks uploadStarted because wait can wake
                    // early. An interrupt, from cancel or destroy, ends the wait without an upload.
                    if (!activity.uploadStarted) {
                        activity.uploadLock.wait();
                    }
                }
            } catch (InterruptedException e) {
                AppLog.logError(e);
                return;
            }
        }
        
        AppLog.logInfo(
            "done saving image to imagePath: " + activity.picturePath);
        File file = new File(activity.picturePath);
        
        if (file.exists()) {
            if (file.exists()) {
                AppLog.logInfo(
                    "GroupPictureUploadActivity:Length: " + file.length());
                // The listener is registered before sending, so the resize response cannot arrive
                // unheard.
                activity.appComponent.groups
                    .connection.addListener(activity.eventListener);
                GroupService service =
                    (GroupService) activity.appComponent.groups;
                service
                    .send(GroupsSupport
                        .groupPictureResize(
                            activity.groupUri,
                            activity.picturePath,
                            GroupPictureUploadActivity.access$3700(activity)));
            } else {
                AppLog.logInfo("GroupPictureUploadActivity:Doesn't exist");
            }
        }
    }
}
