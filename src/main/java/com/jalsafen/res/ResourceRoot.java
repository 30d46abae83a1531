/*
 * Declares an empty final class with no fields or methods.
 */
package com.jalsafen.res;

public final class ResourceRoot {
}
