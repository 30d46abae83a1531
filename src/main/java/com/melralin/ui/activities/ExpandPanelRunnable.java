package com.melralin.ui.activities;

/**
 * Posted by OrientationChangeListener; skipped when d().a() returns null.
 */
final class ExpandPanelRunnable implements Runnable {
    final OrientationChangeListener parent;
    
    ExpandPanelRunnable(OrientationChangeListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.activity.d().a() != null)
            parent.activity.d().a().g();
    }
}
