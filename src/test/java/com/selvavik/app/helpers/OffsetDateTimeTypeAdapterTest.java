/*
 * Checks that OffsetDateTimeTypeAdapter round-trips a UTC date-time and that null survives a write
 * followed by a read.
 */
package com.selvavik.app.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.ZoneOffset;

public class OffsetDateTimeTypeAdapterTest {

    @Test
    public void readsWhatItWritesAndJsonNull() throws Exception {
        OffsetDateTimeTypeAdapter adapter = new OffsetDateTimeTypeAdapter();
        OffsetDateTime time = OffsetDateTime.of(2024, 5, 1, 10, 0, 5, 0, ZoneOffset.UTC);
        assertEquals(time, adapter.fromJson(adapter.toJson(time)));
        // Null written out must read back as null, not throw.
        assertNull(adapter.fromJson(adapter.toJson(null)));
    }
}
