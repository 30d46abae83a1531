/*
 * Builds a getVirtualGoodsContent request from a cookie and a content type stored as its string.
 */
package com.melralin.model;

public final class GetVirtualGoodsContentRequest extends BaseRequest {
    GetVirtualGoodsContentRequest(String cookie, VirtualGoodsContentType type) {
        super("getVirtualGoodsContent");
        put("cookie", cookie);
        put("type", type.toString());
    }
}
