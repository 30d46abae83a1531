/*
 * Empty marker interface that bounds the type parameter of VisitFactory.
 */
package com.jalsafen.plentycore.storage;

public interface VisitCreator<T extends VisitModel> {
}
