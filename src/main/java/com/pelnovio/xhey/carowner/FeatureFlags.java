package com.pelnovio.xhey.carowner;

/**
 * Feature flags for the current build.
 */
public final class FeatureFlags {
	
    /**
     * Compile-time constant: code using it inlines the value and must be recompiled after a
     * change.
     */
    public static final boolean DEBUG = false;
}
