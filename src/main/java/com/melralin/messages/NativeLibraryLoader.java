/*
 * Loads a fixed list of native libraries once per process, falling back to copies extracted from
 * the APK into the app's private "lib" directory when the system loader fails. A VERSION file in
 * that directory is checked first, and on a mismatch the directory is emptied so stale copies are
 * not loaded. The first load failure can trigger one extraction pass. After that, each library
 * that fails is loaded from its extracted copy by path.
 */
package com.melralin.messages;

import android.content.Context;
import android.os.Build;

import com.melralin.BbmLog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@SuppressWarnings("SameParameterValue")
public final class NativeLibraryLoader
{
    /**
     * Loaded in this order. System.mapLibraryName turns each name into a file name, e.g. "curl"
     * into "libcurl.so" on Android, which is used both for loading by path and for the APK entry.
     */
    private static final String[] NATIVE_LIBS = {
            "gnustl_shared",
            "openssl_crypto",
            "openssl_ssl",
            "sqlite3",
            "cares",
            "curl",
            "sbgse",
            "certicom",
            "ids",
            "transport",
            "bbmmedia",
            "bbmcore",
            "img_codec_bmp",
            "img_codec_gif",
            "img_codec_jpg",
            "img_codec_png",
    };

    /**
     * Set only after every library has loaded; if an error escapes, it stays false and the next
     * call starts over.
     */
    private static boolean loaded = false;

    public static void loadLibraries(Context context)
    {
        if (!loaded) {
            // loadFromApk means extraction is still allowed. versionMatches means the private
            // copies match the expected version and may be loaded by path.
            boolean loadFromApk = true;
            boolean versionMatches = false;

            try {
                versionMatches = checkVersionFile(context);

                if (!versionMatches) {
                    // Need to delete existing version of the files before loading
                    File libDir = context.getDir("lib", Context.MODE_PRIVATE);
                    File[] files = libDir.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            // The first file that cannot be deleted stops the clean-up and
                            // disables extraction, so later load failures are rethrown.
                            if (!file.delete()) {
                                loadFromApk = false;
                                BbmLog.logInfo("Unable to delete " + file.getName());
                                break;
                            }
                        }
                    }

                    // Removing the directory itself is best effort; a failure is only logged.
                    if (loadFromApk && !libDir.delete()) {
                        BbmLog.logInfo("Unable to delete " + libDir.getName());
                    }
                }
            } catch (Exception e) {
                loadFromApk = false;
                BbmLog.logError(e, "Native Library Version Check Failed");
            }

            for (String lib : NATIVE_LIBS) {
                try {
                    System.loadLibrary(lib);
                } catch (UnsatisfiedLinkError e) {
                    // Verify that this error wasn't caused by invalid local libraries
                    if (loadFromApk && !versionMatches) {
                        // Extraction runs at most once: success sets versionMatches, which skips
                        // this branch for later libraries, and failure clears loadFromApk, so this
                        // error and later ones are rethrown.
                        versionMatches = verifyAndExtract(context);
                        loadFromApk = versionMatches;
                    }

                    if (!loadFromApk) {
                        throw e;
                    }

                    if (versionMatches) {
                        System.load(libraryFile(context, System.mapLibraryName(lib)).getAbsolutePath());
                    }
                }
            }

