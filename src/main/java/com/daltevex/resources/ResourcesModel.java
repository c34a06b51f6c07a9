/*
 * Describes the resources model: resolving resource URLs, exposing merged properties, switching
 * locale with a reload that notifies listeners, and saving preferences.
 */
package com.daltevex.resources;

import com.daltevex.resources.properties.PropertiesModel;

import java.net.URL;
import java.util.Locale;

public interface ResourcesModel {

    /**
     * Resolves the name against the given class instead of the model's own owner class.
     */
    URL getResourceUrl(Class resourceClass, String resourceName);

    URL getResourceUrl(String resourceName);

    PropertiesModel getPropertiesModel();

    void setLocale(Locale locale);

    Locale getLocale();

    /**
     * Reloads all resources and generates a resources changed event.
     */
    void reload();

    void savePreferences();

    void addResourcesListener(ResourcesListener listener);

}
