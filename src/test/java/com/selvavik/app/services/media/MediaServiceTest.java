/*
 * Exercises the media browser service. After an old install is imported and the app is launched,
 * browsing guide 41 with a German hint yields its chapters as playable items. An unknown guide
 * yields nothing, and a root request always answers with a fixed root id.
 */
package com.selvavik.app.services.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.media.MediaBrowserCompat.MediaItem;

import com.selvavik.app.Screen;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaServiceTest {

    @Test
    public void browserWithGuideAndLanguageHintsGetsTheChapters() throws Exception {
        Screen.oldInstall();
        Screen.launch();

        // The guide id and language code are passed as hints to the browse call.
        List<MediaItem> items = Screen.browse("41", "de");

        assertEquals(2, items.size());
        // The second item's media id joins guide 41, language de and 2 with colons.
        assertEquals("41:de:2", items.get(1).getMediaId());
        assertEquals("Uhrturm", items.get(1).getDescription().getTitle().toString());
        assertTrue(items.get(1).isPlayable());
    }

    @Test
    public void browserOfAnUnknownGuideOrWithoutHintsGetsNothing() {
        Screen.launch();
        assertEquals(0, Screen.browse("999", "en").size());
        // The service is built directly, not reached through a browser connection, so onGetRoot is
        // called here with a null hints bundle.
        MediaService service = Robolectric.buildService(MediaService.class).create().get();
        assertEquals("media_root_id", service.onGetRoot("client", 0, null).getRootId());
    }
}
