/*
 * Declares three constants and no fields or methods.
 */
package com.melralin.ui.appdetails;

public enum StoreItemType {
	STICKER,
    SUBSCRIPTION,
    APP
}
