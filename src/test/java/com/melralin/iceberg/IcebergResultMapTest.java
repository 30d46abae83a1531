/*
 * Exercises IcebergResultMap loaded from a JSON array in a file. Each entry's email maps to a
 * TriState status derived from its pins, pins are lowercased on load, merge returns a new map, and
 * unreadable input yields an empty map. The saved helper writes the array to the app cache
 * directory, and each test passes that file to the constructor.
 */
package com.melralin.iceberg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.melralin.util.TriState;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The saved results of looking up which address-book contacts have accounts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class IcebergResultMapTest {

    /**
     * Overwrites the same cache file on every call, so a test reads only the JSON it passed most
     * recently.
     */
    private static File saved(String json) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "iceberg.json");
        FileOutputStream out = new FileOutputStream(file);
        out.write(json.getBytes("UTF-8"));
        out.close();
        return file;
    }

    @Test
    public void savedResultsLoadWithTheirStatus() throws Exception {
        IcebergResultMap map = new IcebergResultMap(saved("["
                + "{\"email\":\"a@x.com\",\"pins\":[\"2A3B4C5D\"],\"regId\":\"77\"},"
                + "{\"email\":\"b@x.com\",\"pins\":[]},"
                + "{\"email\":\"c@x.com\",\"pins\":[\"ffff0000\"]},"
                + "{\"email\":\"d@x.com\",\"regId\":\"9\"}]"));
        assertSame(TriState.YES, map.getStatus("a@x.com"));
        assertEquals(Arrays.asList("2a3b4c5d"), map.getEntry("a@x.com").pins);
        assertEquals("77", map.getEntry("a@x.com").regId);
        // An empty pins array gives MAYBE, while entry d, which has no pins key but does have a
        // regId, gives NO; the status therefore rests on the pins and not on regId.
        assertSame(TriState.MAYBE, map.getStatus("b@x.com"));
        assertSame(TriState.YES, map.getStatus("c@x.com"));
        assertSame(TriState.NO, map.getStatus("d@x.com"));
        List<String> resolved = map.getResolvedEmails();
        // Only the YES entries, a and c, count as resolved; sorting keeps the check independent of
        // the order the map returns.
        Collections.sort(resolved);
        assertEquals(Arrays.asList("a@x.com", "c@x.com"), resolved);

        IcebergEntry found = new IcebergEntry();
        found.email = "b@x.com";
        found.pins = Arrays.asList("11112222");
        IcebergResultMap updated = map.merge(Collections.singletonMap("b@x.com", found));
        assertSame(TriState.YES, updated.getStatus("b@x.com"));
        // merge leaves the receiver as it was: b is still MAYBE in the old map, while the returned
        // map has it as YES.
        assertSame(TriState.MAYBE, map.getStatus("b@x.com"));
    }

    @Test
    public void aSavedEntryWithAnotherFieldStillLoadsWithTheRest() throws Exception {
        // The extra name key on entry a must not stop a, or the entry after it, from loading.
        IcebergResultMap map = new IcebergResultMap(saved("["
                + "{\"email\":\"a@x.com\",\"name\":\"Ann\",\"pins\":[\"2A3B4C5D\"],\"regId\":\"77\"},"
                + "{\"email\":\"b@x.com\",\"pins\":[\"11112222\"],\"regId\":\"78\"}]"));
        assertSame(TriState.YES, map.getStatus("a@x.com"));
        assertSame(TriState.YES, map.getStatus("b@x.com"));
    }

    @Test
    public void aDamagedOrMissingFileGivesNoResults() throws Exception {
        // The first file is cut off inside the pins array; both it and the nonexistent path must
        // compare equal to a map built with no file.
        assertEquals(new IcebergResultMap(), new IcebergResultMap(saved("[{\"email\":\"a@x.com\",\"pins\":[1")));
        assertEquals(new IcebergResultMap(), new IcebergResultMap(new File("/nonexistent/iceberg.json")));
    }
}
