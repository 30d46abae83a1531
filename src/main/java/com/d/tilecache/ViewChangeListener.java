/*
 * On each view change, while simplification is on and its handler exists, drops the queued
 * simplify message and posts a fresh projection pass, which queues that message again.
 */
package com.d.tilecache;

final class ViewChangeListener implements ViewChangeCallback {
    final LineOverlay owner;

    private ViewChangeListener(LineOverlay owner) {
        this.owner = owner;
    }

    ViewChangeListener(LineOverlay owner, byte unused) {
        this(owner);
    }

    @Override
    public final void onViewChanged(MapView mapView) {
        if (owner.simplify && owner.simplifyHandler != null) {
            owner.simplifyHandler.removeMessages(0);
            mapView.post(new ProjectRunnable(owner, mapView.getProjection(), (byte) 0));
        }
    }
}
