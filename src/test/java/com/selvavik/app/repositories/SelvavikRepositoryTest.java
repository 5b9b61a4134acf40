/*
 * Checks how the repository picks the app language from the default locale. A supported language
 * passes through unchanged, and any other language falls back to English.
 */
package com.selvavik.app.repositories;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelvavikRepositoryTest {
    /**
     * Captured when the test instance is created, before any test changes the locale, so
     * restoreLocale can put back the original default.
     */
    private final Locale saved = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    @Test
    public void appLanguagePassesSupportedLanguagesAndFallsBackToEnglish() {
        Locale.setDefault(Locale.ITALIAN);
        assertEquals("it", new SelvavikRepository().appLanguage());
        // Spanish is used as an example of a language the app does not offer, so the expected
        // result is English.
        Locale.setDefault(new Locale("es"));
        assertEquals("en", new SelvavikRepository().appLanguage());
    }
}
