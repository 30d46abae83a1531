// Stands in for com.briroto.android.core.json.JsonSerializer, a class of the location-sharing SDK that the first
// commit lacks: writes a Primitive or a Document as JSON text through the SDK's Json writer.
package com.briroto.android.core.json;

import com.briroto.android.common.Document;
import com.briroto.android.lib.Primitive;

public final class JsonSerializer {
    private JsonSerializer() {}

    public static String serialize(Object doc, int size) {
        Document document = (doc instanceof Primitive) ? ((Primitive) doc).toDocument() : (Document) doc;
        return com.briroto.android.json.Json.serialize(document, size);
    }
}
