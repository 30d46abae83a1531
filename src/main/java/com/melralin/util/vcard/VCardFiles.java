/*
 * Writes and reads one-contact vCard 3.0 files. createVCardFile builds the text with buildCard and
 * shrinks the JPEG avatar until the whole card fits a byte limit. parseVCard unfolds continuation
 * lines and hands each whole property to readProperty, which fills a VCardEntry and stops at END.
 * Both sides put the name in FN and in the first N component, so a card written here reads back to
 * the same name.
 */
package com.melralin.util.vcard;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;

import com.google.common.base.Optional;
import com.melralin.AppLog;
import com.melralin.async.ObservableValue;
import com.melralin.model.DrawableHolder;
import com.melralin.util.IoUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

/**
 * Writes and reads the vCard 3.0 files that carry a contact suggestion: the contact's name (FN and
 * N), PIN (X-PIN) and avatar (PHOTO, JPEG in base64).
 */
public final class VCardFiles {
    /**
     * Used to size, write and read the card, so the byte count checked against maxSize matches
     * what is written.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private VCardFiles() {
    }

    /**
     * Writes the card into dir and returns its path. The avatar, when it has a bitmap, goes in as
     * a JPEG; its quality is lowered until the file fits in maxSize bytes (no limit when 0 or less),
     * and the photo is left out when it never fits. Null when the file cannot be written.
     */
    public static String createVCardFile(final File dir, final String name, final String pin,
                                         final ObservableValue<DrawableHolder> avatar, final long maxSize) {
        final String card = buildCard(name, pin, null);
        byte[] photo = null;
        final Bitmap bitmap = bitmapOf(avatar);
        if (bitmap != null) {
            // Five tries, at quality 90, 70, 50, 30 and 10. The size checked is the whole card's
            // UTF-8 length with the photo in base64, not the JPEG alone. With maxSize 0 the first
            // try, at 90, is kept at once.
            for (int quality = 90; quality >= 10; quality -= 20) {
                final ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, jpeg);
                final byte[] candidate = jpeg.toByteArray();
                if (maxSize <= 0 || buildCard(name, pin, candidate).getBytes(UTF8).length <= maxSize) {
                    photo = candidate;
                    break;
                }
            }
        }
        // Named from the current time in milliseconds, so cards written in different milliseconds
        // get different files.
        final File file = new File(dir, "contact_" + System.currentTimeMillis() + ".vcf");
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file), UTF8);
            writer.write(photo == null ? card : buildCard(name, pin, photo));
            writer.close();
        } catch (IOException e) {
            AppLog.logError(e, "VCardFiles: cannot write %s", file);
            return null;
        } finally {
            IoUtils.closeQuietly(writer);
        }
        return file.getAbsolutePath();
    }

    /**
     * Gives null when there is no avatar, holder or bitmap drawable. A RuntimeException while
     * reading the value is logged and treated as no avatar, so the card is still written, without
     * a photo.
     */
    private static Bitmap bitmapOf(final ObservableValue<DrawableHolder> avatar) {
        if (avatar == null) {
            return null;
        }
        try {
            final DrawableHolder holder = avatar.get();
            final BitmapDrawable drawable = holder == null ? null : holder.getBitmapDrawable();
            return drawable == null ? null : drawable.getBitmap();
        } catch (RuntimeException e) {
            AppLog.logError(e, "VCardFiles: avatar not available");
            return null;
        }
    }

    /**
     * Lines end in CRLF. The name goes in FN and as the first N component, with the other four N
     * parts empty. The photo stays on one unwrapped base64 line. A null name or pin leaves its
     * lines out.
     */
    private static String buildCard(final String name, final String pin, final byte[] photo) {
        final StringBuilder card = new StringBuilder();
        card.append("BEGIN:VCARD\r\n").append("VERSION:3.0\r\n");
        if (name != null) {
            card.append("FN:").append(escape(name)).append("\r\n");
            card.append("N:").append(escape(name)).append(";;;;\r\n");
        }
        if (pin != null) {
            card.append("X-PIN:").append(escape(pin)).append("\r\n");
        }
        if (photo != null) {
            card.append("PHOTO;ENCODING=b;TYPE=JPEG:").append(Base64.encodeToString(photo, Base64.NO_WRAP)).append("\r\n");
        }
        return card.append("END:VCARD\r\n").toString();
    }

    /**
     * Backslashes are doubled first, so the backslashes added before commas, semicolons and
     * newlines are not doubled again: "a;b" becomes "a\;b".
     */
    private static String escape(final String value) {
        return value.replace("\\", "\\\\").replace(",", "\\,").replace(";", "\\;").replace("\n", "\\n");
    }

    /**
     * Reverses escape. A backslash before n or N gives a newline, and before any other character
     * gives that character, so "a\;b" reads back as "a;b". A backslash at the very end is kept.
     */
    private static String unescape(final String value) {
        final StringBuilder out = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            final char c = value.charAt(i);
            if (c == '\\' && i + 1 < value.length()) {
                final char next = value.charAt(++i);
                out.append(next == 'n' || next == 'N' ? '\n' : next);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * Reads the first card of the file; an unreadable file gives an empty entry.
     */
    public static VCardEntry parseVCard(final File file) {
        final VCardEntry entry = new VCardEntry();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), UTF8));
            // Holds the current logical line. It reaches readProperty only when a non-continuation
            // line starts, so a folded value arrives whole.
            final StringBuilder unfolded = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // A line starting with a space or tab continues the previous one.
                if (line.length() > 0 && (line.charAt(0) == ' ' || line.charAt(0) == '\t')) {
                    unfolded.append(line.substring(1));
                    continue;
                }
                // A true result (END) ends the loop, and later lines stay unread.
                if (unfolded.length() > 0 && readProperty(entry, unfolded.toString())) {
                    break;
                }
                unfolded.setLength(0);
                unfolded.append(line);
            }
            // The last property is still read when the file has no END line.
            if (unfolded.length() > 0) {
                readProperty(entry, unfolded.toString());
            }
        } catch (IOException e) {
            AppLog.logError(e, "VCardFiles: cannot read %s", file);
        } finally {
            IoUtils.closeQuietly(reader);
        }
        return entry;
    }

    /** Takes one property into the entry; true at the end of the card. */
    private static boolean readProperty(final VCardEntry entry, final String line) {
        final int colon = line.indexOf(':');
        if (colon < 0) {
            return false;
        }
        final String head = line.substring(0, colon);
        final String value = line.substring(colon + 1);
        // Parameters after ';' are dropped and the name is upper-cased, so "photo;encoding=b"
        // matches PHOTO.
        final String name = (head.indexOf(';') < 0 ? head : head.substring(0, head.indexOf(';'))).toUpperCase();
        if ("END".equals(name)) {
            return true;
        } else if ("FN".equals(name)) {
            entry.displayName = unescape(value);
        } else if ("N".equals(name) && entry.displayName == null) {
            // N is a fallback that fills the name only while no FN has been seen, and a later FN
            // replaces it. The first component is taken because buildCard writes the name there.
            entry.displayName = unescape(value.split(";", -1)[0]);
        } else if ("X-PIN".equals(name)) {
            entry.pin = unescape(value).trim();
        } else if ("PHOTO".equals(name)) {
            try {
                // Bad base64 is logged and leaves photo unchanged, and reading goes on.
                entry.photo = Base64.decode(value, Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                AppLog.logError(e, "VCardFiles: bad photo data");
            }
        }
        return false;
    }

    /** True when the card holds no photo. */
    public static boolean hasEmptyPhoto(final VCardEntry entry) {
        // A null entry or a zero-length array counts as no photo.
        return entry == null || entry.photo == null || entry.photo.length == 0;
    }

    public static Optional<byte[]> getPhotoBytes(final VCardEntry entry) {
        // The present value is the entry's own array, not a copy.
        return hasEmptyPhoto(entry) ? Optional.<byte[]>absent() : Optional.of(entry.photo);
    }
}
