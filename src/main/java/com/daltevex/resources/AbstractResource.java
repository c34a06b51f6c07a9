/*
 * Defines the fixed key names for the main frame's restore flag, position and size on top of a
 * list-backed resource bundle. Subclasses supply the contents and the two default dimensions.
 */
package com.daltevex.resources;

import java.util.ListResourceBundle;

public abstract class AbstractResource extends ListResourceBundle implements Resource {
    @Override
    public String getRestoreOnStartupKey() {
        return "mainFrame.restoreOnStartup";
    }

    @Override
    public String getXKey() {
        return "mainFrame.x";
    }

    @Override
    public String getYKey() {
        return "mainFrame.y";
    }

    @Override
    public String getWidthKey() {
        return "mainFrame.width";
    }

    @Override
    public String getHeightKey() {
        return "mainFrame.height";
    }
}
