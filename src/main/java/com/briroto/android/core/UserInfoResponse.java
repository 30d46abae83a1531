/*
 * Captures a user info response for UpdateUserRequest, which checks result and then reads name,
 * avatar, accountCreated and favorites. The parser reports each scalar through value with its
 * depth and the inherited key. The depth decides which keys are accepted, so a name key counts
 * only at depth 2. Completion is reported when the outermost object closes.
 */
package com.briroto.android.core;

import com.briroto.android.json.JsonValueReader;

/**
 * API user info response.
 */
final class UserInfoResponse extends ApiResult
{
    public String name;
    public String avatar;
    public long accountCreated;
    public String favorites;

    /**
     * Constructs a new UserInfoResponse object.
     */
    public UserInfoResponse()
    {
        // Zero means no creation time was received, and UpdateUserRequest skips its expire-time
        // update while the value stays zero.
        accountCreated = 0;
    }

    @Override
    public final boolean value(int level, JsonValueReader valueReader)
    {
        // Process based on level.
        switch (level) {
            case 1:
                // Result?
                if (key.equals("result")) {
                    // Yes.
                    result = valueReader.readStringCopy(true);
                }
                break;
            case 2:
                // Name?
                if (key.equals("name")) {
                    // Yes.
                    name = valueReader.readStringCopy(false);
                } else if (key.equals("avatar")) {
                    // Avatar URL?
                    avatar = valueReader.readStringCopy(false);
                } else if (key.equals("account_created")) {
                    // Account created time?
                    accountCreated = valueReader.getLongValue();
                } else if (key.equals("time")) {
                    // Time?
                    time = valueReader.getLongValue();
                } else if (key.equals("error")) {
                    // Error string?
                    error = valueReader.readStringCopy(true);
                } else if (key.equals("error_detail")) {
                    // Error detail string?
                    errorDetail = valueReader.readStringCopy(true);
                }
                break;
            // Favorites are accepted only at depth 3. If the key never arrives, the field stays
            // null and UpdateUserRequest leaves the authorizer's favorites unchanged.
            case 3:
                // Favorites?
                if (key.equals("favorites")) {
                    // Yes.
                    favorites = valueReader.readStringCopy(false);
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
            case 1:
                // Notify listener.
                listener.onComplete();
                break;
        }

        return true;
    }
}
