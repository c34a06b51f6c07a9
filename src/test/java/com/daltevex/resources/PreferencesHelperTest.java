/*
 * Round-trips values through PreferencesHelper into a throwaway child node "helperTest", which is
 * removed after each test, and checks how many entries a value occupies under its own child node.
 */
package com.daltevex.resources;

import java.util.prefs.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

public class PreferencesHelperTest {
    private Preferences preferences;

    @Before
    public void setUp() {
        // Each test gets its own node, so a value from one test can't leak into the next.
        preferences = Preferences.userNodeForPackage(getClass()).node("helperTest");
    }

    @After
    public void tearDown() throws Exception {
        preferences.removeNode();
    }

    @Test
    public void roundTripsAcrossChunks() throws Exception {
        char[] chars = new char[15000];
        java.util.Arrays.fill(chars, 'a');
        String longValue = new String(chars);
        PreferencesHelper.saveObject(preferences, "value", longValue);
        // The 15000-character value ends up under three keys of the child node "value", not one.
        assertEquals(3, preferences.node("value").keys().length);
        assertEquals(longValue, PreferencesHelper.loadObject(preferences, "value"));

        PreferencesHelper.saveObject(preferences, "value", "short");
        // Overwriting with a short value leaves a single key, so the earlier chunk keys are not
        // kept.
        assertEquals(1, preferences.node("value").keys().length);
        assertEquals("short", PreferencesHelper.loadObject(preferences, "value"));
    }

    @Test
    public void nothingStoredLoadsAsNull() throws Exception {
        assertNull(PreferencesHelper.loadObject(preferences, "absent"));
    }
}
