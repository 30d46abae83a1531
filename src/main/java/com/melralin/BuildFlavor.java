package com.melralin;

/**
 * The build flavors the app is built in: DEBUG and MASTER are the developers' builds,
 * RELEASE the one users get.
 */
public enum BuildFlavor {
    DEBUG,
    MASTER,
    RELEASE
}
