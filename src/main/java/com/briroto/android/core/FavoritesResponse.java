/*
 * Parses the favorites reply through streaming JSON callbacks, taking result from the top level
 * and version, time and error fields from the second level, while the data member is built into a
 * document tree.
 */
package com.briroto.android.core;

import com.briroto.android.common.Document;
import com.briroto.android.json.JsonTreeBuilder;
import com.briroto.android.json.JsonValueReader;

final class FavoritesResponse extends ApiResult {
    public String version;
    public Document result2;

    private JsonTreeBuilder dataParser;

    public FavoritesResponse() {
    }

    /**
     * On a level-2 data member, pushes a tree builder onto the listener so that the member's
     * content is collected as a Document.
     */
    @Override
    public final boolean memberName(int level, String name) {
        key = name;
        if ((2 == level) && key.equals("data")) {
            dataParser = new JsonTreeBuilder(listener, level);
            listener.push(dataParser);
        }
        return true;
    }

    @Override
    public final boolean value(int level, JsonValueReader reader) {
        switch (level) {
            case 1:
                if (key.equals("result")) {
                    result = reader.readStringCopy(true);
                }
                break;

            case 2:
                if (key.equals("version")) {
                    version = reader.readStringCopy(false);
                } else if (key.equals("time")) {
                    this.time = reader.getLongValue();
                } else if (key.equals("error")) {
                    error = reader.readStringCopy(true);
                } else if (key.equals("error_detail")) {
                    errorDetail = reader.readStringCopy(true);
                }
                break;
        }

        return true;
    }

    /**
     * Level 1 pops this parser off the listener; a level-2 end takes the builder's root as
     * result2, which stays null if no data member was seen.
     */
    @Override
    public final boolean endObject(int level) {
        switch (level) {
            case 1:
                listener.pop();
                break;

            case 2:
                if (dataParser != null) {
                    result2 = dataParser.root;
                }
                break;
        }
        return true;
    }
}