            loaded = true;
        }
    }

    /**
     * True only when VERSION exists and its first line equals the expected version string; a
     * missing file, a read error or a failed close all give false.
     */
    private static boolean checkVersionFile(Context context) {
        boolean versionMatches = false;
        BufferedReader reader = null;
        try {
            File libDir = context.getDir("lib", Context.MODE_PRIVATE);
            File versionFile = new File(libDir, "VERSION");
            if (versionFile.exists()) {
                reader = new BufferedReader(new FileReader(versionFile));
                String version = reader.readLine();
                versionMatches = "3.2.2.8".equals(version);
            }
        } catch (IOException e) {
            BbmLog.logError("Check App Version Failed", e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    BbmLog.logError("Check App Version Failed", e);
                    versionMatches = false;
                }
            }
        }
        return versionMatches;
    }

    /**
     * For each listed library, looks up lib/<CPU_ABI>/<mapped name> in the installed APK and
     * rewrites the private copy only when its CRC32 differs. Returns false at the first library
     * absent from the APK or on any exception, and leaves copies already written in place.
     */
    private static boolean verifyAndExtract(Context context) {
        boolean allVerified = true;
        ZipFile myApk = null;
        try {
            File libDir = context.getDir("lib", Context.MODE_PRIVATE);
            if (!libDir.exists()) {
                libDir.mkdir();
            }

            myApk = new ZipFile(new File(context.getApplicationInfo().sourceDir), ZipFile.OPEN_READ);

            for (int i = 0; i < NATIVE_LIBS.length; i++) {
                String libName = System.mapLibraryName(NATIVE_LIBS[i]);
                String libPath = "lib" + "/" + android.os.Build.CPU_ABI + "/" + libName;
                ZipEntry libEntry = myApk.getEntry(libPath);
                if ( libEntry != null ) {
                    File nativeLibFile = libraryFile(context, libName);
                    // -1 marks a missing copy; CRC32 values are never negative, so it differs from
                    // any known entry CRC and forces a write.
                    long localLibCrc = nativeLibFile.exists() ? computeCrc(nativeLibFile) : -1;
                    if (localLibCrc != libEntry.getCrc()) {
                        InputStream in = myApk.getInputStream(libEntry);
                        writeLibrary(context, in, libName);
                    }
                }
                else
                {
                    BbmLog.logError("Unable to locate library " + libPath + "in APK");
                    allVerified = false;
                    break;
                }
            }

            // This method writes VERSION only after a pass that found every library.
            if (allVerified) {
                File versionFile = new File(context.getDir("lib", Context.MODE_PRIVATE), "VERSION");
                final FileOutputStream fos;
                fos = new FileOutputStream(versionFile);
                try {
                    fos.write("3.2.2.8".getBytes());
                }
                finally {
                    fos.close();
                }
            }
            return allVerified;
        } catch (Exception e) {
            BbmLog.logError(e, "Unable to verify libraries");
            allVerified = false;
        } finally {
            if (myApk != null) {
                try {
                    myApk.close();
                } catch (IOException e) {
                    BbmLog.logError(e, "Unable to close zip file");
                }
            }
        }

        return allVerified;
    }

    /**
     * Copies the stream into the private directory in 4096-byte chunks and closes both streams,
     * the caller's included, even on failure. The file is then made readable and executable by
     * everyone and writable by the owner only.
     */
    private static void writeLibrary(Context context, InputStream from, String toFile) throws IOException {
        File dest = libraryFile(context, toFile);
        FileOutputStream to = null;
        try {
            //noinspection ResultOfMethodCallIgnored
            dest.createNewFile();
            to = new FileOutputStream(dest);
            int n;
            byte[] buffer = new byte[4096];
            while ((n = from.read(buffer)) > 0) {
                to.write(buffer, 0, n);
            }
        }
        finally {
            if (from != null) {
                from.close();
            }

            if (to != null) {
                to.close();
            }
        }

        dest.setReadable(true, false);
        dest.setWritable(true, true);
        dest.setExecutable(true, false);
    }

    private static long computeCrc(File file) throws IOException {
        CRC32 crc = new CRC32();
        InputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(file));
            byte[] buffer = new byte[4096];
            int n = in.read(buffer);
            while (n > 0) {
                crc.update(buffer, 0, n);
                n = in.read(buffer);
            }
        } finally {
            if (in != null) {
                in.close();
            }
        }
        return crc.getValue();
    }

    private static File libraryFile(Context context, String name) {
        File libDir = context.getDir("lib", Context.MODE_PRIVATE);
        return new File(libDir, name);
    }
}
