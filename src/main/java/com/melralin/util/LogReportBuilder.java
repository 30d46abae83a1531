/*
 * Gathers diagnostic material for a problem report, either as an encrypted zip or as one text
 * stream. buildProblemReport logs device details, deletes report zips older than an hour, and
 * stages a downscaled screenshot, the description, the event properties and a logcat dump in the
 * files directory's logs folder. It then zips every plain file there, removes the staged extras,
 * encrypts the zip with the Android ID and wraps the result in a zip of the same name.
 * appendLogFiles instead copies each file in that folder, framed by separator lines, plus a live
 * logcat dump into a caller's PrintWriter. Both paths read the same folder through listLogFiles
 * and stop early when the app's own package info cannot be read.
 */
package com.melralin.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.BuildConfig;
import com.melralin.messages.UserState;
import com.brarovia.bbm.BbmCoreService;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;

public final class LogReportBuilder
{
   /**
    * Returns the final report file in app-private storage, or null when package info, zipping,
    * encryption or repackaging fails; a failed screenshot only drops the picture. details must be
    * non-null because its text is always written, and it gains a "Picture" key when the screenshot
    * is saved.
    */
   public static File buildProblemReport(final Activity activity, final String problemDescription, final JSONObject details, final Uri attachmentUri)
   {
      try {
         logDeviceInfo(activity);
      }
      catch (final NameNotFoundException e)
      {
         BbmLog.logError(e);

         return null;
      }

      final String filesDir = activity.getFilesDir().getAbsolutePath();

      // delete problem reports older than one hour
      final File filesDirFile = new File(filesDir);
      // The cutoff is now minus 3,600,000 ms; OldReportFilter accepts only names ending in the
      // report suffix, so other files in the directory are left alone.
      FileUtils.deleteFilesInDirectory(filesDirFile, new OldReportFilter(System.currentTimeMillis() - 60 * 60 * 1000));

      // Screenshot binding
      final File destFile = new File(filesDir + "/logs", "screenshot.png");
      try
      {
         if (attachmentUri != null)
         {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode reads only the image bounds, so the scale can be planned without
            // loading pixels.
            options.inJustDecodeBounds = true;
            final String pictureFileName = TransferFileUtils.resolveFilePath(activity, attachmentUri);
            BitmapFactory.decodeFile(pictureFileName, options);
            final int srcWidth = options.outWidth;
            final int srcHeight = options.outHeight;
            int sampleWidth;
            int sampleHeight;
            // The shorter side is capped at 600 px and the longer side scaled to keep the ratio;
            // e.g. 3000x4000 gives 600x800 and inSampleSize round(max(4000/800, 3000/600)) = 5,
            // while 400x300 gives 400x300 and inSampleSize 1.
            if (srcWidth < srcHeight)
            {
               sampleWidth = Math.min(600, srcWidth);
               sampleHeight = srcHeight * sampleWidth / srcWidth;
            }
            else
            {
               sampleHeight = Math.min(600, srcHeight);
               sampleWidth = srcWidth * sampleHeight / srcHeight;
            }
            options.inSampleSize = Math.round(Math.max(srcHeight / (float)sampleHeight, srcWidth / (float)sampleWidth));

            options.inJustDecodeBounds = false;
            final Bitmap bitmap = BitmapFactory.decodeFile(pictureFileName, options);
            FileOutputStream outStream = null;
            try
            {
               outStream = new FileOutputStream(destFile);
               // A false return from compress is turned into an exception so the same catch
               // removes the partial file.
               if (!bitmap.compress(CompressFormat.PNG, 100, outStream))
               {
                  throw new IOException("Bitmap compression failed.");
               }
               outStream.flush();
            }
            catch (Exception e)
            {
               BbmLog.logError("Unable to copy screenshot file to logs directory.");
               destFile.delete();
            }
            finally
            {
               IoUtils.closeQuietly(outStream);
            }
            bitmap.recycle();
            // The name is recorded only when the file survived, since the failure path deletes it;
            // this must happen before details is written to event_properties.json below.
            if (destFile.exists()) {
               details.put("Picture", destFile.getName());
            }
         }
      }
      catch (final Exception e)
      {
         BbmLog.logError(e, "Problem adding screenshot");
      }
      //delete file files.txt in problem report
      final File listFile = new File(filesDir + "/logs/files.txt");
      // files.txt is removed so the zip, built from every plain file in the logs folder, does not
      // include it.
      if (listFile.exists()) {
         listFile.delete();
      }

      // save problem report description to file in the log folder
      writeTextFile(filesDir +"/logs", "/problemReportDescription.txt", problemDescription);
      // Convert the event properties to JSON string and add them to the log folder for collection.
      writeTextFile(filesDir + "/logs", "/event_properties.json", details.toString());

      // capture logcat
      captureLogcat(filesDir + "/logs");

      final File zipFile;
      // The name is a US-locale timestamp with zone offset and hyphens instead of colons, followed
      // by the suffix OldReportFilter matches; reports made in different seconds get different
      // names.
      final String problemFile = new SimpleDateFormat("yyyy-MM-dd'T'HH-mm-ssZ", Locale.US).format(new Date()) + "bbm.android.logs.zip";
      try
      {
         // zipFiles writes through openFileOutput, so getFileStreamPath with the same name locates
         // the result in the app's files directory.
         zipFiles(activity, problemFile, listLogFiles(activity));

         zipFile = activity.getFileStreamPath(problemFile);
      }
      catch (final IOException e)
      {
         BbmLog.logError(e);

         return null;
      }

      // Delete problem report description file from logs folder
      final File file = new File(filesDir + "/logs/problemReportDescription.txt");
      // The staged description, properties and screenshot are removed whether or not encryption
      // follows, so they do not linger in the logs folder.
      if (file.isFile() && file.exists()) {
        file.delete();
      }
      // Delete event properties file from logs folder
      final File properties_file = new File(filesDir + "/logs/event_properties.json");
      if (properties_file.isFile() && properties_file.exists()) {
         properties_file.delete();
      }
      // Delete the screenshot file from logs folder
      if (destFile.exists()) {
         destFile.delete();
      }

      if (zipFile != null)
      {
         // encrypt the zip file and store the cipher text at the same location
         String androidID = Alaskaki.getAdsModel().getAndroidId();
         // When no Android ID is available a fixed fallback string is passed instead, so
         // encryption still runs.
         if (TextUtils.isEmpty(androidID))
         {
            androidID = "00000000";
         }
         final String inputFilename = zipFile.getAbsolutePath();
         final String outputFilename = inputFilename + ".aes"; // means aes encrypted


         // The encrypted copy is written beside the zip with ".aes" appended to its path; a false
         // result aborts with null.
         if (!BbmCoreService.encryptFileForRtas(inputFilename, outputFilename, androidID))
         {
            BbmLog.logError("Could not encrypt the zip");
            return null; // zipFile is not yet deleted
         }

         // repackage new encrypted zip
         final ArrayList<File> encryptedZipList = new ArrayList<File>();
         encryptedZipList.add(new File(outputFilename));
         try
         {
            // Reusing problemFile makes openFileOutput replace the plain zip, so the returned file
            // holds a single entry, the ".aes" file, under the same name.
            zipFiles(activity, problemFile, encryptedZipList);
         }
         catch (final IOException e)
         {
            BbmLog.logError(e);

            return null; // zipFile is not yet deleted
         }
         return activity.getFileStreamPath(problemFile);
      }

      return zipFile;
   }

