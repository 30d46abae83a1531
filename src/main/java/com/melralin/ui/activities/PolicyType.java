package com.melralin.ui.activities;

/**
 * Types of entitlements shown on the protected policy page
 */
public enum PolicyType { PROTECTED, AUTOPASSPHRASE, PROTECTED_PLUS, ARCHIVING, VOICE_CALL, VIDEO_CALL, SECURE_CALL,
                         /**
                          * Each constant needs a label case in PolicyListAdapter.getView, or its
                          * row shows an empty label.
                          */
                         CLOUD_DS, ACTIVE_DIRECTORY, TEAM_CHAT, MESSAGE_EXPIRY, DISABLE_COPY, DISABLE_CHANNELS,
                         DISABLE_SHOP, DISABLE_EPHEMERAL, DISABLE_PRIVATE_CHAT, DISABLE_RECALL, DISABLE_SHRED }
