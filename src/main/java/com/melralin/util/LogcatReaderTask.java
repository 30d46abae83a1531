/*
 * Copies logcat lines from a reader into rotating log files, keeping the open writer and a running
 * size count in LogcatRecorder's static fields. It runs until the reader ends or fails, then
 * closes both the writer and the reader and clears the shared writer.
 */
package com.melralin.util;

import com.melralin.BbmLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

final class LogcatReaderTask implements Runnable {
   final BufferedReader reader;

   LogcatReaderTask(BufferedReader reader) {
      this.reader = reader;
   }

   @Override
   public final void run() {
      try {
         String line;
         while ((line = reader.readLine()) != null)
         {
            // Rotate the log files once the current one exceeds 1 MB
            if (LogcatRecorder.bytesWritten > 1048576L)
            {
               if (LogcatRecorder.writer != null) {
                  LogcatRecorder.writer.close();
                  LogcatRecorder.writer = null;
               }
               (new File(LogcatRecorder.logFileName(4))).delete();
               for (int n = 3; n > 0; n--) {
                  (new File(LogcatRecorder.logFileName(n))).renameTo(
                          new File(LogcatRecorder.logFileName(n + 1)));
               }
            }
            // The file is opened in append mode and the count is taken from its length, so a
            // restart continues an existing file 1 while a fresh file after rotation starts at 0.
            // While no log directory is set, lines are dropped.
            if (LogcatRecorder.writer == null && BbmLog.getLogDirectory() != null) {
               String logName = LogcatRecorder.logFileName(1);
               LogcatRecorder.writer = new BufferedWriter(
                       new OutputStreamWriter(new FileOutputStream(logName, true)));
               LogcatRecorder.bytesWritten = (new File(logName)).length();
            }
            if (LogcatRecorder.writer == null) {
               continue;
            }
            LogcatRecorder.writer.write(line);
            LogcatRecorder.writer.write("\n");
            LogcatRecorder.writer.flush();
            // Counts characters plus one for the newline, e.g. a 99-character line adds 100.
            LogcatRecorder.bytesWritten += (line.length() + 1);
         }
      }
      catch (final IOException e) {
         BbmLog.logInfo(e, "IO exception trying to capture logcat logs.");
      }
      finally
      {
         IoUtils.closeQuietly(LogcatRecorder.writer);
         LogcatRecorder.writer = null;
         IoUtils.closeQuietly(reader);
      }
   }
}
