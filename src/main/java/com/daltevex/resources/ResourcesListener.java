package com.daltevex.resources;

/**
 * Reacts on changes of the resources.
 */
public interface ResourcesListener {

	/**
	 * Called after reload has merged the bundles and applied the stored preferences.
	 */
	void onResourcesChanged(ResourcesEvent e);

}
