/*
 * Collects the status fields of a response that has no other payload. The JSON parser calls value
 * for each scalar, with the current key in the inherited key field, and endObject whenever an
 * object closes. RenameUserRequest later compares result with "ok".
 */
package com.briroto.android.core;

import com.briroto.android.json.JsonValueReader;

/**
 * API simple response parser.
 */
final class SimpleResponse extends ApiResult
{
    @Override
    public final boolean value(int level, JsonValueReader valueReader)
    {
        // Process based on level.
        switch (level) {
            // Depth 1 supplies only the top-level result string, and other keys at this depth are
            // ignored.
            case 1:
                // Result?
                if (key.equals("result")) {
                    // Yes.
                    result = valueReader.readStringCopy(true);
                }
                break;
            // Depth 2 supplies the time and the error details.
            case 2:
                // Time?
                if (key.equals("time")) {
                    // Yes.
                    time = valueReader.getLongValue();
                } else if (key.equals("error")) {
                    // Error string?
                    error = valueReader.readStringCopy(true);
                } else if (key.equals("error_detail")) {
                    // Error detail string?
                    errorDetail = valueReader.readStringCopy(true);
                }
                break;
        }

        return true;
    }

    @Override
    public final boolean endObject(int level)
    {
        // Process based on level.
        switch (level) {
            // Only the closing of the outermost object reports completion, and inner objects fall
            // through.
            case 1:
                // Notify listener.
                listener.onComplete();
                break;
        }

        return true;
    }
}
