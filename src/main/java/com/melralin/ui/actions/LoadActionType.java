/*
 * The four tags that the Analytics action subclasses pass to PayloadAction.
 */
package com.melralin.ui.actions;

public enum LoadActionType {
    Load,
    Loading,
    Loaded,
    Error
}
