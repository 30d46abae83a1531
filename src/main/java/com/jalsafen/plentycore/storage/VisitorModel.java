/*
 * Marker interface with no methods, used as the bound for VisitorCreator and VisitorFactory.
 */
package com.jalsafen.plentycore.storage;

public interface VisitorModel {
}
