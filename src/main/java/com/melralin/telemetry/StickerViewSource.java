/*
 * Lists where a sticker view came from, and toString gives the report text. StoreHomePage reports
 * as "Shop Home Page", not as its constant name.
 */
package com.melralin.telemetry;

public enum StickerViewSource {
    FullSticker("Full Sticker"),
    Store("Store"),
    StoreHomePage("Shop Home Page"),
    PanelTraversal("Panel Traversal"),
    Link("Link"),
    ViewAll("Sticker View All");

    private String label;

    StickerViewSource(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }
}