   /*
    * Appends device and application information, the files in the logs
    * directory and the current logcat output to the given writer.
    */
   public static PrintWriter appendLogFiles(final Context context, final PrintWriter logWriter)
   {
      try {
         // If the package cannot be found, the writer is returned without anything appended.
         logDeviceInfo(context);
      }
      catch (final NameNotFoundException e)
      {
         BbmLog.logError(e);

         return logWriter;
      }

      // pid and uid stay -1 if the query throws, and are still printed in each file's header and
      // footer.
      int pid = -1;
      int uid = -1;
      try {
         pid = android.os.Process.myPid();
         uid = android.os.Process.myUid();
      } catch (final Exception e) {
         BbmLog.logWarning(e, "appendLogFiles: failed to get process info");
      }
      BbmLog.logInfo("appendLogFiles: pid=" + pid + " uid=" + uid);

      // Exceptions while copying a log file are only logged, so the rest of the report is still written.
      final ArrayList<File> list = listLogFiles(context);
      for (final File logFile : list)
      {
         BufferedReader reader = null;
         try
         {
            reader = new BufferedReader(new FileReader(logFile));
            // Each file is framed by 50-character "=" and "-" lines; the header gives the name,
            // size in bytes, pid and uid.
            writeSeparator(logWriter,'=');
            logWriter.print("BBM:StartLogFile: ");
            logWriter.print(logFile.getName());
            logWriter.print(" length=");
            logWriter.print(logFile.length());
            logWriter.print(" pid=");
            logWriter.print(pid);
            logWriter.print(" uid=");
            logWriter.print(uid);
            logWriter.println();
            writeSeparator(logWriter,'-');

            String line;
            while ((line = reader.readLine()) != null)
            {
               logWriter.println(line);
            }
         }
         catch (final Exception e)
         {
            BbmLog.logWarning(e, "appendLogFiles: failed to add " + logFile);
         }
         finally {
            if (reader != null) {
               try {
                  reader.close();
               } catch (final IOException e) {
                  BbmLog.logWarning(e, "appendLogFiles: failed to close reader for " + logFile);
               }
            }
         }
         // The footer is outside the try, so it is written even when opening or reading the file
         // failed, keeping start and end markers paired.
         writeSeparator(logWriter,'-');
         logWriter.print("BBM:EndLogFile: ");
         logWriter.print(logFile.getName());
         logWriter.print(" pid=");
         logWriter.print(pid);
         logWriter.print(" uid=");
         logWriter.print(uid);
         logWriter.println();
         writeSeparator(logWriter,'=');
      }

      writeSeparator(logWriter,'=');
      logWriter.println("BBM:Logcat: ");
      writeSeparator(logWriter,'-');

      // appendLogcat flushes but never closes logWriter; the caller keeps ownership and gets the
      // same writer back.
      appendLogcat(logWriter);

      writeSeparator(logWriter,'-');
      logWriter.println("BBM:EndLogcat: ");
      writeSeparator(logWriter,'=');

      return logWriter;
   }

