/*
 * Payload-free action tagged LoadActionType.Load through the Analytics constructor.
 */
package com.melralin.ui.actions;

public final class LoadAction extends Analytics {
    public LoadAction() {
        super(LoadActionType.Load, (byte) 0);
    }
}
