package com.melralin.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads and discards a process's stderr until end of stream. This stops a full error pipe from
 * stalling output on stdout.
 */
final class ProcessErrorDrainer implements Runnable
{
   final Process process;

   ProcessErrorDrainer(final Process process)
   {
      this.process = process;
   }

   @Override
   public final void run() {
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
