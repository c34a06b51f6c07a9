/*
 * Carries the source and the resources model of a change notification.
 */
package com.daltevex.resources;

public class ResourcesEvent {
	private final Object source;

	private final ResourcesModel model;

	public ResourcesEvent(Object source, ResourcesModel model) {
		this.source = source;
		this.model = model;
	}

}
