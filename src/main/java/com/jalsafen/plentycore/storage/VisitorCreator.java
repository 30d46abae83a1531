/*
 * Empty marker interface that bounds the type parameter of VisitorFactory.
 */
package com.jalsafen.plentycore.storage;

public interface VisitorCreator<T extends VisitorModel> {
}
