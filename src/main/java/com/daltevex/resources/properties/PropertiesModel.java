package com.daltevex.resources.properties;

import java.awt.Color;
import java.util.Hashtable;
import java.util.Map;

/**
 * <code>PropertiesModel</code> manages a set of properties.
 *
 */
public interface PropertiesModel {

    /**
     * Checks whether a property with the given key exists.
     *
     * @param key the key to check
     * @return true, if a property with the given key exists
     */
    boolean hasKey(String key);

    /**
     * Returns the property value for the given key.
     *
     * @param key the key to fetch
     * @return the property, or null if there is none
     */
    Object getValue(String key);

    /**
     * Returns the property value for the given key.
     *
     * @param key the key to fetch
     * @return the property as a <code>Color</code>
     */
    Color getColor(String key);

    /**
     * Add a <code>PropertyListener</code>.
     *
     * @param l the listener to add
     */
    void addListener(PropertiesListener l);

    /**
     * Removes a previously registered <code>PropertiesListener</code>.
     *
     * @param l the listener to remove
     */
    void removeListener(PropertiesListener l);

    /**
     * Clears all properties.
     */
    void clear();

    /**
     * Sets a property value
     *
     * @param key   the key for the property
     * @param value the value to set
     */
    void setValue(String key, Object value);

    /**
     * Adds all properties from the given model, overriding the previous values.
     *
     * @param model the model to merge into this one
     */
    void merge(PropertiesModel model);

    /**
     * Fetches a reference to the internal map.
     * <p/>
     * @return the map of properties
     */
    Map getMap();

    /**
     * Sets a new <code>PropertiesModel</code> to be the map of properties.
     * The old map will be discarded.
     *
     * @param model the model to set
     */
    void replaceAll(PropertiesModel model);

    /**
     * Returns the property value for the given key.
     *
     * @param key     the key to fetch
     * @param def         the default value
     * @return the property
     * @throws RuntimeException if the property cannot be found
     */
    Object getValueOrDefault(String key, Object def);

    /**
     * Puts many properties from a <code>Hashtable</code>.
     * @param properties the properties to add
     */
    void putAll(Hashtable properties);

    /**
     * Checks whether a property with the given sub key/key/class triplet exists.
     *
     * @param c the parameter <code>Class</code>
     * @param key A key within this parameter class (this can be null)
     * @param subKey  A secondary key, the key within the object
     * @return true, if a property exists for the triplet
     */
    boolean hasValue(Class c, String key, String subKey);

    /**
     * Get the value with a sub key/key/class triplet.  Not all models
     * will recognize null key calls.
     *
     * @param c the parameter <code>Class</code>
     * @param key A key within this parameter class
     * @param subKey  A secondary key, the key within the object
     * @return  The object associated with the various keys.
     * @throws RuntimeException if the property cannot be found
     */
    Object getValue(Class c, String key, String subKey);

    /**
     * Get the value associated with a sub key/key/class triplet OR return a default value.
     *
     * @param c the parameter <code>Class</code>
     * @param key A key within this parameter class
     * @param subKey  A secondary key, the key within the object
     * @param def Default value to return if the value does not exist.
     * @return  The object associated with the various keys or the default value.
     */
    Object getValueOr(Class c, String key, String subKey, Object def);

    /**
     * Get the value with a key/class pair.
     *
     * @param c the parameter <code>Class</code>
     * @param key A key within this parameter class
     * @return  The object associated with the various keys.
     * @throws RuntimeException if the property cannot be found
     */
    Object getValue(Class c, String key);

}
