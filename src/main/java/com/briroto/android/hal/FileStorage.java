/*
 * Keeps named files in one directory, either a "briroto" folder under the app's internal files
 * directory or a cache folder under external storage, and reads, writes, deletes and lists them.
 * The two factories run the private constructor and hand back the instance only when isReady finds
 * the directory present; otherwise they return null. The text methods convert with UTF-8 and
 * delegate to readBytes and writeBytes. Every operation catches all Throwables and reports failure
 * as null, false or an empty list instead of throwing, logging some of them.
 */
package com.briroto.android.hal;

import android.content.Context;
import android.os.Environment;

import com.briroto.android.core.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public final class FileStorage implements Storage
{
    /**
     * Never creates the directory, so a storage that was never created yields null, as does any
     * exception during construction.
     */
    public static Storage open( Context context, String storageName, boolean isInternal )
    {
        try {
            FileStorage storage = new FileStorage(context, storageName, isInternal, false);
            return storage.isReady() ? storage : null;
        } catch (Throwable err) {
            return null;
        }
    }

    /**
     * Same as open, but the constructor first tries mkdirs; null still results if the directory is
     * absent afterwards.
     */
    public static Storage openAndCreate( Context context, String storageName, boolean isInternal )
    {
        try {
            FileStorage storage = new FileStorage(context, storageName, isInternal, true);
            return storage.isReady() ? storage : null;
        } catch (Throwable err) {
            return null;
        }
    }

    public static String getBaseDir( Context context )
    {
        // Internal storage lives in a "briroto" subfolder of the app's files directory.
        String baseDir = context.getFilesDir().getPath() + "/briroto";
        return baseDir;
    }

    /**
     * Only fixes m_storageDir; a failed mkdirs is merely logged, leaving isReady to reject the
     * instance. External example: name "img" gives root/Android/data/<package>/cache/briroto/img.
     */
    private FileStorage( Context context, String storageName, boolean isInternal, boolean createIfNeeded )
    {
        // An empty storageName uses the base "briroto" folder itself; otherwise it names a
        // subfolder.
        if (isInternal) {
            String path = getBaseDir(context);
            if (!StringUtils.isEmpty(storageName)) {
                path += "/" + storageName;
            }
            m_storageDir = new File(path);
        } else {
            File externalRoot = Environment.getExternalStorageDirectory();
            String path = "/Android/data/" + context.getPackageName() + "/cache/briroto";
            if (!StringUtils.isEmpty(storageName)) {
                path += "/" + storageName;
            }
            m_storageDir = new File(externalRoot, path);
        }

        if (createIfNeeded) {
            try {
                m_storageDir.mkdirs();
            } catch (Throwable err) {
                Logger2.logException(err, false);
            }
        }
    }

    private boolean isReady()
    {
        return ((m_storageDir != null) && m_storageDir.exists());
    }

    // Storage
    public final boolean exists( String name )
    {
        try {
            // isFile makes a directory of that name report false, and any exception also yields
            // false.
            return new File(m_storageDir, name).isFile();
        } catch (Throwable err) {
        }
        return false;
    }

    // Storage
    public final boolean deleteFile( String name )
    {
        try {
            // Returns false for a missing file or failed deletion rather than throwing.
            return new File(m_storageDir, name).delete();
        } catch (Throwable err) {
        }
        return false;
    }

    // Storage
    public final String readText( String name )
    {
        try {
            // A missing file makes readBytes return null, so null passes through unchanged.
            byte[] buffer = readBytes(name);
            if (buffer != null) {
                return new String(buffer, "UTF-8");
            }
        } catch (Throwable err) {
            Logger2.logException(err, false);
        }
        return null;
    }

    // Storage
    public final boolean writeText( String name, String text )
    {
        try {
            // A null text throws here, is logged, and the method returns false.
            byte[] buffer = text.getBytes("UTF-8");
            return writeBytes(name, buffer, buffer.length);
        } catch (Throwable err) {
            Logger2.logException(err, false);
        }
        return false;
    }

    // Storage
    public final byte[] readBytes( String name )
    {
        FileInputStream input = null;
        try {
            File file = new File(m_storageDir, name);
            if (!file.isFile()) {
                return null;
            }

            // Allocate a buffer for the whole file.
            int bytesRead = 0;
            // A zero-length file allocates an empty array, skips the loop and returns that array,
            // not null.
            int bytesToRead = (int) file.length();
            byte[] buffer = new byte[bytesToRead];

            // Open the file and read it in.
            input = new FileInputStream(file);
            // read may deliver fewer bytes than asked, so the loop repeats with the offset
            // advanced until the buffer is full or the stream ends.
            while (bytesRead < bytesToRead) {
                int bytesReadThisCall = input.read(buffer, bytesRead, bytesToRead - bytesRead);
                if (bytesReadThisCall < 0) {
                    break;
                }

                bytesRead += bytesReadThisCall;
            }
            return buffer;
        } catch (Throwable err) {
            Logger2.logException(err, false);
        } finally {
            // Runs on both success and failure so the stream is closed even when reading threw.
            if (input != null) {
                try {
                    input.close();
                } catch (Throwable err) {
                    Logger2.logException(err, false);
                }
            }
        }
        return null;
    }

    // Storage
    public final boolean writeBytes( String name, byte[] data, int size )
    {
        FileOutputStream output = null;
        try {
            File file = new File(m_storageDir, name);
            // Only a missing file is created first; an existing one is reused.
            if (!file.exists()) {
                if (!file.createNewFile()) {
                    Logger2.log(5, "Failed to create file " + file.getAbsolutePath());
                    return false;
                }
            }
            // FileOutputStream truncates an existing file, so writing 3 bytes over a 10-byte file
            // leaves exactly 3 bytes.
            output = new FileOutputStream(file);
            // Writes the first size bytes of data; a size beyond data.length throws, is logged,
            // and gives false.
            output.write(data, 0, size);
            return true;
        } catch (Throwable err) {
            Logger2.logException(err, false);
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (Throwable err) {
                    Logger2.logException(err, false);
                }
            }
        }
        return false;
    }

    // Storage
    public final CopyableVector<String> list()
    {
        // Stays empty when listFiles returns null or anything throws, so callers always get a
        // list; subdirectory names are included too.
        CopyableVector<String> result = new CopyableVector<>();
        try {
            File[] fileList = m_storageDir.listFiles();
            if (fileList != null) {
                for (File file : fileList) {
                    String fileName = file.getName();
                    if (!StringUtils.isEmpty(fileName)) {
                        result.add(fileName);
                    }
                }
            }
        } catch (Throwable err) {
        }
        return result;
    }

    /**
     * Set once by the constructor and never reassigned; every file name resolves relative to it.
     */
    private File m_storageDir = null;
}
