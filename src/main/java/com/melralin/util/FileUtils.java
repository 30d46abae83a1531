/*
 * Static helpers for files on device storage: copying, reading whole files as bytes, text or JSON,
 * MD5 hashing, formatting sizes for display, deleting filtered files in a directory, and
 * classifying names by extension. Classification goes through getFileType, which maps a
 * lower-cased extension to a FileType using a table filled on first use. The is* checks and
 * getFileIconResId build on it, the latter through a second table from type to drawable.
 * readJsonFile, readFileBytes and computeMd5 log their failures through AppLog and return null or
 * an empty value, while copyFile and readFileText throw.
 */
package com.melralin.util;

import android.content.Context;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.google.common.io.Files;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.nio.channels.NonReadableChannelException;
import java.nio.channels.NonWritableChannelException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class FileUtils {

    /**
     * Filled on the first getFileIconResId call; types absent from it, such as Text or DRM, get
     * the generic icon.
     */
    private static final EnumMap<FileType, Integer> iconsByType = new EnumMap<FileType, Integer>(FileType.class);
    /**
     * Keys are lower-case extensions without the dot; filled on the first getFileType call.
     */
    private static final Map<String, FileType> typesByExtension = new HashMap<String, FileType>();

    /**
     * Copy file "sourcePath" to "destPath".
     *
     * @param sourcePath the source file path.
     * @param destPath the destination file path.
     * @throws IOException if some I/O error occurs.
     * @throws NonReadableChannelException if the source file "sourcePath" cannot be read.
     * @throws NonWritableChannelException if the destination file "destPath" cannot be created.
     */
    public static void copyFile(String sourcePath, String destPath) throws IOException, NonReadableChannelException, NonWritableChannelException {
        copyFile(new File(sourcePath), new File(destPath));
    }

    /**
     * Reads the whole file in one read call into a buffer sized to the file length, decodes it as
     * UTF-8 and parses it. It returns null for an empty file, a JSON syntax error or an I/O error.
     */
    public static JSONObject readJsonFile(String fileName) {
        JSONObject object = null;
        FileInputStream fis = null;

        try {
            File f = new File(fileName);
            fis = new FileInputStream(f);
            int size = (int)f.length();
            byte[] buffer = new byte[size];
            int rs = fis.read(buffer, 0, size);
            // An empty file gives size 0, so read returns 0 and the method returns null without
            // attempting to parse.
            if (rs == 0) {
                AppLog.logError("Attempted read of attachment list return 0 bytes");
            } else {
                if (rs != size) {
                    // This is okay as long as buffer contains what we need
                    AppLog.logDebug("Read of file did not match expected size, will attempt JSON conversion regardless");
                }
                fis.close();
                String aux = new String(buffer, "UTF-8");

                object = new JSONObject(aux);
            }
        } catch ( JSONException jex ) {
            AppLog.logError( jex);
        } catch ( IOException ex ) {
            AppLog.logError( ex);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ex) {
                    AppLog.logError( ex);
                }
            }
        }
        return object;
    }

    /**
     * Copy file "sourceFile" to "destFile".
     *
     * @param sourceFile the source file.
     * @param destFile the destination file.
     * @throws IOException if some I/O error occurs.
     * @throws NonReadableChannelException if the source file "sourceFile" cannot be read.
     * @throws NonWritableChannelException if the destination file "destFile" cannot be created.
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException, NonReadableChannelException, NonWritableChannelException {
        // The source is opened before the try, so if opening it fails nothing is left open; the
        // destination is opened inside the try, so the source still gets closed if creating the
        // destination fails.
        FileInputStream fis = new FileInputStream(sourceFile);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(destFile.getPath());

            FileChannel fcin = fis.getChannel();
            FileChannel fcout = fos.getChannel();

            // Copies from position 0 for the source's full size in a single channel transfer, with
            // no intermediate buffer in Java code.
            fcin.transferTo(0, fcin.size(), fcout);

            fos.flush();
        } finally {
            // closing the streams also closes their channels
            try {
                fis.close();
            } finally {
                // The nested finally closes the destination even if closing the source throws.
                if (fos != null) {
                    fos.close();
                }
            }
        }
    }

    /**
     * Picks the largest binary unit the size reaches and formats it with two decimals into the
     * matching string resource. For example, 1536 gives 1.50 in the KB string, and 1048575 gives
     * 1024.00 KB because it stays just below the MB threshold and rounds up. Sizes under 1024 pass
     * the raw long to the bytes string.
     */
    public static String formatFileSize(Context context, long size) {

        DecimalFormat format = new DecimalFormat("0.00");
        if (size >= 1073741824) {
            double sizeGb = (double) size / (double) (1024 * 1024 * 1024);
            return context.getString(R.string.filesize_gb, format.format(sizeGb));
        } else if (size >= 1048576) {
            double sizeMb = (double) size / (double) (1024 * 1024);
            return context.getString(R.string.filesize_mb, format.format(sizeMb));
        } else if (size >= 1024) {
            double sizeKb = (double) size / (double) 1024;
            return context.getString(R.string.filesize_kb, format.format(sizeKb));
        } else {
            return context.getString(R.string.filesize_b, size);
        }
    }

    /**
     * The extension comes from Guava's Files.getFileExtension. An unknown extension gives a null
     * type, which containsKey reports as absent, so it falls through to the generic icon just like
     * unmapped types do.
     */
    public static int getFileIconResId(String fileName) {
        FileType fileType = getFileType(Files.getFileExtension(fileName));

        if (iconsByType.isEmpty()) {
            iconsByType.put(FileType.Audio, R.drawable.filetype_music);
            iconsByType.put(FileType.Video, R.drawable.filetype_video);
            iconsByType.put(FileType.MsWord, R.drawable.filetype_doc);
            iconsByType.put(FileType.MsExcel, R.drawable.filetype_xls);
            iconsByType.put(FileType.MsPowerPoint, R.drawable.filetype_ppt);
            iconsByType.put(FileType.AdobeReader, R.drawable.filetype_pdf);
            iconsByType.put(FileType.Calendar, R.drawable.filetype_cal);
            iconsByType.put(FileType.ContactCard, R.drawable.filetype_vcf);
            iconsByType.put(FileType.VoiceNote, R.drawable.filetype_voicenote);
            iconsByType.put(FileType.Image, R.drawable.filetype_pic);
        }

        return iconsByType.containsKey(fileType) ? iconsByType.get(fileType) : R.drawable.filetype_generic;
    }

    /**
     * This check and the following is* checks compare the looked-up type by identity; an unknown
     * extension yields null and so matches none of them.
     */
    public static boolean isContactCard(String fileName) {
        return getFileType(Files.getFileExtension(fileName)) == FileType.ContactCard;
    }

    public static boolean isImage(String fileName) {
        return getFileType(Files.getFileExtension(fileName)) == FileType.Image;
    }

    public static boolean isVoiceNote(String fileName) {
        return getFileType(Files.getFileExtension(fileName)) == FileType.VoiceNote;
    }

    public static boolean isVideo(String fileName) {
        return getFileType(Files.getFileExtension(fileName)) == FileType.Video;
    }

    /**
     * Integer division truncates, so a 1.9 MB file reports 1 and anything under 1 MB reports 0, as
     * does a missing file, whose length is 0.
     */
    public static long getFileSizeMb(String filePath) {
        File file = new File(filePath);
        return (file.length() / 1024 / 1024);
    }

    /**
     * Returns null rather than FileType.Unknown for an extension not in the table, including the
     * empty extension of a name with no dot.
     */
    private static FileType getFileType(String extension) {
        if (typesByExtension.isEmpty()) {
            typesByExtension.put("doc", FileType.MsWord);
            typesByExtension.put("docx", FileType.MsWord);
            typesByExtension.put("dot", FileType.MsWord);
            typesByExtension.put("rtf", FileType.MsWord);

            typesByExtension.put("xls", FileType.MsExcel);
            typesByExtension.put("xlsx", FileType.MsExcel);
            typesByExtension.put("xlb", FileType.MsExcel);
            typesByExtension.put("xlt", FileType.MsExcel);

            typesByExtension.put("ppt", FileType.MsPowerPoint);
            typesByExtension.put("pps", FileType.MsPowerPoint);
            typesByExtension.put("pptx", FileType.MsPowerPoint);
            typesByExtension.put("ppsx", FileType.MsPowerPoint);

            typesByExtension.put("pdf", FileType.AdobeReader);

            typesByExtension.put("bmp", FileType.Image);
            typesByExtension.put("gif", FileType.Image);
            typesByExtension.put("jpeg", FileType.Image);
            typesByExtension.put("jpg", FileType.Image);
            typesByExtension.put("png", FileType.Image);
            typesByExtension.put("svg", FileType.Image);
            typesByExtension.put("svgz", FileType.Image);
            typesByExtension.put("tif", FileType.Image);
            typesByExtension.put("tiff", FileType.Image);

            typesByExtension.put("amr", FileType.VoiceNote);

            typesByExtension.put("mid", FileType.Audio);
            typesByExtension.put("midi", FileType.Audio);
            typesByExtension.put("m3u", FileType.Audio);
            typesByExtension.put("wma", FileType.Audio);
            typesByExtension.put("wav", FileType.Audio);
            typesByExtension.put("mp3", FileType.Audio);
            typesByExtension.put("ogg", FileType.Audio);

            typesByExtension.put("3gp", FileType.Video);
            typesByExtension.put("3gpp", FileType.Video);
            typesByExtension.put("3g2", FileType.Video);
            typesByExtension.put("3gpp2", FileType.Video);
            typesByExtension.put("mp4", FileType.Video);
            typesByExtension.put("mpg", FileType.Video);
            typesByExtension.put("mpeg", FileType.Video);
            typesByExtension.put("qt", FileType.Video);
            typesByExtension.put("mov", FileType.Video);
            typesByExtension.put("wmv", FileType.Video);
            typesByExtension.put("avi", FileType.Video);

            typesByExtension.put("html", FileType.Text);
            typesByExtension.put("xhtml", FileType.Text);
            typesByExtension.put("txt", FileType.Text);
            typesByExtension.put("xml", FileType.Text);
            typesByExtension.put("wpd", FileType.Text);

            typesByExtension.put("vcf", FileType.ContactCard);
            typesByExtension.put("vcs", FileType.Calendar);

            typesByExtension.put("dcf", FileType.DRM);
            typesByExtension.put("dm", FileType.DRM);
            typesByExtension.put("dr", FileType.DRM);
        }

        // Lower-casing with Locale.US makes "JPG" match "jpg" regardless of the device locale's
        // case rules.
        return typesByExtension.get(extension.toLowerCase(Locale.US));
    }

    /**
     * Deletes only the plain files directly inside the directory that the filter accepts.
     * Subdirectories and their contents are left alone. A null, missing or non-directory argument
     * does nothing.
     */
    public static void deleteFilesInDirectory(File transferDirectory, FileFilter fileFilter) {

        if (transferDirectory != null && transferDirectory.exists() && transferDirectory.isDirectory()) {
            File fileList[] = transferDirectory.listFiles(fileFilter);
            for (File file : fileList) {
                if (!file.isDirectory()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Only the last path component is examined, so dots in directory names are ignored. For
     * example, "dir.v2/photo.tar.gz" gives "gz", "notes" gives "", "file." gives "", and ".hidden"
     * gives "hidden".
     */
    public static String getFileExtension(String fileName) {
        File file = new File(fileName);
        String ext = file.getName();

        int i = ext.lastIndexOf('.');
        if (i == -1) {
            return "";
        }
        return ext.substring(i + 1);
    }

    /**
     * Returns an empty array, never null, for a blank path, a missing file, a file that fails the
     * size check, or any read error.
     */
    public static byte[] readFileBytes(String path) {
        byte[] rval = new byte[0];
        if (!StringUtils.isBlank(path)) {
            try {
                File file = new File(path);

                if (!file.exists()) {
                    return rval;
                }

                FileInputStream fileInputStream = new FileInputStream(file);
                try {
                    // The size check below passes only for lengths under 0x400000 bytes (4 MiB),
                    // so a file of exactly 4,194,304 bytes is rejected.
                    long s = file.length();

                    // Limit to avoid reading a large file into memory
                    if (CommonUtils.logIfFailed(s < 0x400000L, "Trying to read a file larger then 4mb into memory"))
                       return rval;

                    // dangerous, an OOM error is an Error and thus not an Exception thus the below catch
                    rval = IoUtils.readBytes(fileInputStream, (int) s);
                } catch (OutOfMemoryError ome) {
                    AppLog.logError(ome, "OOM filePathToByteArray couldn't read from path %s", path);
                    // Besides logging, each out-of-memory case is counted through the app's event
                    // tracker.
                    Alaskaki.getEventTracker().countOutOfMemory();
                } catch (IOException e) {
                    AppLog.logError(e, "filePathToByteArray couldn't read from path %s", path);
                } catch (Exception ex) {
                    AppLog.logError( ex);
                } finally {
                    // Runs on every path after the stream is opened, including the early return
                    // for oversized files.
                    IoUtils.closeQuietly(fileInputStream);
                }
            } catch (FileNotFoundException e) {
                AppLog.logError(e, "filePathToByteArray couldn't open path %s", path);
            }
        }
        return rval;
    }

    public static boolean fileExists(String path) {
        return !StringUtils.isBlank(path) && (new File(path)).exists();
    }

    /**
     * Returns "" for an empty path or a missing file, but computeMd5 returns null when hashing
     * fails, so callers can tell those cases apart.
     */
    public static String getFileMd5(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        File graphicsFile = new File(path);
        if (!graphicsFile.exists()) {
            return "";
        } else {
            return computeMd5(graphicsFile);
        }
    }

     /**
      * Streams the file through MD5 in 2048-byte chunks and renders the 16-byte digest as 32
      * lower-case hex characters. It returns null if the algorithm is unavailable, the file cannot
      * be opened or read, or memory runs out.
      */
     public static String computeMd5(File graphicsFile) {
        String rval = null;
        try {
            byte digest[] = null;
            InputStream is = null;
            MessageDigest mds = null;
            byte[] bytes = new byte[2048];
            try {
                is = new FileInputStream(graphicsFile);
                mds = MessageDigest.getInstance("MD5");
                int bytesRead;
                // The loop stops when read returns -1 at end of file; with a non-empty buffer read
                // does not return 0 for an open file.
                while ((bytesRead = is.read(bytes)) > 0) {
                    mds.update(bytes, 0, bytesRead);
                }
                digest = mds.digest();
            } catch (NoSuchAlgorithmException e) {
                AppLog.logError("Generating MD5 of Channel Image failed NoSuchAlgorithmException");
            } catch (FileNotFoundException e) {
                AppLog.logError("Generating MD5 of Channel Image failed FileNotFoundException");
            } catch (IOException e) {
                AppLog.logError("Generating MD5 of Channel Image failed IOException");
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    AppLog.logError("Generating MD5 of Channel Image failed to close file IOException");
                }
            }
            if (digest != null) {
                StringBuffer hexString = new StringBuffer();
                for (int i = 0; i < digest.length; i++) {
                    // Masking with 0xFF undoes sign extension: the byte -1 becomes 255 and prints
                    // as "ff" instead of "ffffffff".
                    String hexNumber = Integer.toHexString(0xFF & digest[i]);
                    // Single-digit values are padded so that every byte takes two characters; for
                    // example, 10 prints as "0a".
                    if (hexNumber.length() == 1) {
                        hexNumber = "0" + hexNumber;
                    }
                    hexString.append(hexNumber);
                }
                rval = hexString.toString();
            }
        } catch (OutOfMemoryError ome) {
            AppLog.logError("Generating MD5 of Channel Image failed OutOfMemoryError");
        }
        return rval;
    }

    /**
     * Read the specified file contents and returns it as a single large string.
     *
     * WARNING: Do not use unless absolutely necessary, this can be quite expensive.
     *
     * @param file The file to read.
     * @return The file's contents, as a string.
     * @throws IOException If an error occur while opening / reading the file.
     */
    public static String readFileText(File file) throws IOException {

        // InputStreamReader here uses the platform default charset, not a fixed encoding.
        InputStream inputStream = new FileInputStream(file);
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder sb = new StringBuilder();
        String line;
        boolean eof = false;
        try {
            while (!eof) {
                line = reader.readLine();
                eof = (line == null);
                if (line != null) {
                    // Every line, the last one included, gets the system line separator appended,
                    // so "a\r\nb" read on a "\n" system becomes "a\nb\n".
                    sb.append(line + System.getProperty("line.separator"));
                }
            }
        } finally {
            // close both the reader and the input stream
            reader.close();
            inputStream.close();
        }

        return sb.toString();
    }

}
