/*
 * Uploads a batch of group pictures one at a time by sending a resize request per file and waiting
 * for its response before sending the next. The run loop and PictureResizeResponseHandler share
 * picturePath and a one-permit semaphore. The loop takes the permit and sets picturePath before
 * each request, and the handler clears picturePath and releases the permit when the matching
 * response arrives.
 */
package com.melralin.util.groupdialog;

import android.content.Context;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.ContentHub;
import com.melralin.group.GroupService;
import com.melralin.group.GroupsSupport;
import com.melralin.messages.Listener;
import com.melralin.util.TransferFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Semaphore;

public final class GroupPictureUploader implements Runnable {
    String picturePath;
    /**
     * Paths are consumed from the front, so files are sent in the order given.
     */
    private ArrayList<String> pendingPaths  = null;
    String groupId = null;
    Context context;
    String caption;
    String description;
    final ContentHub messageBus = Alaskaki.getAppModels();

    // Allows only one resize request to be outstanding at a time
    final Semaphore permit = new Semaphore(1);
    private final Listener responseListener = new PictureResizeResponseHandler(this);

    public GroupPictureUploader(Context context, final String[] filePaths, final String groupId, final String caption, final String description) {
        this.context = context;
        pendingPaths = new ArrayList<String>(Arrays.asList(filePaths));
        this.groupId = groupId;
        this.caption = caption;
        this.description = description;
    }

    @Override
    public void run() {
        // The listener must be registered before the first request so that no response is missed.
        messageBus.settings.connection.addListener(responseListener);
        while(pendingPaths != null && pendingPaths.size() > 0) {
            String imagePath = null;
            try {
                imagePath = pendingPaths.remove(0);
            } catch (UnsupportedOperationException uoe) {
                BbmLog.logError(uoe);
                return;
            }

            if (imagePath != null) {
                try {
                    File check = new File(imagePath);
                    // Paths whose file does not exist are skipped without taking the permit.
                    if (check.exists()) {
                        BbmLog.logInfo("GroupConversationActivity:Length: " + check.length());
                        // Blocks until the previous request's response has released the permit.
                        // With paths [a, b], a takes the permit from 1 to 0, and b waits here
                        // until a's response releases it.
                        permit.acquire();
                        // Set after acquiring so the handler compares responses only against the
                        // request currently outstanding.
                        picturePath = imagePath;
                        ((GroupService) messageBus.settings).send(GroupsSupport.pictureResize(groupId, picturePath,
                                TransferFileUtils.getTransferDirectory(Alaskaki.getInstance()) + File.separator));
                        BbmLog.logInfo("GroupConversationActivity: sent groupPictureResizeForUpload msg for imagePath: " + imagePath);
                    } else {
                        BbmLog.logInfo("GroupConversationActivity: Doesn't exist upload file");
                    }
                } catch (InterruptedException e) {
                    // An interrupt while waiting logs and moves on to the next path, and that path
                    // is never sent.
                    BbmLog.logError(e);
                }
            }
        }
        // Wait for the last outstanding response before removing the listener
        try {
            permit.acquire();
        } catch (InterruptedException e) {
            BbmLog.logError(e);
        }
        messageBus.settings.connection.removeListener(responseListener);
    }

}
