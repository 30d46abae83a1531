/*
 * Empty VisitorCreator implementation, instantiated for VisitorRow.CREATOR.
 */
package com.jalsafen.plentycore.storage;

final class VisitorRowCreator implements VisitorCreator<VisitorModel> {
}
