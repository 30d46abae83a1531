/*
 * Empty VisitCreator implementation, instantiated for VisitRow.CREATOR.
 */
package com.jalsafen.plentycore.storage;

final class VisitRowCreator implements VisitCreator<VisitModel> {
}
