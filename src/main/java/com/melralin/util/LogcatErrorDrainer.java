/*
 * Reads and discards a process's error output in 8 KB chunks until end of stream, so a full error
 * pipe cannot stall the process whose standard output is being read; an IOException ends the drain
 * with an info log.
 */
package com.melralin.util;

import com.melralin.BbmLog;

import java.io.IOException;
import java.io.InputStream;

final class LogcatErrorDrainer implements Runnable
{
   final Process process;

   LogcatErrorDrainer(final Process process)
   {
      this.process = process;
   }

   @Override
   public final void run()
   {
      try
      {
         final InputStream errorStream = process.getErrorStream();
         final byte[] buffer = new byte[8192];
         while (errorStream.read(buffer) >= 0)
         {

         }
      }
      catch (final IOException e)
      {
         BbmLog.logInfo("IO exception trying to stream logcat logs.");
      }
   }
}
