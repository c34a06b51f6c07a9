/*
 * Checks that candidate resource-bundle suffixes go from the requested locale, most specific
 * first, through the empty root suffix, to the default locale's suffixes; the default is pinned
 * and then restored after each test.
 */
package com.daltevex.resources;

import java.util.Collections;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.*;

public class LocaleHelperTest {
    /**
     * Captured when the test instance is built, before any test changes the default, so tearDown
     * can put it back.
     */
    private final Locale defaultLocale = Locale.getDefault();

    @After
    public void tearDown() {
        Locale.setDefault(defaultLocale);
    }

    @Test
    public void candidateSuffixes() {
        Locale.setDefault(Locale.US);
        assertEquals(java.util.Arrays.asList(new String[]{"_de_CH", "_de", "", "_en_US", "_en"}),
                Collections.list(LocaleHelper.getCandidateSuffixes(new Locale("de", "CH"))));
        // The root locale adds only the empty suffix before the default locale's fallbacks.
        assertEquals(java.util.Arrays.asList(new String[]{"", "_en_US", "_en"}),
                Collections.list(LocaleHelper.getCandidateSuffixes(Locale.ROOT)));
    }
}
