/*
 * Supplies a DatabaseHelper that VisitDatabase.getInstance uses, when set, instead of building
 * one.
 */
package com.jalsafen.plentycore;

import com.jalsafen.plentycore.storage.DatabaseHelper;

interface DatabaseHelperProvider {
  DatabaseHelper getHelper();
}
