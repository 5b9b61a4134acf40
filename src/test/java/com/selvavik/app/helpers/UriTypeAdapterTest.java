/*
 * Checks that UriTypeAdapter.cleanUrlString percent-encodes raw characters in the last path
 * segment, leaving text that is already encoded and the query alone.
 */
package com.selvavik.app.helpers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UriTypeAdapterTest {

    @Test
    public void cleanupEncodesOnlyTheLastSegmentsNewCharacters() {
        assertEquals("https://h.example/files/Kapitel%202.mp3", UriTypeAdapter.cleanUrlString("https://h.example/files/Kapitel 2.mp3"));
        // The existing "%20" is not encoded a second time, and the slash in the query is left
        // untouched.
        assertEquals("https://h.example/files/Kapitel%202.mp3?v=1&d=a/b",
                UriTypeAdapter.cleanUrlString("https://h.example/files/Kapitel%202.mp3?v=1&d=a/b"));
        // A bare file name is treated as the last segment and encoded too.
        assertEquals("cover%20small.png", UriTypeAdapter.cleanUrlString("cover small.png"));
        // An empty string comes back empty.
        assertEquals("", UriTypeAdapter.cleanUrlString(""));
    }
}
