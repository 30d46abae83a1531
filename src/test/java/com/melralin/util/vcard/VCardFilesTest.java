package com.melralin.util.vcard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.melralin.model.DrawableHolder;
import com.melralin.util.MutableValue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The contact card written for a suggestion reads back with the same name, PIN and photo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class VCardFilesTest {

    @Test
    public void cardRoundTripKeepsNameAndPin() throws Exception {
        File dir = Files.createTempDirectory("vcard").toFile();
        String path = VCardFiles.createVCardFile(dir, "Ann; Lee, Jr", "2A3B4C5D", null, 0);
        assertNotNull(path);
        VCardEntry entry = VCardFiles.parseVCard(new File(path));
        assertEquals("Ann; Lee, Jr", entry.getDisplayName());
        assertEquals("2A3B4C5D", entry.pin);
        assertTrue(VCardFiles.hasEmptyPhoto(entry));
        assertFalse(VCardFiles.getPhotoBytes(entry).isPresent());
    }

    @Test
    public void photoIsWrittenAndReadBack() throws Exception {
        File dir = Files.createTempDirectory("vcard").toFile();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        DrawableHolder holder = new DrawableHolder(new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), bitmap));
        String path = VCardFiles.createVCardFile(dir, "Ann", "2A3B4C5D", new MutableValue<DrawableHolder>(holder), 0);
        VCardEntry entry = VCardFiles.parseVCard(new File(path));
        assertFalse(VCardFiles.hasEmptyPhoto(entry));
        assertTrue(VCardFiles.getPhotoBytes(entry).isPresent());
    }

    @Test
    public void foldedLinesAndNOnlyCardsAreRead() throws Exception {
        File file = File.createTempFile("card", ".vcf");
        FileOutputStream out = new FileOutputStream(file);
        out.write(("BEGIN:VCARD\r\nVERSION:3.0\r\nN:Bo;;;;\r\nX-PIN:1234\r\n 5678\r\n"
                + "PHOTO;ENCODING=b;TYPE=JPEG:AQID\r\nEND:VCARD\r\n").getBytes("UTF-8"));
        out.close();
        VCardEntry entry = VCardFiles.parseVCard(file);
        assertEquals("Bo", entry.getDisplayName());
        assertEquals("12345678", entry.pin);
        assertArrayEquals(new byte[] {1, 2, 3}, entry.photo);
    }
}
