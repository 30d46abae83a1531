/*
 * Lists the features whose entitlement can be looked up. toString gives the key passed to
 * getFeatureEntitlement, such as "shredEntitlement" for SHRED.
 */
package com.melralin.model;

public enum AppFeature
{
    EPHEMERAL("ephemeralEntitlement"),
    PRIVATECHAT("privateChatEntitlement"),
    RECALL("recallEntitlement"),
    SHRED("shredEntitlement"),
    EDIT("editingEntitlement");

    private final String value;

    private AppFeature(String s1)
    {
        value = s1;
    }

    @Override
    public final String toString()
    {
        return value;
    }
}
