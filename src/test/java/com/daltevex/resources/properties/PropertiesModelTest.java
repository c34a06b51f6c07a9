/*
 * Runs the same PropertiesModel contract against both implementations. Each test gets a fresh
 * model created by reflection, with a Recorder attached to count the events it fires.
 */
package com.daltevex.resources.properties;

import com.daltevex.resources.SimpleResource;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

import static org.junit.Assert.*;

/**
 * Runs on both models, each test on a new, empty one with a listener registered.
 */
@RunWith(Parameterized.class)
public class PropertiesModelTest {
    @Parameterized.Parameters
    public static Collection modelClasses() {
        // Each row holds one model class, so every test runs twice.
        return Arrays.asList(new Object[][]{{HashtablePropertiesModel.class}, {ResourceBundlePropertiesModel.class}});
    }

    private static class Recorder implements PropertiesListener {
        final List events = new ArrayList();

        public void propertyChanged(PropertiesEvent event) {
            events.add(event);
        }
    }

    private final PropertiesModel model;

    private final Recorder recorder = new Recorder();

    public PropertiesModelTest(Class modelClass) throws Exception {
        // Both model classes need public no-argument constructors for this call.
        model = (PropertiesModel) modelClass.newInstance();
        model.addListener(recorder);
    }

    @Test
    public void setValueAndListeners() {
        model.setValue("a", "1");
        assertEquals("1", model.getValue("a"));
        assertTrue(model.hasKey("a"));
        // A single setValue produces two events on the recorder.
        assertEquals(2, recorder.events.size());
        assertSame(model, ((PropertiesEvent) recorder.events.get(0)).getSource());

        model.setValue("a", null);
        assertFalse(model.hasKey("a"));
        assertNull(model.getValue("a"));
        // Removing a key with null also produces two events, making four.
        assertEquals(4, recorder.events.size());

        model.removeListener(recorder);
        model.setValue("b", "2");
        assertEquals(4, recorder.events.size());
    }

    @Test
    public void mergePutAllAndReplaceAll() {
        model.setValue("a", "1");
        HashtablePropertiesModel other = new HashtablePropertiesModel();
        other.setValue("a", "2");
        other.setValue("b", "3");
        // Merge overwrites existing keys such as "a" and adds new ones.
        model.merge(other);
        assertEquals("2", model.getValue("a"));
        assertEquals("3", model.getValue("b"));

        Hashtable table = new Hashtable();
        table.put("c", "4");
        // putAll adds "c" and keeps the existing keys.
        model.putAll(table);
        assertEquals("4", model.getValue("c"));
        assertEquals("2", model.getValue("a"));

        other.setValue("b", null);
        // replaceAll drops "b" and "c" because the other model now holds only "a".
        model.replaceAll(other);
        assertEquals("2", model.getValue("a"));
        assertFalse(model.hasKey("b"));
        assertFalse(model.hasKey("c"));
        // Two events from the first setValue plus three across merge, putAll and replaceAll give
        // five.
        assertEquals(5, recorder.events.size());
    }

    @Test
    public void lookups() {
        // Typed keys are the class name, a dot, and then either "key.suffix" or just the suffix.
        String prefix = String.class.getName() + ".";
        model.setValue(prefix + "k.s", "specific");
        model.setValue(prefix + "s", "general");
        model.setValue("colour", Color.RED);
        assertEquals("specific", model.getValue(String.class, "k", "s"));
        // Key "other" has no specific entry, so the lookup falls back to the general one.
        assertEquals("general", model.getValue(String.class, "other", "s"));
        assertEquals("general", model.getValue(String.class, null, "s"));
        assertTrue(model.hasValue(String.class, "k", "s"));
        assertFalse(model.hasValue(String.class, "k", "t"));
        assertEquals("specific", model.getValueOr(String.class, "k", "s", "def"));
        assertEquals("def", model.getValueOr(String.class, "k", "t", "def"));
        assertEquals("general", model.getValue(String.class, "s"));
        assertEquals("general", model.getValueOrDefault(prefix + "s", "def"));
        assertEquals("def", model.getValueOrDefault("absent", "def"));
        assertEquals(Color.RED, model.getColor("colour"));
        assertNull(model.getColor("absent"));
        // The three-argument and two-argument getValue throw when nothing matches, while the
        // getValueOr forms return the default and getColor returns null.
        try {
            model.getValue(String.class, "k", "t");
            fail();
        } catch (RuntimeException expected) {
        }
        try {
            model.getValue(String.class, "t");
            fail();
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void clear() {
        model.setValue("a", "1");
        model.setValue("b", "2");
        // Clearing the recorded events leaves only those fired by clear, and that is exactly one.
        recorder.events.clear();
        model.clear();
        assertTrue(model.getMap().isEmpty());
        assertEquals(1, recorder.events.size());
    }
}
