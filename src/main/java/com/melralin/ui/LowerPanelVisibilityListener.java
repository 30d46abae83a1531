package com.melralin.ui;

/**
 * Told when the input panel's lower pane opens or closes.
 */
public interface LowerPanelVisibilityListener {
    void onLowerPanelVisibilityChanged(boolean visible);
}
