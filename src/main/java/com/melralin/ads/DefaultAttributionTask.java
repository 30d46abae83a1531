package com.melralin.ads;

/**
 * Adds nothing to its base class.
 */
public final class DefaultAttributionTask extends AdEventFactory {
}
