/*
 * Keeps lookup results keyed by email or normalized number. An instance starts empty, is read from
 * a saved JSON array file, or wraps a given map. merge builds a new instance from a copy with the
 * updates laid over the current entries, so the receiver stays unchanged. getStatus sorts a key
 * into three states: NO when absent, YES when its entry has pins, MAYBE when it is present without
 * pins. getResolvedEmails and getEntry build on that lookup.
 */
package com.melralin.iceberg;

import android.text.TextUtils;
import android.util.JsonReader;

import com.melralin.util.IoUtils;
import com.melralin.util.TriState;
import com.garrobex.bbid.Logger;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds iceberg lookup results keyed by email.
 *
 * Many of the functions on this class are intentionally non-destructive,
 * ie: updates are captured by way of creating a new instance.
 */
public final class IcebergResultMap {
    /**
     * Not null after any shown constructor; the map passed to the package constructor is used
     * directly rather than copied.
     */
    final Map<String, IcebergEntry> results;

    public IcebergResultMap() {
        results = new HashMap<>();
    }

    /**
     * Reads a JSON array of objects with email, pins and regId fields, skipping any other field; a
     * missing file gives an empty map. When reading fails part way, the entries already stored
     * stay in the result, because each one is put as soon as its object is read and the map is
     * assigned only after the catch blocks.
     */
    public IcebergResultMap(final File file) {
        final Map<String, IcebergEntry> results = new HashMap<>();

        if (file.exists()) {
            FileInputStream in = null;
            InputStreamReader reader = null;
            JsonReader jsonReader = null;

            try {
                in = new FileInputStream(file);
                reader = new InputStreamReader(in, "UTF-8");
                jsonReader = new JsonReader(reader);

                // Read in all entries from the saved contacts file
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    jsonReader.beginObject();

                    // Iterate through all of the values of the entry
                    String email = null;
                    List<String> pins = null;
                    String regId = null;

                    while (jsonReader.hasNext()) {
                        final String name = jsonReader.nextName();
                        if (name.equals("email")) {
                            email = jsonReader.nextString();
                        } else if (name.equals("pins")) {
                            pins = new ArrayList<>();

                            jsonReader.beginArray();
                            while (jsonReader.hasNext()) {
                                // Pins are lower-cased with a fixed locale, so the stored form
                                // does not depend on the device's language setting.
                                pins.add(jsonReader.nextString().toLowerCase(Locale.US));
                            }
                            jsonReader.endArray();
                        } else if (name.equals("regId")) {
                            regId = jsonReader.nextString();
                        } else {
                            jsonReader.skipValue();
                        }
                    }
                    jsonReader.endObject();

                    // Entries without an email or without a pins list are not added to the results,
                    // so these contacts will be looked up again.
                    if (email != null && pins != null) {
                        if (!TextUtils.isEmpty(regId)) { // PIN + REGID, all is good
                            final IcebergEntry entry = new IcebergEntry();
                            entry.email = email;
                            entry.pins = pins;
                            entry.regId = regId;
                            results.put(email, entry);
                        } else { // PIN with no REGID -- log it and keep the entry without a regId
                            Logger.warn("Iceberg result (email: %s, pins: %s) has missing regId", email, pins.toString());
                            final IcebergEntry entry = new IcebergEntry();
                            entry.email = email;
                            entry.pins = pins;
                            results.put(email, entry);
                        }
                    }

                }
                jsonReader.endArray();
                Logger.info("LCE: Loaded " + results.size() + " enhancements from disk");
            } catch (final NullPointerException nullPointerException) {
                Logger.error(nullPointerException, "Error empty file stream");
            } catch (final IllegalStateException illegalStateException) {
                Logger.error(illegalStateException, "Error json reader closed: ");
            } catch (final IOException ioException) {
                Logger.error(ioException, "Error loading iceberg contacts");
            } catch (final AssertionError assertionError) {
                Logger.error(assertionError, "Unknown Error occured");
            } finally {
                IoUtils.closeQuietly((Closeable) in);
                IoUtils.closeQuietly(reader);
                IoUtils.closeQuietly(jsonReader);
            }

        } else {
            Logger.info("No saved iceberg contacts found. Will fetch everything from scratch.");
        }

        this.results = results;
    }

    IcebergResultMap(final Map<String, IcebergEntry> results) {
        this.results = results;
    }

    /**
     * Copies the current entries first and then applies the updates, so for a key present in both
     * the update wins; e.g. current {a: [x]} merged with {a: [], b: [y]} gives a with no pins and
     * b with [y].
     */
    public final IcebergResultMap merge(final Map<String, IcebergEntry> updates) {
        Map<String, IcebergEntry> newResults = new HashMap<>();
        newResults.putAll(results);
        newResults.putAll(updates);
        return new IcebergResultMap(newResults);
    }

    /**
     * An entry is YES only when its pin list is non-null and non-empty. A key stored with an empty
     * list, as LookupTask stores keys it found nothing for, yields MAYBE, so the enhancer neither
     * requests it again nor attaches pins.
     */
    public final TriState getStatus(final String hash) {
        if (results.containsKey(hash)) {
            final IcebergEntry entry = getEntry(hash);
            return entry.pins != null && !entry.pins.isEmpty()  // yes.
                    ? TriState.YES : TriState.MAYBE;
        }
        return TriState.NO; // doesn't exist at all
    }

    /**
     * Every key iterated here is present in the map, so getStatus never yields NO and the list
     * holds exactly the keys whose entry has pins.
     */
    public final List<String> getResolvedEmails () {
        final ArrayList<String> resolved = new ArrayList<>();

        for (final String hash : results.keySet()) {
            if (getStatus(hash) != TriState.MAYBE) {
                resolved.add(hash);
            }
        }

        return resolved;
    }

    /**
     * Never returns null: an absent key gives a fresh empty entry, which is not stored in the map.
     */
    public final IcebergEntry getEntry(final String hash) {
        final IcebergEntry entry = results.get(hash);
        return entry != null ? entry : new IcebergEntry();
    }

    /**
     * Depends only on the results map, which keeps it consistent with equals, since equals also
     * compares the maps entry by entry.
     */
    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (results == null ? 0 : results.hashCode());
        return result;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final IcebergResultMap other = (IcebergResultMap) obj;
        if (results == null) {
            if (other.results != null) {
                return false;
            }
        } else if (!results.equals(other.results)) {
            return false;
        }
        return true;
    }
}
