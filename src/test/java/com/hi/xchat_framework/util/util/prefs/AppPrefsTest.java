/*
 * Checks that AppPrefs keeps ints, longs and booleans as text and reads them back by parsing,
 * returning the caller's default when a value is missing, empty or does not parse as the requested
 * type.
 */
package com.hi.xchat_framework.util.util.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppPrefsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void valuesAreStoredAsTextAndParsedBack() {
        AppPrefs prefs = AppPrefs.getInstance(context);
        prefs.putInt("enviroment", 2);
        prefs.putLong("uid", 900001L);
        prefs.putBoolean("first", true);

        assertEquals(2, prefs.getInt("enviroment", 0));
        assertEquals(900001L, prefs.getLong("uid", 0L));
        assertTrue(prefs.getBoolean("first", false));
        // An int put with putInt reads back as its decimal text, so the value is kept as a string.
        assertEquals("2", prefs.getString("enviroment"));
    }

    @Test
    public void missingEmptyOrUnreadableValuesFallBackToTheDefault() {
        AppPrefs prefs = AppPrefs.getInstance(context);
        assertEquals(-1, prefs.getInt("absent", -1));

        // putString3 writes raw text, so the int reader faces an empty, a non-numeric and an
        // out-of-range value; each of the three gives the default 7.
        prefs.putString3("count", "");
        assertEquals(7, prefs.getInt("count", 7));
        prefs.putString3("count", "abc");
        assertEquals(7, prefs.getInt("count", 7));
        prefs.putString3("count", "3000000000");
        assertEquals(7, prefs.getInt("count", 7));
        // 3000000000 is above Integer.MAX_VALUE, 2147483647, so getInt falls back, but it fits a
        // long, which getLong parses.
        assertEquals(3000000000L, prefs.getLong("count", 0L));

        // Only "true" reads as true; other text is false rather than the default.
        prefs.putString3("flag", "yes");
        assertFalse(prefs.getBoolean("flag", true));
        prefs.putString3("flag", "");
        // Empty text counts as missing, so the default true comes back.
        assertTrue(prefs.getBoolean("flag", true));
    }
}
