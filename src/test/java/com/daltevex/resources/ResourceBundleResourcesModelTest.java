/*
 * Builds ResourceBundleResourcesModel over the Frame bundle family and checks its properties model
 * across locales, reloads, saved preferences and resource lookup. Frame supplies the window keys,
 * and Frame_de adds German entries on top of it. The preferences node for this package is wiped
 * before and after each test. Only keys listed in KEYS are saved and restored.
 */
package com.daltevex.resources;

import com.daltevex.resources.properties.PropertiesModel;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.prefs.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

public class ResourceBundleResourcesModelTest {
    /** The base bundle: a frame of 800 x 600. */
    public static class Frame extends SimpleResource {
        public Frame() {
            // Fixes the frame size at 800 x 600, so lookups that reach the parent bundle are easy
            // to recognise.
            super(new Integer(800), new Integer(600));
        }
    }

    /** The German variant; its parent is Frame. */
    public static class Frame_de extends ListResourceBundle {
        /**
         * Holds one entry of each value type the preference tests round-trip; "note" is left out
         * of KEYS on purpose.
         */
        protected Object[][] getContents() {
            return new Object[][]{
                {"title", "Titel"},
                {"count", new Long(1)},
                {"ratio", new Float(1.5f)},
                {"scale", new Double(2.5)},
                {"note", "Notiz"},
                {"colour", Color.BLUE}
            };
        }
    }

    private static final Resource RESOURCE = new Frame();

    /**
     * The keys that may be saved and restored: the five window keys plus the typed entries; "note"
     * is excluded.
     */
    private static final String[] KEYS = {RESOURCE.getRestoreOnStartupKey(), RESOURCE.getXKey(), RESOURCE.getYKey(),
            RESOURCE.getWidthKey(), RESOURCE.getHeightKey(), "title", "count", "ratio", "scale", "colour"};

    private Locale defaultLocale;

    private Preferences preferences;

    @Before
    public void setUp() throws Exception {
        defaultLocale = Locale.getDefault();
        preferences = Preferences.userNodeForPackage(getClass());
        // Removing the node and fetching it again gives each test an empty node; the removed
        // instance can't be used again.
        preferences.removeNode();
        preferences = Preferences.userNodeForPackage(getClass());
    }

    @After
    public void tearDown() throws Exception {
        Locale.setDefault(defaultLocale);
        preferences.removeNode();
    }

    private ResourcesModel newModel(Locale locale, String[] keys) {
        // The test class is given as the first argument, and resource URLs are later found beside
        // it; Frame.class names the bundle base.
        return new ResourceBundleResourcesModel(getClass(), Frame.class, locale, keys);
    }

    @Test
    public void loadsTheBundleAndItsParent() {
        PropertiesModel properties = newModel(Locale.GERMAN, KEYS).getPropertiesModel();
        assertEquals("Titel", properties.getValue("title"));
        // Width is not in Frame_de, so it comes from the parent Frame bundle.
        assertEquals(new Integer(800), properties.getValue("mainFrame.width"));
        assertEquals(Boolean.FALSE, properties.getValue("mainFrame.restoreOnStartup"));
    }

    @Test
    public void setLocaleReloadsIntoTheSameModel() {
        ResourcesModel model = newModel(Locale.ENGLISH, KEYS);
        PropertiesModel properties = model.getPropertiesModel();
        // No English variant exists, so only the parent's keys load.
        assertFalse(properties.hasKey("title"));
        model.setLocale(Locale.GERMAN);
        assertSame(Locale.GERMAN, model.getLocale());
        // A locale change refills the existing properties model, so references held by callers
        // stay valid.
        assertSame(properties, model.getPropertiesModel());
        assertEquals("Titel", properties.getValue("title"));
        assertEquals(new Integer(600), properties.getValue("mainFrame.height"));
    }

    @Test
    public void savedPreferencesAreRestoredForAllowedKeysOnly() throws Exception {
        ResourcesModel model = newModel(Locale.GERMAN, KEYS);
        PropertiesModel properties = model.getPropertiesModel();
        properties.setValue("title", "Mein Titel");
        properties.setValue("mainFrame.restoreOnStartup", Boolean.TRUE);
        properties.setValue("mainFrame.width", new Integer(1024));
        properties.setValue("count", new Long(7));
        properties.setValue("ratio", new Float(0.25f));
        properties.setValue("scale", new Double(0.5));
        properties.setValue("note", "changed");
        model.savePreferences();
        assertEquals("Mein Titel", preferences.get("title", null));
        // "note" is outside KEYS, so it is not written.
        assertNull(preferences.get("note", null));

        properties = newModel(Locale.GERMAN, KEYS).getPropertiesModel();
        assertEquals("Mein Titel", properties.getValue("title"));
        assertEquals(Boolean.TRUE, properties.getValue("mainFrame.restoreOnStartup"));
        assertEquals(new Integer(1024), properties.getValue("mainFrame.width"));
        assertEquals(new Long(7), properties.getValue("count"));
        assertEquals(new Float(0.25f), properties.getValue("ratio"));
        assertEquals(new Double(0.5), properties.getValue("scale"));
        // Unlisted "note" reverts to the bundle value when a new model is built.
        assertEquals("Notiz", properties.getValue("note"));

        // With null keys, saved values are ignored and only bundle values appear.
        properties = newModel(Locale.GERMAN, null).getPropertiesModel();
        assertEquals("Titel", properties.getValue("title"));
        assertEquals(new Integer(800), properties.getValue("mainFrame.width"));
    }

    @Test
    public void listenersAreToldAfterEachReload() {
        // The stored title should override both the English and the German bundles.
        preferences.put("title", "Gespeichert");
        final ResourcesModel model = newModel(Locale.ENGLISH, KEYS);
        final List seen = new ArrayList();
        model.addResourcesListener(new ResourcesListener() {
            public void onResourcesChanged(ResourcesEvent e) {
                seen.add(model.getPropertiesModel().getValue("title"));
            }
        });
        model.setLocale(Locale.GERMAN);
        model.reload();
        model.setLocale(Locale.GERMAN);
        // Three calls yield only two notifications, and each one already sees the stored title.
        assertEquals(Arrays.asList(new String[]{"Gespeichert", "Gespeichert"}), seen);
    }

    @Test
    public void savedObjectsAreRestored() {
        ResourcesModel model = newModel(Locale.GERMAN, KEYS);
        // Colour is not a string, yet it still round-trips through preferences.
        model.getPropertiesModel().setValue("colour", Color.RED);
        model.savePreferences();
        assertEquals(Color.RED, newModel(Locale.GERMAN, KEYS).getPropertiesModel().getColor("colour"));
    }

    @Test
    public void findsResourceUrlsBesideTheClass() {
        ResourcesModel model = newModel(Locale.ENGLISH, null);
        // Names without a class resolve next to the test class; the two-argument form resolves
        // next to the given class.
        assertNotNull(model.getResourceUrl("ResourceBundleResourcesModelTest.class"));
        assertNull(model.getResourceUrl("absent.txt"));
        assertNotNull(model.getResourceUrl(PropertiesModel.class, "PropertiesModel.class"));
        assertNull(model.getResourceUrl(PropertiesModel.class, "absent.txt"));
    }
}
