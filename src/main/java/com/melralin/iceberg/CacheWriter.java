/*
 * Writes a snapshot of a result map to a file as a JSON array, with one object per resolved email
 * holding its pins and regId. The whole write holds the cache's monitor, so it runs one at a time
 * with any other code synchronized on the same cache. An IOException is only logged and never
 * reaches the executor.
 */
package com.melralin.iceberg;

import android.util.JsonWriter;

import com.garrobex.identity.IdentityLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;

final class CacheWriter implements Runnable {
    final EnhancementCache cache;
    final File file;
    final IcebergResultMap snapshot;

    CacheWriter(EnhancementCache cache, File file, IcebergResultMap snapshot) {
        this.cache = cache;
        this.file = file;
        this.snapshot = snapshot;
    }

    @Override
    public final void run() {
        synchronized (this.cache) {
            // Only the emails the snapshot reports as resolved are written.
            List<String> savedEmails = this.snapshot.getResolvedEmails();
            IdentityLog.logInfo("LCE: Caching " + savedEmails.size() + " enhancements to disk");

            FileOutputStream output = null;
            try {
                // FileOutputStream truncates any existing file, so each run replaces the whole
                // cache rather than appending to it.
                output = new FileOutputStream(file);
                BufferedOutputStream buffered = new BufferedOutputStream(output);
                // Output is UTF-8. One entry writes {"email":"e","pins":["p"],"regId":"r"} inside
                // the outer array.
                JsonWriter json = new JsonWriter(new OutputStreamWriter(buffered, "UTF-8"));
                json.beginArray();
                for (String email : savedEmails) {
                    final IcebergEntry entry = this.snapshot.getEntry(email);
                    json.beginObject();
                    json.name("email");
                    json.value(email);
                    json.name("pins");
                    json.beginArray();
                    // Iterates entry.pins directly, so the snapshot must hold an entry with a
                    // non-null pin list for each email it reports as resolved.
                    for (String pin : entry.pins) {
                        json.value(pin);
                    }
                    json.endArray();
                    json.name("regId");
                    json.value(entry.regId);
                    json.endObject();
                }
                json.endArray();
                // Closing the JsonWriter flushes the whole writer and stream chain to the file.
                json.close();
                buffered.close();
                output.close();
            } catch (IOException e) {
                IdentityLog.logWarning("Could not write to iceberg cache file.");
            } finally {
                // Closes the file stream again, which also covers the case where an exception
                // skipped the closes in the try block.
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        // Nothing more to do if the stream cannot be closed.
                    }
                }
            }

            IdentityLog.logInfo("LCE: Done caching " + savedEmails.size() + " enhancements to disk");
        }
    }
}
