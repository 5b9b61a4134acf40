/*
 * Checks the int array stored under a key. A shorter array saved over a longer one reads back at
 * its own length. An unknown key reads as an empty array. Stored values survive a change of the
 * default locale to fa.
 */
package com.selvavik.app.services.storage;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class KeyValueServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void intArrayRoundTripReadsOnlyTheStoredLength() {
        KeyValueService.saveIntArray(context, "local_guides_order", new int[]{3, 1, 2});
        // Saving {5} over {3, 1, 2} must read back as {5}, with no values left over from the
        // longer save.
        KeyValueService.saveIntArray(context, "local_guides_order", new int[]{5});
        assertArrayEquals(new int[]{5}, KeyValueService.loadIntArray(context, "local_guides_order"));
        // A key that was never written gives an empty array, not null.
        assertArrayEquals(new int[0], KeyValueService.loadIntArray(context, "unknown"));
    }

    @Test
    public void intArrayKeepsItsOrderWhenTheLanguageChanges() {
        Locale before = Locale.getDefault();
        try {
            KeyValueService.saveIntArray(context, "local_guides_order", new int[]{42, 44});
            // The finally block restores the previous locale so this change does not leak into
            // later tests.
            Locale.setDefault(new Locale("fa"));
            assertArrayEquals(new int[]{42, 44}, KeyValueService.loadIntArray(context, "local_guides_order"));
        } finally {
            Locale.setDefault(before);
        }
    }
}
