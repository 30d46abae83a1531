package com.melralin;

/**
 * What the build was made as.
 */
public final class BuildConfig {

    /** The flavor of this build. */
    public static final BuildFlavor defaultFlavor = BuildFlavor.RELEASE;

    private BuildConfig() {
    }
}
