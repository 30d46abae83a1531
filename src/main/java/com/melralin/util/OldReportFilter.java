/*
 * Selects problem report zips, by their name suffix, whose last-modified time is earlier than a
 * cutoff in epoch milliseconds, logging each match; buildProblemReport uses it to delete reports
 * older than an hour.
 */
package com.melralin.util;

import com.melralin.BbmLog;

import java.io.File;
import java.io.FileFilter;

final class OldReportFilter implements FileFilter
{
   final long cutoffTime;

   OldReportFilter(final long cutoffTime) {
      this.cutoffTime = cutoffTime;
   }

   @Override
   public final boolean accept(final File file)
   {
      final boolean isBbmLogFile = file.getName().endsWith("bbm.android.logs.zip");
      final boolean isOldFile = isBbmLogFile && file.lastModified() < cutoffTime;

      final boolean accept = isBbmLogFile && isOldFile;
      if (accept)
      {
         BbmLog.logInfo("Removing old problem report: " + file.getName());
      }

      return accept;
   }
}
