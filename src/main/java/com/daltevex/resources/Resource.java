/*
 * Supplies the main frame's persisted property keys and its default dimensions.
 */
package com.daltevex.resources;

public interface Resource {
	String getRestoreOnStartupKey();

	String getXKey();

	String getYKey();

	String getWidthKey();

	String getHeightKey();

	Integer getDefaultWidth();

	Integer getDefaultHeight();
}
