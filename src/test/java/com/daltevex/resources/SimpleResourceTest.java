/*
 * Checks SimpleResource's window keys and their default and custom values, and that a
 * ResourceBundlePropertiesModel wrapping it exposes exactly those keys.
 */
package com.daltevex.resources;

import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.resources.properties.ResourceBundlePropertiesModel;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import static org.junit.Assert.*;

public class SimpleResourceTest {
    @Test
    public void defaultFrame() {
        SimpleResource resource = new SimpleResource();
        // Defaults: no restore on startup, origin at 0,0, size 1000 x 720.
        assertEquals(Boolean.FALSE, resource.getObject(resource.getRestoreOnStartupKey()));
        assertEquals(new Integer(0), resource.getObject(resource.getXKey()));
        assertEquals(new Integer(0), resource.getObject(resource.getYKey()));
        assertEquals(new Integer(1000), resource.getObject(resource.getWidthKey()));
        assertEquals(new Integer(720), resource.getObject(resource.getHeightKey()));
    }

    @Test
    public void otherSizeAndKeys() {
        SimpleResource resource = new SimpleResource(new Integer(640), new Integer(480));
        assertEquals(new Integer(640), resource.getObject(resource.getWidthKey()));
        assertEquals(new Integer(480), resource.getObject(resource.getHeightKey()));
        Set keys = new HashSet();
        keys.add(resource.getRestoreOnStartupKey());
        keys.add(resource.getXKey());
        keys.add(resource.getYKey());
        keys.add(resource.getWidthKey());
        keys.add(resource.getHeightKey());
        // getKeys yields exactly the five window keys, with none extra.
        assertEquals(keys, new HashSet(Collections.list(resource.getKeys())));

        PropertiesModel model = new ResourceBundlePropertiesModel(resource);
        // The wrapping model copies exactly those five keys into its map, keeping their values.
        assertEquals(keys, model.getMap().keySet());
        assertEquals(new Integer(640), model.getValue(resource.getWidthKey()));
    }
}
