/*
 * Builds a flagChannel request whose only field is the channel URI.
 */
package com.melralin.model;

public final class FlagChannelRequest extends BaseRequest {
    public FlagChannelRequest(String uri) {
        super("flagChannel");
        put("uri", uri);
    }
}