   private static void writeSeparator(final PrintWriter logWriter, final char charc)
   {
      // Writes the character 50 times, then a line separator.
      for (int i = 0; i < 50; ++i)
      {
         logWriter.write(charc);
      }
      logWriter.println();
   }

   /**
    * Throws NameNotFoundException when the app's own package cannot be looked up, and both public
    * callers abandon the report then. The logged lines carry the username and PIN from the chat
    * state, the manufacturer, model and build tags, the version name, at most ten characters of
    * the git hash and the default flavor.
    */
   private static void logDeviceInfo(final Context context) throws NameNotFoundException
   {
      // Get the PackageInfo for this application and gather basic application info
      final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

      // Retrieve this user's Id and Pin
      final UserState chatState = Alaskaki.getChatState();

      BbmLog.logWarning("Capturing logs");
      // Log information about the device we are running on
      BbmLog.logWarning("Device MANUFACTURER=%s MODEL=%s TAGS=%s",  Build.MANUFACTURER, Build.MODEL, Build.TAGS);
      // Now log important information about the source apk and our identifying information
      BbmLog.logWarning("BBM version: %s (alaska-a git hash=%s), type: %s",  packageInfo.versionName, readGitHash(context),
                BuildConfig.defaultFlavor);
      BbmLog.logWarning("BBID=%s PIN=%s",  chatState.username, chatState.pin);
   }

   /**
    * filesDir here receives the logs folder path; the dump lands in logcat.txt there, replacing
    * any earlier one.
    */
   private static void captureLogcat(final String filesDir) {
      String line;
      BufferedWriter bufferedWriter = null;
      BufferedReader bufferedReader = null;
      FileOutputStream fileStream = null;
      Process process = null;

      try {
         // "-d" makes logcat print its current buffer and exit, so the read loop below ends at end
         // of stream.
         process = Runtime.getRuntime().exec("logcat -d -v threadtime");
         bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
         fileStream = new FileOutputStream(filesDir + "/logcat.txt");
         bufferedWriter = new BufferedWriter(new OutputStreamWriter(fileStream));
         // We need to handle reading the error stream. If we don't the buffers could fill up
         // and block the process we are reading. Ignore the issue.
         new Thread(new ProcessErrorDrainer(process)).start();

         while ((line = bufferedReader.readLine()) != null) {
            bufferedWriter.write(line);
            bufferedWriter.write("\n");
         }
         // The finally block repeats these closes quietly so the streams are released when an
         // exception skips these lines, and destroy ends logcat if it is still running.
         bufferedWriter.flush();
         bufferedWriter.close();
         bufferedReader.close();
      } catch (final IOException e) {
         BbmLog.logInfo("IO exception trying to capture logcat logs.");
      } finally {
         IoUtils.closeQuietly(bufferedWriter);
         IoUtils.closeQuietly(fileStream);
         IoUtils.closeQuietly(bufferedReader);
         if (process != null) {
            process.destroy();
         }
      }
   }

