package com.melralin.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * Drains a process's stderr until end of stream so the stdout reader does not stall. Read errors
 * are ignored.
 */
final class LogcatProcessDrainer implements Runnable
{
   final Process process;

   LogcatProcessDrainer(final Process process)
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
         // Just drain the buffer, we aren't writing these to a file or anything.
      }
   }
}
