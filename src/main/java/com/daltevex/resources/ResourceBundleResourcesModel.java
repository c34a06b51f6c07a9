/*
 * Builds a merged properties model from resource bundles for a chosen locale. A fixed set of
 * private keys can be overridden from, and written back to, the user Preferences node of the
 * resource class's package. Setting the locale triggers reload, which looks up and merges the
 * bundles and pushes the result into one long-lived properties model. Reload then applies stored
 * preference values on top and notifies listeners. savePreferences goes the other way: it writes
 * each private key with the typed setter matching its value, or as a chunked serialized object
 * through PreferencesHelper.
 */
package com.daltevex.resources;

import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.resources.properties.ResourceBundlePropertiesModel;

import java.io.IOException;
import java.net.URL;
import java.security.AccessControlException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class ResourceBundleResourcesModel implements ResourcesModel {
    /**
     * Its package selects the user Preferences node for loading and saving, and it also becomes
     * the owner class for getResourceUrl lookups.
     */
    private final Class resourceClass;

    private Class bundleOwnerClass; // Container of the resources

    private final List bundleClasses; // ResourceBundles

    private PropertiesModel propertiesModel;

    private Locale locale;

    private List listeners;

    /**
     * Only these keys are read from or written to Preferences; other stored entries are ignored.
     */
    private Set preferenceKeys;

    /**
     * privatePreferenceKeys may be null, which leaves the set empty so no preferences are applied
     * or saved.
     */
    public ResourceBundleResourcesModel(Class resourceClass, Class bundleClass, Locale locale, String[] privatePreferenceKeys) {
        this.resourceClass = resourceClass;
        this.bundleOwnerClass = resourceClass;
        this.bundleClasses = new ArrayList();
        this.bundleClasses.add(bundleClass);
        listeners = new ArrayList();

        preferenceKeys = new HashSet();
        if (privatePreferenceKeys != null) {
            for (int i = 0; i < privatePreferenceKeys.length; i++) {
                String key = privatePreferenceKeys[i];
                preferenceKeys.add(key);
            }
        }
        // this.locale is still null here, so a non-null locale passes the identity check in
        // setLocale. That runs reload, which creates the propertiesModel that loadPreferences
        // reads its defaults from.
        setLocale(locale);
        loadPreferences(); // Must be executed AFTER setLocale!
    }

    @Override
    public URL getResourceUrl(String resourceName) {
        return bundleOwnerClass.getResource(resourceName);
    }

    @Override
    public URL getResourceUrl(Class bundleClass, String resourceName) {
        return bundleClass.getResource(resourceName);
    }

    @Override
    public PropertiesModel getPropertiesModel() {
        return propertiesModel;
    }

    @Override
    public void setLocale(Locale locale) {
        // Identity comparison, so passing the same instance again skips the reload.
        if (this.locale != locale) {
            this.locale = locale;
            try {
                // Where changing the default locale is forbidden, the exception is swallowed and
                // only this model's locale changes; bundles are still looked up with this.locale.
                Locale.setDefault(locale);
            } catch (AccessControlException ex) {
                // ignore
            }
            reload();
        }
    }

    @Override
    public void reload() {
        // Created only on the first reload. Later reloads hand the merged result to this same
        // instance through replaceAll instead of replacing the reference.
        if (propertiesModel == null) {
            propertiesModel = new ResourceBundlePropertiesModel();
        }

        // The fresh model starts empty, and bundles are merged into it in list order, so values
        // from the previous locale are not merged in.
        ResourceBundlePropertiesModel model = new ResourceBundlePropertiesModel();
        for (int i = 0; i < bundleClasses.size(); i++) {
            Class bundleClass = (Class) bundleClasses.get(i);
            loadBundle(model, bundleClass);
        }
        propertiesModel.replaceAll(model);

        loadPreferences(); // Must be executed AFTER the bundles have been merged!

        // The event carries this model as both its source and its model.
        fireResourcesChanged(new ResourcesEvent(this, this));
    }

    public void loadPreferences() {
        if (preferenceKeys != null) {
            try {
	            final Preferences preferences = Preferences.userNodeForPackage(resourceClass);

	            // Override the resources whenever a new value has been stored in the preferences:
	            // the node's own keys, then the child nodes that hold serialized objects
	            List names = new ArrayList(Arrays.asList(preferences.keys()));
	            // Child node names are included because non-primitive values are stored by
	            // PreferencesHelper as child nodes, not as plain keys.
	            names.addAll(Arrays.asList(preferences.childrenNames()));
	            String[] keys = (String[]) names.toArray(new String[names.size()]);
	            for (int i = 0; i < keys.length; i++) {
	                String key = keys[i];
	                if (preferenceKeys.contains(key)) {
	                    // The bundle value's runtime type decides how the stored entry is read.
	                    // With an Integer default of 1000 and a stored 1280, the model gets
	                    // Integer 1280, while an unparsable stored value makes getInt return 1000.
	                    Object defaultValue = propertiesModel.getValue(key);
	                    try {
	                        if (defaultValue instanceof String) {
	                            String value = preferences.get(key, (String) defaultValue);
	                            propertiesModel.setValue(key, value);
	                            preferences.put(key, value);
	                        } else if (defaultValue instanceof Boolean) {
	                            Boolean value = new Boolean(preferences.getBoolean(key, ((Boolean) defaultValue).booleanValue()));
	                            propertiesModel.setValue(key, value);
	                            preferences.putBoolean(key, value.booleanValue());
	                        } else if (defaultValue instanceof Double) {
	                            Double value = new Double(preferences.getDouble(key, ((Double) defaultValue).doubleValue()));
	                            propertiesModel.setValue(key, value);
	                            preferences.putDouble(key, value.doubleValue());
	                        } else if (defaultValue instanceof Float) {
	                            Float value = new Float(preferences.getFloat(key, ((Float) defaultValue).floatValue()));
	                            propertiesModel.setValue(key, value);
	                            preferences.putFloat(key, value.floatValue());
	                        } else if (defaultValue instanceof Integer) {
	                            Integer value = new Integer(preferences.getInt(key, ((Integer) defaultValue).intValue()));
	                            propertiesModel.setValue(key, value);
	                            preferences.putInt(key, value.intValue());
	                        } else if (defaultValue instanceof Long) {
	                            Long value = new Long(preferences.getLong(key, ((Long) defaultValue).longValue()));
	                            propertiesModel.setValue(key, value);
	                            preferences.putLong(key, value.longValue());
	                        } else {
	                            // Any other type, including null when the bundle lacks the key, is
	                            // read as a serialized object from the key's child node. A null
	                            // result, as from an empty node, leaves the bundle value in place.
	                            try {
	                                final Object value = PreferencesHelper.loadObject(preferences, key);
	                                if (value != null) {
	                                    propertiesModel.setValue(key, value);
	                                }
	                            } catch (IOException e) {
	                                e.printStackTrace();
	                            } catch (ClassNotFoundException e) {
	                                e.printStackTrace();
	                            }
	                        }
	                    } catch (BackingStoreException e) {
	                        // A failing key is reported and skipped, and the remaining keys are
	                        // still processed.
	                        e.printStackTrace();
	                    }
	                }
	            }
            } catch (AccessControlException ex) {
                // ignore
            } catch (BackingStoreException e) {
                // A failure while listing keys or children aborts the whole pass, leaving the
                // merged bundle values untouched.
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes each private key that the model currently holds; keys absent from the model keep
     * whatever is already stored.
     */
    @Override
    public void savePreferences() {
        if (preferenceKeys != null) {
        	try {
                final Preferences preferences = Preferences.userNodeForPackage(resourceClass);
                for (Iterator iterator = preferenceKeys.iterator(); iterator.hasNext();) {
                    String key = (String) iterator.next();
                    if (propertiesModel.hasKey(key)) {
                        Object value = propertiesModel.getValue(key);
                        if (value instanceof String) {
                            preferences.put(key, (String) value);
                        } else if (value instanceof Boolean) {
                            preferences.putBoolean(key, ((Boolean) value).booleanValue());
                        } else if (value instanceof Double) {
                            preferences.putDouble(key, ((Double) value).doubleValue());
                        } else if (value instanceof Float) {
                            preferences.putFloat(key, ((Float) value).floatValue());
                        } else if (value instanceof Integer) {
                            preferences.putInt(key, ((Integer) value).intValue());
                        } else if (value instanceof Long) {
                            preferences.putLong(key, ((Long) value).longValue());
                        } else {
                            // A value that is not Serializable makes saveObject throw an
                            // IOException, which is printed before the loop moves on.
                            try {
                                PreferencesHelper.saveObject(preferences, key, value);
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (BackingStoreException e) {
                                e.printStackTrace();
							}
						}
                    }
                }

                try {
                    // sync pushes the written entries to the backing store before returning.
                    preferences.sync();
                } catch (BackingStoreException e) {
                    e.printStackTrace();
                }
            } catch (AccessControlException ex) {
                // ignore
            }
        }
    }

    private void loadBundle(PropertiesModel mergedModel, Class bundleClass) {
        // The bundle is looked up with the bundle class's loader and this model's locale.
        ResourceBundle bundle = ResourceBundle.getBundle(bundleClass.getName(), locale, bundleClass.getClassLoader());
        if (mergedModel != null) {
            mergedModel.merge(new ResourceBundlePropertiesModel(bundle));
        } else {
            new ResourceBundlePropertiesModel(bundle);
        }
    }

    @Override
    public Locale getLocale() {
        return locale;
    }

    @Override
    public void addResourcesListener(ResourcesListener listener) {
        listeners.add(listener);
    }

    private void fireResourcesChanged(ResourcesEvent e) {
        // Listeners are called synchronously in registration order. The constructor's first reload
        // runs before any can be added, so that event reaches nobody.
        for (Iterator iter = listeners.iterator(); iter.hasNext();) {
            ResourcesListener listener = (ResourcesListener) iter.next();
            listener.onResourcesChanged(e);
        }
    }
}
