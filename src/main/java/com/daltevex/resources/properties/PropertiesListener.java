package com.daltevex.resources.properties;

import java.io.Serializable;

/**
 * A <code>PropertiesListener</code> listens to <code>PropertiesEvent</code>s fired
 * by a <code>PropertiesModel</code>.
 */
public interface PropertiesListener extends Serializable {
    /**
     * Invoked when a model has changed
     *
     * @param event the event to fire
     */
    void propertyChanged(PropertiesEvent event);
}
