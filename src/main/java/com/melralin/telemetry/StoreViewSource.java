/*
 * Counts store views per entry point, with a separate Total key. toString returns the full counter
 * string, so name() and valueOf use only the constant identifiers.
 */
package com.melralin.telemetry;

/*
 * Enumerations used for store metrics
 */
public enum StoreViewSource {
        Tab("Number of Store Views from Tab"),
        StickerPicker("Number of Store Views from Sticker Picker"),
        IntentFilter("Number of Store Views from from BBM Share Link"),
        ViewProfile("Number of Store Views from View All Subscriptions Link in Profile"),
        Total("Number of Store Views (Total)");

        private String label;

        StoreViewSource(String label) {
            this.label = label;
        }

        @Override
        public final String toString() {
            return label;
        }
    }
