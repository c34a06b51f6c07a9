/*
 * Provides a resource bundle whose contents hold the main frame's defaults under the keys that
 * AbstractResource returns. Those defaults are: not restored on startup, placed at 0,0, and sized
 * by the constructor arguments, or 1000 by 720 when none are given.
 */
package com.daltevex.resources;

/**
 * A simple resource providing the main frame's default position and size.
 */

public class SimpleResource extends AbstractResource {
    private final Integer width;
    private final Integer height;

    private final Object[][] contents;

    public SimpleResource() {
        this(1000, 720);
    }

	public SimpleResource(Integer width, Integer height) {
        super();
        this.width = width;
        this.height = height;
        // The contents array is built once per instance and returned as is by getContents. Its key
        // strings must match the ones AbstractResource hands out.
        contents = new Object[][]{
            {"mainFrame.restoreOnStartup", Boolean.FALSE},
            {"mainFrame.x", new Integer(0)},
            {"mainFrame.y", new Integer(0)},
            {"mainFrame.width", width},
            {"mainFrame.height", height}
        };
	}

    @Override
    public Integer getDefaultWidth() {
        return width;
    }

    @Override
    public Integer getDefaultHeight() {
        return height;
    }

    @Override
    protected final Object[][] getContents() {
        return contents;
    }
}
