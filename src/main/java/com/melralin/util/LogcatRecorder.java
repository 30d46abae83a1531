package com.melralin.util;

import android.util.Log;

import com.melralin.BbmLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Main class for launching logcat.
 */
public final class LogcatRecorder
{
   /**
    * bytesWritten and writer are shared with LogcatReaderTask. bytesWritten counts characters plus
    * newlines written to the current file.
    */
   static long bytesWritten = 0;
   static BufferedWriter writer;
   private static Thread thread = null;

   /**
    * Starts a background thread that copies logcat output into rotating log files,
    * unless such a thread is already running.
    */
   public static void start()
   {
      try
      {
         // A second call starts nothing while the earlier reader thread is still alive.
         if (thread != null && thread.isAlive())
         {
            BbmLog.logDebug("logcat thread already running in " + thread);
         }
         else
         {
            // Without -d, logcat keeps streaming, so the reader thread blocks on it for as long as
            // the process runs.
            final String cmd = "logcat -v threadtime";
            BbmLog.logDebug("about to start: " + cmd);
            Log.d("com.brarovia.bbm.ui", "about to start: " + cmd);
            final Process process = Runtime.getRuntime().exec(cmd);
            final BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            // We need to handle reading the error stream. If we don't the buffers could fill up
            // and block the process we are reading. Ignore the issue.
            new Thread(new LogcatProcessDrainer(process)).start();

            thread = new Thread(new LogcatReaderTask(reader));
            thread.setName("BBM_Logcat_" + thread.getId());
            thread.start();
            BbmLog.logDebug("logcat thread is running: " + thread);
            Log.d("com.brarovia.bbm.ui", "logcat thread is running: " + thread);
         }
      }
      catch (final IOException e)
      {
         BbmLog.logInfo(e, "IO exception trying to start logcat.");
      }
   }

   /**
    * n = 1 gives bbm_logcat.txt, and n = 2 gives bbm_logcat.2.txt.
    */
   static String logFileName(final int n)
   {
      final String suffix = n == 1 ? "" : ("." + n);
      return BbmLog.getLogDirectory() + "/bbm_logcat" + suffix + ".txt";
   }
}
