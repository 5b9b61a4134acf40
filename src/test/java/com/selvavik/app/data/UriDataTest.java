/*
 * Checks UriData.parse on guide links: the numeric id, an optional code after a dash, the chapter
 * and trigger query values, and the old-id flag, plus null for links it rejects.
 */
package com.selvavik.app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UriDataTest {

    @Test
    public void parsesIdCodeChapterAndTrigger() {
        // The segment "12-ab" is split at the dash into id 12 and code "ab"; the chapter stays the
        // string "3" and the trigger maps to an enum value.
        UriData data = UriData.parse(Uri.parse(
                "https://direct.guides.example/guide/12-ab?chapter=3&trigger=gps_notification"));
        assertEquals(12, data.getGuideId());
        assertEquals("ab", data.getCode());
        assertEquals("3", data.getChapter());
        assertFalse(data.isOldId());
        assertEquals(UriData.UriTrigger.GpsNotification, data.getTrigger());
    }

    @Test
    public void oldIdLinkWithoutCodeIsDirect() {
        // This link has the plural path and no dash, and it is parsed as an old id with no code.
        UriData data = UriData.parse(Uri.parse("https://share.audioguide.example/guides/7?trigger=direct"));
        assertEquals(7, data.getGuideId());
        assertNull(data.getCode());
        assertTrue(data.isOldId());
        assertEquals(UriData.UriTrigger.Direct, data.getTrigger());
    }

    @Test
    public void idWithATrailingDashHasNoCode() {
        // Empty text after the dash gives a null code, not an empty one.
        UriData data = UriData.parse(Uri.parse("https://share.audioguide.example/guide/12-"));
        assertEquals(12, data.getGuideId());
        assertNull(data.getCode());
    }

    @Test
    public void rejectsShortPathAndNonNumericId() {
        // No id segment, or an id that is not a number, makes parse return null.
        assertNull(UriData.parse(Uri.parse("https://share.audioguide.example/guide")));
        assertNull(UriData.parse(Uri.parse("https://share.audioguide.example/guide/abc")));
    }
}
