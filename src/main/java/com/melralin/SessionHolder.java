package com.melralin;

/**
 * Holds one shared BrirotoManager, created when this class is first used.
 */
final class SessionHolder {
    public static final BrirotoManager session = new BrirotoManager();
}
