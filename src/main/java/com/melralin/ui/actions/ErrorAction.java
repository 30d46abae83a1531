/*
 * Payload-free action tagged LoadActionType.Error through the Analytics constructor.
 */
package com.melralin.ui.actions;

public final class ErrorAction extends Analytics {
    public ErrorAction() {
        super(LoadActionType.Error, (byte) 0);
    }
}
