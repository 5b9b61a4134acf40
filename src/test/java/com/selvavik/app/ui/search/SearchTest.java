/*
 * Robolectric tests of the Search screen, each starting on it after a fresh launch. They wait for
 * texts with settleUntil and check the meta data stored and shown, and the lists for New,
 * Recommended, a topic and a content language with their guide counts. They also cover the tag
 * search typed into the field and the messages shown when the server can't be reached or answers
 * with an error.
 */
package com.selvavik.app.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvavik.app.BuildConfig;
import com.selvavik.app.Screen;
import com.selvavik.app.services.storage.KeyValueService;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** Finding guides from Search: the meta data, the lists the server computes, the tag search, errors. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private Screen screen;

    @Before
    public void openSearch() {
        screen = Screen.launch();
        screen.tap("Search");
        Screen.settle(500);
    }

    private boolean shows(String text) {
        // Polls the screen through settleUntil, so a text that appears only after the server
        // answers still counts.
        return Screen.settleUntil(() -> screen.texts().contains(text));
    }

    @Test
    public void searchLoadsTheMetaDataAndStoresTheVideoDeadline() {
        // The test first waits until the key is stored, then compares its exact value.
        assertTrue(Screen.settleUntil(() -> KeyValueService.loadString(screen.activity(), "video_rotation_locked") != null));
        assertEquals("2021-01-01T00:00:00GMT", KeyValueService.loadString(screen.activity(), "video_rotation_locked"));
        screen.tap("Locations");
        assertTrue(shows("Vienna") && shows("Trieste"));
    }

    @Test
    public void newestListsAllGuidesNewestFirst() {
        screen.tap("New");
        assertTrue(shows("New (3 guides)"));
        List<String> texts = screen.texts();
        // Checked first because indexOf gives -1 for a missing title, which on its own would pass
        // the order check below.
        assertTrue(texts.indexOf("Cathedral Treasury") >= 0);
        assertTrue(texts.indexOf("Cathedral Treasury") < texts.indexOf("Old Town Walk"));
    }

    @Test
    public void recommendedListsTheRecommendedGuide() {
        screen.tap("Recommended");
        assertTrue(shows("Recommended (1 guide)"));
        assertTrue(screen.texts().contains("Old Town Walk"));
    }

    @Test
    public void aTopicListsItsGuides() {
        screen.tap("Topics");
        assertTrue(shows("Museums"));
        screen.tap("Museums");
        assertTrue(shows("Museums (1 guide)"));
        assertTrue(screen.texts().contains("Harbour Museum"));
    }

    @Test
    public void aContentLanguageListsTheGuidesHavingIt() {
        screen.tap("Languages");
        assertTrue(shows("Deutsch"));
        screen.tap("Deutsch");
        assertTrue(shows("Deutsch (1 guide)"));
        assertTrue(screen.texts().contains("Old Town Walk"));
    }

    @Test
    public void aTagFoundBySearchListsItsGuides() {
        screen.type("go");
        assertTrue(shows("Gothic"));
        screen.tap("Gothic");
        assertTrue(shows("Gothic (2 guides)"));
        assertTrue(screen.texts().contains("Cathedral Treasury"));
    }

    @Test
    public void theTagFilterNeedsTwoCharactersAndIgnoresCase() {
        // With one character, none of the tags may show, even though all of them contain o.
        screen.type("o"); // in all three tags
        Screen.settle(1000);
        assertFalse(screen.texts().contains("Gothic"));
        // OT matches the ot in Gothic regardless of case. Old town and Harbour have no ot in them
        // and drop out.
        screen.type("OT");
        assertTrue(shows("Gothic"));
        assertFalse(screen.texts().contains("Old town"));
        assertFalse(screen.texts().contains("Harbour"));
    }

    @Test
    public void anUnreachableServerShowsTheCausesMessage() {
        // With StandInServer stopped, the screen shows the cause's message, which starts with
        // Failed to connect to localhost.
        StandInServer.stop();
        screen.tap("New");
        assertTrue(Screen.settleUntil(() -> screen.texts().stream().anyMatch(t -> t.startsWith("Failed to connect to localhost"))));
    }

    @Test
    public void aServerErrorAnswerShowsItsMessage() throws Exception {
        StandInServer.stop();
        // Takes StandInServer's place on the port of BuildConfig.API_BASE_URL, so the app's
        // requests reach this server instead.
        HttpServer failing = HttpServer.create(new InetSocketAddress("localhost", URI.create(BuildConfig.API_BASE_URL).getPort()), 0);
        failing.createContext("/", exchange -> {
            byte[] body = "{\"status\":\"error\",\"message\":\"Try again later\"}".getBytes(StandardCharsets.UTF_8);
            // The answer is HTTP 200 with status error in the JSON, so the message shown has to
            // come from the body, not from the HTTP status.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        failing.start();
        try {
            screen.tap("Recommended");
            assertTrue(shows("Try again later"));
        } finally {
            // Stopped in finally, so the port is given back even when the assertion fails.
            failing.stop(0);
        }
    }
}
