package com.daltevex.resources.properties;

/**
 * <code>PropertiesEvent</code> is passed to every <code>PropertiesListener</code> when
 * a property value changed.
 *
 */
public class PropertiesEvent {
    private final PropertiesModel source;

    private final String key;
    private final Object newValue;
    private final Object oldValue;

    /**
     * Keyless bulk-change event: key, new value and old value are all null. setValue also fires
     * one after every call.
     */
    public PropertiesEvent(final PropertiesModel source) {
        this(source, null, null, null);
    }

    /**
     * A null newValue means the key was removed or never stored.
     */
    public PropertiesEvent(final PropertiesModel source, final String key,
                           final Object newValue, final Object oldValue) {
        this.source = source;
        this.key = key;
        this.newValue = newValue;
        this.oldValue = oldValue;
    }

    /**
     * Returns the model that has changed.
     *
     * @return the model that has changed
     */
    public PropertiesModel getSource() {
        return source;
    }

}
