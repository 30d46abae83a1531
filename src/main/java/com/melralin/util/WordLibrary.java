/*
 * Loads per-length word metadata once from a raw JSON resource into a lazily built singleton,
 * keyed by length, and sums each total into totalCount. readWordsAt pulls a byte range from a
 * resettable stream and decodes it as UTF-8. If that read fails, it falls back to randomString,
 * which builds random characters from a given alphabet.
 */
package com.melralin.util;

import android.content.Context;

import com.melralin.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WordLibrary {
    private static WordLibrary instance = null;

    LinkedHashMap<Integer, WordEntry> entriesByLength = new LinkedHashMap<>();
    int totalCount = 0;

    private WordLibrary(Context context) {
        int totalWords = 0;
        try (InputStream metadataFile = context.getResources().openRawResource(R.raw.words_metadata);
             BufferedReader br = new BufferedReader(new InputStreamReader(metadataFile))) {
            String rawJson = br.readLine();
            JSONArray jsonArray = new JSONArray(rawJson);

            for (int x = 0; x < jsonArray.length(); x++) {
                JSONObject jsonData = jsonArray.getJSONObject(x);
                WordEntry entry = new WordEntry(this, jsonData);
                totalWords += entry.total;
                // A later record with the same length replaces the earlier map entry, but both
                // totals were added, so totalCount counts both.
                entriesByLength.put(entry.length, entry);
            }
        } catch (IOException ignored) {
            // An I/O failure drops records parsed so far, leaving an empty map and a zero count.
            entriesByLength.clear();
            totalWords = 0;
        } catch (JSONException ignored) {

        }
        // On a JSON error the words counted so far are kept.
        totalCount = totalWords;
    }

    public static WordLibrary getInstance(Context context) {
        if (instance == null) {
            instance = new WordLibrary(context);
        }
        return instance;
    }

    static String readWordsAt(int position, int length, InputStream inputStream) {
        String result;
        try {
            byte[] buffer = new byte[length];

            // The stream must reset to the start of the data, since position is counted from
            // there; if reset throws, the result is random letters.
            inputStream.reset();
            long skipped = 0;
            while (skipped < position) {
                long n = inputStream.skip(position - skipped);
                // skip may return 0 before the end; reading one byte tells end-of-stream apart
                // from a stalled skip.
                if (n <= 0) {
                    if (inputStream.read() == -1) {
                        break;
                    }
                    n = 1;
                }
                skipped += n;
            }
            int filled = 0;
            while (filled < length) {
                int n = inputStream.read(buffer, filled, length - filled);
                if (n == -1) {
                    break;
                }
                filled += n;
            }
            // Only bytes actually read are decoded; e.g. length 10 with 4 bytes left decodes just
            // those 4.
            result = new String(buffer, 0, filled, "UTF-8");
        } catch (IOException e) {
            result = randomString("ABCDEFGHIJKLMNOPQRSTUVWXYZ", length);
        }

        return result;
    }

    static String randomString(String dict, int length) {
        String result = "";
        Random rand = new SecureRandom();
        for (; length > 0; --length) {
            result += dict.charAt(rand.nextInt(dict.length()));
        }
        return result;
    }
}
