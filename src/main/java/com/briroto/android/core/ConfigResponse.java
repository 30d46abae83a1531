package com.briroto.android.core;

import com.briroto.android.json.JsonTreeBuilder;
import com.briroto.android.json.JsonValueReader;
import com.briroto.android.common.Document;
import com.briroto.android.hal.StringUtils;

/**
 * parserState 1 is the top-level object and 2 the nested one carrying the limits. Limits left at 0
 * mean not received.
 */
final class ConfigResponse extends ApiResult
{
    public ConfigResponse()
    {
        maxTicketDuration = 0;
        postRatePeriod = 0;
        maxNameLength = 0;
        loggingUrl = StringUtils.emptyString();
    }

    @Override
    public final boolean memberName(int parserState, String name)
    {
        // Remembers the member name for the value call that follows.
        key = name;

        // If we're on the inviteUrls, create a JSON builder to assemble it
        if (2 == parserState) {
            if (key.equals("invite_urls")) {
                // Create and add a builder so that we can manually translate into InviteUrls
                urlsRequest = new JsonTreeBuilder(listener, parserState);
                listener.pushHandler(urlsRequest);
            }
        }

        return (true);
    }

    @Override
    public final boolean value(int parserState, JsonValueReader subreader)
    {
        switch (parserState) {
            case 1: {
                if (key.equals("result")) {
                    result = subreader.readStringCopy(true);
                }
                break;
            }
            case 2: {
                if (key.equals("max_ticket_duration")) {
                    maxTicketDuration = subreader.getLongValue();
                } else if (key.equals("post_rate_period")) {
                    postRatePeriod = subreader.getLongValue();
                } else if (key.equals("max_name_length")) {
                    maxNameLength = subreader.getLongValue();
                } else if (key.equals("logging_url")) {
                    loggingUrl = subreader.readStringCopy(true);
                } else if (key.equals("time")) {
                    time = subreader.getLongValue();
                } else if (key.equals("error")) {
                    error = subreader.readStringCopy(true);
                } else if (key.equals("error_detail")) {
                    errorDetail = subreader.readStringCopy(true);
                }
                break;
            }
        }

        // Done
        return (true);
    }

    @Override
    public final boolean endObject(int parserState)
    {
        switch (parserState) {
            case 1: {
                // Pop this handler off the parser
                listener.popHandler();
                break;
            }
            // Only the keys of the collected invite URL object are kept, each mapped to 0. For
            // example, {"a.com":x,"b.me":y} becomes {"a.com":0,"b.me":0}.
            case 2: {
                // Translate our Json builder into InviteUrls
                if (null != urlsRequest) {
                    inviteUrls = new DataValue(2);

                    // Get the value strings
                    Document entriesValue = urlsRequest.root;
                    int count = entriesValue.length();
                    for (int ii = 0; ii < count; ++ii) {
                        String url = entriesValue.keyAt(ii);
                        inviteUrls.putLong(url, 0L);
                    }
                }
                break;
            }
        }

        return (true);
    }

    public long maxTicketDuration;
    public long postRatePeriod;
    public long maxNameLength;
    public String loggingUrl;
    public Document inviteUrls;
    private JsonTreeBuilder urlsRequest;
}
