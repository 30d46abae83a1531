package com.melralin.telemetry;

/**
 * Where a virtual good of the store was selected or invoked from. toString gives the label that
 * goes into the StoreVG events as the source or action value.
 */
public enum StoreSource {
    FullVG("Full VG"),
    Store("Store"),
    StoreHomePage("Shop Home Page"),
    Link("Link"),
    ViewAll("VG View All"),
    Invocation("Invocation");
    private String label;
    StoreSource(String label) {
        this.label = label;
    }
    @Override
    public final String toString() {
        return label;
    }
}
