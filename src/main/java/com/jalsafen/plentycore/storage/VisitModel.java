/*
 * Marker interface with no methods, used as the bound for VisitCreator and VisitFactory.
 */
package com.jalsafen.plentycore.storage;

public interface VisitModel {
}
