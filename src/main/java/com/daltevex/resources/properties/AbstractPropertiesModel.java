/*
 * Gives subclasses a default-returning triplet lookup: hasValue is checked first, so getValue is
 * only called when a value exists.
 */
package com.daltevex.resources.properties;

/**
 * A base implementation of <code>PropertiesModel</code>.
 *
 */
public abstract class AbstractPropertiesModel implements PropertiesModel {

    public Object getValueOr(Class c, String key, String subKey, Object def) {

        if (hasValue(c, key, subKey)) {
            return getValue(c, key, subKey);
        } else {
            return def;
        }

    }

}
