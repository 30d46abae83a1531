/*
 * Marker interface with no methods, bounding the Creator and holder generics.
 */
package com.jalsafen.plentycore.storage;

public interface Model {
}
