/*
 * Loads the entries of a ResourceBundle into a Hashtable once, at construction, and then serves
 * and edits them as an in-memory property map that notifies listeners. After that copy the bundle
 * is no longer read, so edits here never reach it and later bundle contents never reach the model.
 * Class-scoped lookups build dotted keys from the class name, an optional key and a sub key,
 * trying the longer form first. Every mutator updates the table and then calls fire, which
 * notifies listeners in the order they were added.
 */
package com.daltevex.resources.properties;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * A properties model for a <code>ResourceBundle</code>
 * <p/>
 *
 */
public class ResourceBundlePropertiesModel extends AbstractPropertiesModel {

    private Hashtable table;
    private Vector listeners;

    public ResourceBundlePropertiesModel() {
        table = new Hashtable();
        listeners = new Vector();
    }

    /**
     * ResourceBundle.getKeys also lists keys inherited from parent bundles, and getObject returns
     * the value the bundle chain resolves for each key, so the table holds the merged view.
     */
    public ResourceBundlePropertiesModel(final ResourceBundle bundle) {
        final Enumeration keys = bundle.getKeys();
        table = new Hashtable();
        while (keys.hasMoreElements()) {
            // The cast relies on ResourceBundle keys being strings.
            String key = (String) keys.nextElement();
            Object value = bundle.getObject(key);
            table.put(key, value);
        }
        listeners = new Vector();
    }

    public void clear() {
        table.clear();
        fire(new PropertiesEvent(this));
    }

    public boolean hasKey(final String key) {
        // Presence is tested through get rather than containsKey; a null key makes Hashtable throw
        // NullPointerException.
        return table.get(key) != null;
    }

    public boolean hasValue(final Class c, final String key, final String subKey) {
        // Tries className.key.subKey first, skipped when key is null, then className.subKey.
        // getValueOr uses the result to choose between a lookup and its default.
        return (key != null && table.get(c.getName() + "." + key + "." + subKey) != null) || table.get(c.getName() + "." + subKey) != null;
    }

    public Object getValue(final String key) {
        return table.get(key);
    }

    public Object getValueOrDefault(final String key, final Object def) {
        // A missing key yields the default, and a present key returns its stored value.
        if (table.containsKey(key)) {
            final Object ret = table.get(key);
            if (ret == null) {
                throw new RuntimeException("Cannot find value for " + key);
            } else {
                return ret;
            }
        } else {
            return def;
        }
    }

    public Color getColor(final String key) {
        // The cast throws ClassCastException when the stored value is not a Color, and returns
        // null when the key is absent.
        return (Color) getValue(key);
    }

    public Object getValue(final Class c, final String key, final String subKey) {
        Object ret = null;
        // For c = String.class, key "label" and subKey "font", "java.lang.String.label.font" wins
        // if present, otherwise "java.lang.String.font" is used. If neither exists, the
        // RuntimeException below names the three-part key.
        if (key != null && table.get(c.getName() + "." + key + "." + subKey) != null) {
            ret = table.get(c.getName() + "." + key + "." + subKey);
        } else if (table.get(c.getName() + "." + subKey) != null) {
            ret = table.get(c.getName() + "." + subKey);
        }
        if (ret == null) {
            throw new RuntimeException("Cannot find value for " + c.getName() + "." + key + "." + subKey);
        } else {
            return ret;
        }
    }

    public Object getValue(final Class c, final String key) {
        final Object ret = table.get(c.getName() + "." + key);
        if (ret == null) {
            throw new RuntimeException("Cannot find value for " + c.getName() + "." + key);
        } else {
            return ret;
        }
    }

    public void setValue(final String key, final Object value) {
        if (table.containsKey(key)) {
            final Object old = table.get(key);
            // Equivalent to skipping when both values are non-null and equal: only a real change
            // updates the table and sends the per-key event.
            if (value == null || old == null || !value.equals(old)) {
                // Passing null removes the key, because Hashtable cannot store a null value.
                if (value == null) {
                    table.remove(key);
                } else {
                    table.put(key, value);
                }
                fire(new PropertiesEvent(this, key, value, old));
            }
        } else { // add a new value
            if (value != null) {
                table.put(key, value);
            }
            // Fires for a new key even when value is null and nothing was added.
            fire(new PropertiesEvent(this, key, value, null));
        }
        // The keyless event goes out on every call, including calls that left values unchanged.
        fire(new PropertiesEvent(this));
    }

    public void merge(final PropertiesModel model) {
        // Incoming entries overwrite matching keys; keys present only here remain.
        table.putAll(model.getMap());
        fire(new PropertiesEvent(this));
    }

    public void putAll(final Hashtable properties) {
        table.putAll(properties);
        fire(new PropertiesEvent(this));
    }

    public void replaceAll(final PropertiesModel model) {
        final Hashtable hashtable = new Hashtable();
        hashtable.putAll(model.getMap());
        // Swapping the reference leaves any map handed out earlier by getMap pointing at the
        // previous table.
        table = hashtable;
        fire(new PropertiesEvent(this));
    }

    public Map getMap() {
        // Callers receive the live table, so writes through it bypass events.
        return table;
    }

    public void addListener(final PropertiesListener l) {
        listeners.addElement(l);
    }

    public void removeListener(final PropertiesListener l) {
        listeners.removeElement(l);
    }

    private void fire(final PropertiesEvent evt) {
        // Each listener is invoked synchronously with the same event object; an exception from one
        // stops delivery to those after it.
        for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
            ((PropertiesListener) e.nextElement()).propertyChanged(evt);
        }
    }

    public String toString() {
        return this.getClass().getName() + "[hashtable=" + table + "]";
    }

}
