package com.melralin.util.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

/**
 * The display-name rule of the profile name screen: text that can't be shown is invalid, the
 * replacements with a plain equivalent are applied, and the name is checked again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class TextSanitizerTest {

    /** The replacement loop of the profile name screen (EditProfileNameActivity.saveProfile). */
    private static String applyReplacements(String name) {
        for (Map.Entry<String, String> entry : TextSanitizer.getInstance(RuntimeEnvironment.getApplication()).replacements.entrySet()) {
            name = name.contains(entry.getKey()) && !"".equals(entry.getValue())
                    ? name.replace(entry.getKey(), entry.getValue()) : name;
        }
        return name;
    }

    @Test
    public void plainNamesAreValid() {
        assertFalse(TextSanitizer.containsInvalidText("Anna Smith"));
        assertFalse(TextSanitizer.containsInvalidText("Zo\u00eb \u00c5berg"));
        assertFalse(TextSanitizer.containsInvalidText(""));
        assertFalse(TextSanitizer.containsInvalidText(null));
    }

    @Test
    public void breaksAndOddSpacesAreInvalidButReplaceable() {
        String name = "Anna\tSmith\nJr\u00a0X";
        assertTrue(TextSanitizer.containsInvalidText(name));
        String replaced = applyReplacements(name);
        assertEquals("Anna Smith Jr X", replaced);
        assertFalse(TextSanitizer.containsInvalidText(replaced));
    }

    @Test
    public void charactersWithoutPlainEquivalentStayInvalid() {
        // A zero-width space has an empty replacement, which the screen does not apply.
        assertTrue(TextSanitizer.containsInvalidText(applyReplacements("An\u200bna")));
        // Control and private-use characters have no replacement at all.
        assertTrue(TextSanitizer.containsInvalidText(applyReplacements("Anna\u0007")));
        assertTrue(TextSanitizer.containsInvalidText(applyReplacements("Anna\ue000")));
        // A lone surrogate can't be shown.
        assertTrue(TextSanitizer.containsInvalidText("Anna\ud83d"));
    }
}
