/*
 * Payload-free action tagged LoadActionType.Loading through the Analytics constructor.
 */
package com.melralin.ui.actions;

public final class LoadingAction extends Analytics {
    public LoadingAction() {
        super(LoadActionType.Loading, (byte) 0);
    }
}
