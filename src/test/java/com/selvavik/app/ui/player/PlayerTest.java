/*
 * Robolectric tests of chapter playback, each opening the first chapter of guide 42 in English
 * through My guides. Helpers reach the fragment shown in the nav host, the MediaPlayer held in its
 * PlayerService's field player, and views by id; playFor moves the main looper's clock on. The
 * tests cover the file played, pause and seek, the start and end counts on StandInServer, previous
 * and next at the ends, Play all, audio focus, and a pause kept through a focus gain.
 */
package com.selvavik.app.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selvavik.app.R;
import com.selvavik.app.Screen;
import com.selvavik.app.services.multimedia.MultimediaService;
import com.selvavik.app.services.multimedia.player.PlayerService;
import com.selvavik.app.ui.guide.controllers.GuideFragment;
import com.selvavik.app.ui.helpers.MultimediaServiceFragment;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import server.StandInServer;

/** Playing a downloaded guide's chapters (guide 42 in English: audio, before/after, video). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlayerTest {
    private Screen screen;

    private void tap(String... texts) {
        for (String text : texts) {
            assertTrue("no " + text + " on " + screen.texts(), screen.tap(text));
            Screen.settle(1000);
        }
    }

    private void playFirstChapter() {
        screen = Screen.launch();
        Screen.download(42, "en");
        tap("My guides", "Old Town Walk", "Chapters", "Entrance");
    }

    /**
     * The primary navigation fragment of the nav host's child manager is the screen shown now. The
     * casts in mediaPlayer and in the tests need it to be a MultimediaServiceFragment.
     */
    private Fragment shown() {
        return screen.activity().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private MediaPlayer mediaPlayer() {
        return ReflectionHelpers.getField(((MultimediaServiceFragment) shown()).getPlayerService(), "player");
    }

    /**
     * A file URI under getFilesDir, to be compared with the data source that the shadow player
     * records.
     */
    private DataSource localFile(String path) {
        return DataSource.toDataSource(Uri.fromFile(new File(screen.activity().getFilesDir(), path)).toString());
    }

    private String title() {
        return ((TextView) screen.activity().findViewById(R.id.title)).getText().toString();
    }

    private int visibility(int id) {
        return screen.activity().findViewById(id).getVisibility();
    }

    /** The host's clock runs on (the main looper's tasks with it), as while a chapter plays. */
    private static void playFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        Screen.settle(1000);
    }

    @Test
    public void playsTheChaptersLocalFileWithItsImageAndTracksStartAndEnd() {
        // The counts are read first, so the test asks for one more start and one more end than
        // before rather than a fixed total.
        int starts = StandInServer.trackedCount("trackChapterStart", 900101);
        int ends = StandInServer.trackedCount("trackChapterEnd", 900101);
        playFirstChapter();

        MediaPlayer media = mediaPlayer();
        assertEquals(localFile("guides/42/en/ch1.mp3"), shadowOf(media).getDataSource());
        assertTrue(media.isPlaying());
        assertEquals(View.VISIBLE, visibility(R.id.image));
        assertTrue(Screen.settleUntil(() -> StandInServer.trackedCount("trackChapterStart", 900101) == starts + 1));

        tap("#play");
        assertFalse(media.isPlaying());
        tap("#play");
        assertTrue(media.isPlaying());
        // Dragging the seeker 80 to the right must move playback past 90 000 ms, the unit of
        // getCurrentPosition.
        assertTrue(screen.drag("#seeker", 80, 0));
        Screen.settle(500);
        assertTrue(media.getCurrentPosition() > 90_000);

        playFor(30);
        assertTrue(Screen.settleUntil(() -> StandInServer.trackedCount("trackChapterEnd", 900101) == ends + 1));
        // Once the chapter's end has been tracked, the app must be back on the guide screen.
        assertTrue(shown() instanceof GuideFragment);
    }

    @Test
    public void previousAndNextStopAtTheFirstAndLastChapter() {
        playFirstChapter();
        // On the first of the three chapters only next is shown; on the last, Tower, only prev is
        // shown.
        assertEquals(View.GONE, visibility(R.id.prev));
        assertEquals(View.VISIBLE, visibility(R.id.next));

        tap("#next");
        assertEquals("Nave", title());
        assertEquals(View.VISIBLE, visibility(R.id.prev));
        assertEquals(View.VISIBLE, visibility(R.id.imageOldContainer)); // the before/after view

        tap("#next");
        assertEquals("Tower", title());
        assertEquals(View.VISIBLE, visibility(R.id.prev));
        assertEquals(View.GONE, visibility(R.id.next));
        assertEquals(View.VISIBLE, visibility(R.id.video));
        assertEquals(localFile("guides/42/en/ch3.mp4"), shadowOf(mediaPlayer()).getDataSource());

        tap("#prev");
        assertEquals("Nave", title());
    }

    @Test
    public void playAllMovesOnToTheNextChapter() {
        playFirstChapter();
        tap("Play all");

        // 122 seconds on the clock must take the first chapter to its end and Play all on to the
        // next chapter, which must already be playing.
        playFor(120 + 2);
        assertEquals("Nave", title());
        assertEquals(localFile("guides/42/en/ch2.mp3"), shadowOf(mediaPlayer()).getDataSource());
        assertTrue(mediaPlayer().isPlaying());
    }

    @Test
    public void playAllEndsWithTheServiceBeforeItMovesOn() {
        playFirstChapter();
        tap("Play all");
        MultimediaService service = ((MultimediaServiceFragment) shown()).getService();
        // Idles the clock one second at a time until the player reports done. The service is then
        // destroyed before the 3 seconds in which Play all would move on, and audio focus must
        // still have been abandoned.
        while (!service.getPlayerService().getStatus().isDone()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        service.onDestroy();
        playFor(3);
        AudioManager audio = (AudioManager) screen.activity().getSystemService(Context.AUDIO_SERVICE);
        assertNotNull(shadowOf(audio).getLastAbandonedAudioFocusRequest());
    }

    @Test
    public void aPauseWhileDuckedHoldsWhenFocusReturns() {
        playFirstChapter();
        PlayerService player = ((MultimediaServiceFragment) shown()).getPlayerService();
        // A transient loss comes first, then the user pauses with #play; the later gain must not
        // start playback again.
        player.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        tap("#play");
        player.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        Screen.settle(500);
        assertFalse(mediaPlayer().isPlaying());
    }
}
