/*
 * Paging states that a ViewState moves through under StateReducer.
 */
package com.melralin.ui.state;

public enum LoadStatus {
  None,
  Load,
  Loading,
  Loaded,
  Error
}
