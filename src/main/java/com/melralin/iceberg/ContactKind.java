/*
 * Tells which of ContactRef's three source fields holds the contact.
 */
package com.melralin.iceberg;

public enum ContactKind { USER, LOCAL_CONTACT, CLOUD_DS_USER }
