package com.melralin.util;

import android.content.Context;

import com.melralin.Alaskaki;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.model.FileTransfer;

import java.util.HashSet;
/**
 * Condition that removes old temporary transfer files which are not referenced by any current transfer.
 */
public final class TempFileCleaner implements Condition {

    final Context context;

    public TempFileCleaner(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSatisfied() throws ObservableException {

        ObservableListValue<FileTransfer> transferList = Alaskaki.getAdsModel().getTransferList();

        // While the transfer list is pending this returns false without touching any files.
        if (transferList.isPending()) {
            return false;
        }

        // collect the paths referenced by the current transfers
        HashSet<String> fileList = new HashSet<String>();
        // Paths are matched against File.getAbsolutePath() in the filter, so a transfer keeps its
        // file only if its stored path is in that same absolute form.
        for (FileTransfer transfer : transferList.get()) {
            fileList.add(transfer.path);
        }

        // any file older than 30 days that's not in the list of current transfers will be deleted
        long afterTime = System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000;
        // Only plain files directly in the transfer directory are checked. Subdirectories are
        // skipped, and a missing directory makes this a no-op.
        FileUtils.deleteFilesInDirectory(TransferFileUtils.getTransferDirectory(context), new TempFileFilter(this, fileList, afterTime));

        // Returning true marks the condition satisfied once the cleanup pass has run.
        return true;
    }

}
