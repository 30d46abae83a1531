// Stands in for com.briroto.android.common.Persistable, a class of the location-sharing SDK that the first commit lacks:
// what saves itself into a document and reads itself back (Ticket2 keeps its destination place so); PlaceInfo is one.
package com.briroto.android.common;

public interface Persistable {
    void apply(Document doc);
    void applyAt(Document doc, int flags);
}
