/*
 * Virtual goods content kinds for GetVirtualGoodsContentRequest; toString gives the stored string,
 * which is empty for Unspecified.
 */
package com.melralin.model;

public enum VirtualGoodsContentType {
    ShopFront("ShopFront"),
    Attachments("Attachments"),
    Services("Services"),
    Unspecified("");

    private final String value;

    VirtualGoodsContentType(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return value;
    }
}
