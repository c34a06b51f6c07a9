/*
 * Stores properties in one Hashtable and notifies registered listeners after each mutation. Reads
 * go straight to the table, and class-scoped lookups build keys by joining the class name with the
 * key and sub key using dots. Mutating methods change the table first and then call fire, so
 * listeners see the new state. setValue sends a per-key event before a general one, while clear,
 * merge, putAll and replaceAll send only the general event with no key.
 */
package com.daltevex.resources.properties;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * Implementation of <code>PropertiesModel</code> using a <code>Hashtable</code>.
 *
 */
public class HashtablePropertiesModel extends AbstractPropertiesModel {

    /**
     * Holds every property. Hashtable rejects null keys and values, so setValue removes a key
     * instead of storing null.
     */
    private Hashtable table;
    /**
     * Listeners are kept in registration order; duplicates are allowed, and each copy is notified.
     */
    private Vector listeners;

    public HashtablePropertiesModel() {
        table = new Hashtable();
        listeners = new Vector();
    }

    public void clear() {
        table.clear();
        fire(new PropertiesEvent(this));
    }

    public boolean hasKey(String key) {
        return table.get(key) != null;
    }

    public boolean hasValue(Class c, String key, String subKey) {
        // Two keys are tried in turn. With class Color, key "border" and subKey "width", it checks
        // "java.awt.Color.border.width" and then "java.awt.Color.width"; a null key skips the
        // first.
        return (key != null && table.get(c.getName() + "." + key + "." + subKey) != null) || table.get(c.getName() + "." + subKey) != null;
    }

    public Object getValue(String key) {
        return table.get(key);
    }

    public Object getValueOrDefault(String key, Object def) {
        if (table.containsKey(key)) {
            Object ret = table.get(key);
            if (ret == null) {
                throw new RuntimeException("Cannot find value for " + key);
            } else {
                return ret;
            }
        } else {
            return def;
        }
    }

    public Color getColor(String key) {
        return (Color) getValue(key);
    }

    public Object getValue(Class c, String key, String subKey) {
        Object ret = null;
        // Uses the same order as hasValue, so when hasValue is true for a triplet this lookup
        // returns a value instead of throwing.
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

    public Object getValue(Class c, String key) {
        // Only the two-part key className.key is tried here, with no fallback.
        Object ret = table.get(c.getName() + "." + key);
        if (ret == null) {
            throw new RuntimeException("Cannot find value for " + c.getName() + "." + key);
        } else {
            return ret;
        }
    }

    public void setValue(String key, Object value) {
        if (table.containsKey(key)) {
            Object old = table.get(key);
            // Replacing a value with an equal one changes nothing and sends no per-key event,
            // though the general event below still fires.
            if (value != null && old != null && value.equals(old)) {
                // nothing to do
            } else {
                if (value == null) {
                    table.remove(key);
                } else {
                    table.put(key, value);
                }
                // Listeners get both the new and the old value; a null new value means the key was
                // removed.
                fire(new PropertiesEvent(this, key, value, old));
            }
        } else { // add a new value
            if (value != null) {
                table.put(key, value);
            }
            // Even when value is null and nothing was stored, listeners receive a per-key event
            // with both values null.
            fire(new PropertiesEvent(this, key, value, null));
        }
        // Every call ends with this keyless event, including calls that changed nothing.
        fire(new PropertiesEvent(this));
    }

    public void merge(PropertiesModel model) {
        // Entries from the other model overwrite matching keys, and keys present only in this
        // model stay.
        table.putAll(model.getMap());
        fire(new PropertiesEvent(this));
    }

    public void putAll(Hashtable properties) {
        table.putAll(properties);
        fire(new PropertiesEvent(this));
    }

    public void replaceAll(PropertiesModel model) {
        Hashtable hashtable = new Hashtable();
        hashtable.putAll(model.getMap());
        // The table is replaced rather than cleared, so a map obtained earlier from getMap keeps
        // the old entries and no longer tracks this model.
        table = hashtable;
        fire(new PropertiesEvent(this));
    }

    public Map getMap() {
        // The live table is returned, not a copy; edits made through it change this model without
        // firing any event.
        return table;
    }

    public void addListener(PropertiesListener listener) {
        listeners.addElement(listener);
    }

    public void removeListener(PropertiesListener listener) {
        listeners.removeElement(listener);
    }

    private void fire(PropertiesEvent event) {
        // Listeners are called directly on the caller's thread in the order they were added, and
        // one that throws stops the rest.
        for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
            ((PropertiesListener) e.nextElement()).propertyChanged(event);
        }
    }

    public String toString() {
        return this.getClass().getName() + "[hashtable=" + table + "]";
    }

}