   /**
    * Same dump as captureLogcat but written straight into logWriter with "\n" line ends; on an
    * IOException the lines already copied stay in the writer.
    */
   private static PrintWriter appendLogcat(final PrintWriter logWriter)
   {
      String line;
      BufferedReader reader = null;
      Process process = null;

      try
      {
         process = Runtime.getRuntime().exec("logcat -d -v threadtime");
         reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

         // We need to handle reading the error stream. If we don't the buffers could fill up
         // and block the process we are reading. Ignore the issue.
         new Thread(new LogcatErrorDrainer(process)).start();

         while ((line = reader.readLine()) != null)
         {
            logWriter.write(line);
            logWriter.write("\n");
         }

         logWriter.flush();
         reader.close();
      }
      catch (final IOException e)
      {
         BbmLog.logInfo(e, "IO exception trying to capture logcat logs.");
      }
      finally
      {
         IoUtils.closeQuietly(reader);
         if (process != null)
         {
            process.destroy();
         }
      }

      return logWriter;
   }

   /**
    * Returns only regular files directly inside files/logs, in listFiles order; subdirectories are
    * skipped.
    */
   private static ArrayList<File> listLogFiles(final Context context)
   {
      final File[] files = new File(context.getFilesDir(), "logs").listFiles();
      final ArrayList<File> arrayList = new ArrayList<File>();

      for (final File file : files)
      {
         if (file.isFile())
         {
            arrayList.add(file);
         }
      }
      return arrayList;
   }

   /**
    * The path is plain concatenation, so callers pass fileName with a leading "/". An existing
    * file is overwritten, and failures are only logged.
    */
   private static void writeTextFile(final String filesDir, final String fileName, final String contents)
   {
      try
      {
         final FileOutputStream fileStream = new FileOutputStream(filesDir + fileName);
         final BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(fileStream));

         try
         {
            writer.write(contents);
            writer.flush();
         }
         finally
         {
            writer.close();
            fileStream.close();
         }
      }
      catch (final IOException e)
      {
         BbmLog.logInfo(e, "IO exception trying to create file list.");
      }
   }

   /**
    * Creates or replaces outFileName in app-private storage and stores each file as an entry under
    * its bare name; a read or write failure propagates as IOException after the streams are
    * closed.
    */
   private static void zipFiles(final Context context, final String outFileName, final ArrayList<File> logList) throws IOException
   {
      final FileOutputStream fileOutputStream = context.openFileOutput(outFileName, Context.MODE_PRIVATE);
      final ZipOutputStream zipOutputStream = new ZipOutputStream(new BufferedOutputStream(fileOutputStream));

      try
      {
         for (final File logFile : logList)
         {
            final FileInputStream inStream = new FileInputStream(logFile);
            try
            {
               addZipEntry(zipOutputStream,inStream,logFile.getName());
            }
            finally
            {
               inStream.close();
            }
         }
         // Closing inside the try writes the zip's central directory and lets a failure there
         // reach the caller; the quiet closes below matter on the error path.
         zipOutputStream.close();
      }
      finally
      {
         IoUtils.closeQuietly(zipOutputStream);
         IoUtils.closeQuietly(fileOutputStream);
      }
   }

   /**
    * Copies the stream in 4096-byte chunks into a new entry; the entry is finished by the next
    * putNextEntry or by closing the zip, and the caller closes inputStream.
    */
   private static void addZipEntry(final ZipOutputStream zipOutputStream, final InputStream inputStream, final String fileName) throws IOException
   {
      final byte[] buffer = new byte[4096];
      final BufferedInputStream in = new BufferedInputStream(inputStream, 4096);
      final ZipEntry inEntry = new ZipEntry(fileName);
      zipOutputStream.putNextEntry(inEntry);
      int count;
      while ((count = in.read(buffer, 0, 4096)) != -1)
      {
         zipOutputStream.write(buffer, 0, count);
      }
   }

   /**
    * Returns the first line of the alaska_a_githash asset cut to ten characters, or "??" when the
    * asset is missing, unreadable or empty.
    */
   public static String readGitHash(final Context context)
   {
      String gitHash = null;
      try
      {
         final BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("alaska_a_githash")));
         gitHash = reader.readLine();
         reader.close();
      }
      catch (final IOException e)
      {

      }
      if (gitHash == null)
      {
         gitHash = "??";
      }
      else
      {
         if (gitHash.length() > 10)
         {
            gitHash = gitHash.substring(0, 10);
         }
      }

      return gitHash;
   }

}
