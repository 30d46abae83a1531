/*
 * TrackerSettings extended with publishing a document under an id, optionally as primary.
 */
package com.briroto.android.core;

import com.briroto.android.common.Document;

interface Publisher extends TrackerSettings {
    void publish(String id, Document doc, boolean primary);
}
