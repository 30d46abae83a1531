package com.melralin.util;

import java.io.File;
import java.io.FileFilter;
import java.util.HashSet;

import com.melralin.AppLog;

/**
 * Accepts (and logs) files that were last modified before the cut-off time and whose path is not in the
 * list of referenced paths.
 */
final class TempFileFilter implements FileFilter {

    final TempFileCleaner cleaner;
    /**
     * Raw set of path strings, matched against absolute file paths.
     */
    final HashSet fileList;
    final long afterTime;

    TempFileFilter(TempFileCleaner cleaner, HashSet fileList, long afterTime) {
        this.cleaner = cleaner;
        this.fileList = fileList;
        this.afterTime = afterTime;
    }

    @Override
    public final boolean accept(File file) {
        boolean flag;
        // Both tests must hold, so a referenced file is kept whatever its age. The cut-off is
        // strict, so a file modified exactly at afterTime is kept.
        if (!fileList.contains(file.getAbsolutePath()) && file.lastModified() < afterTime)
            flag = true;
        else
            flag = false;
        if (flag)
            AppLog.logInfo("Removing temporary transfer file: %s", new Object[] {
                file.getName()
            });
        return flag;
    }

}
