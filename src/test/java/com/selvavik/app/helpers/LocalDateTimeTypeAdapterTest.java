/*
 * Checks that LocalDateTimeTypeAdapter writes a date-time as a JSON string and reads the same
 * value back, and that JSON null maps to null in both directions.
 */
package com.selvavik.app.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.LocalDateTime;

@RunWith(RobolectricTestRunner.class)
public class LocalDateTimeTypeAdapterTest {

    @Test
    public void readsWhatItWritesAndJsonNull() throws Exception {
        LocalDateTimeTypeAdapter adapter = new LocalDateTimeTypeAdapter();
        LocalDateTime time = LocalDateTime.of(2024, 5, 1, 10, 0, 5);
        // Date and time are joined by a space rather than ISO "T", and seconds are written out.
        assertEquals("\"2024-05-01 10:00:05\"", adapter.toJson(time));
        assertEquals(time, adapter.fromJson(adapter.toJson(time)));
        assertEquals("null", adapter.toJson(null));
        assertNull(adapter.fromJson("null"));
    }
}
