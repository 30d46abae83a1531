/*
 * Each constant ties an icon, a title string and the activity to open. SettingsCategoriesActivity
 * passes values() to its adapter, and openCategory starts activityClass. toString turns the title
 * id into text.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.R;

/**
 * The settings screens SettingsCategoriesActivity lists, in order, each with its icon and title.
 */
enum SettingCategory {
    ACCOUNT(R.drawable.ic_drawer_settings, R.string.edit_profile, SettingsAccountActivity.class),
    GENERAL(R.drawable.ic_drawer_settings, R.string.general, SettingsGeneralActivity.class),
    CHATS(R.drawable.main_tab_selector_chat, R.string.chats, SettingsChatsActivity.class),
    NOTIFICATIONS(R.drawable.ic_notification, R.string.pref_notifications, SettingsNotificationsActivity.class),
    CONTACTS(R.drawable.main_tab_selector_contacts, R.string.contacts, SettingsContactsActivity.class),
    BLOCKED(R.drawable.ic_block, R.string.contacts_are_blocked, BlockedContactsActivity.class),
    STICKERS(R.drawable.discover_stickers, R.string.service_name_sticker_pack, StickerSettingsActivity.class),
    LEGAL(R.drawable.ic_drawer_settings, R.string.legal_activity_title, LegalActivity.class);

    final int iconResId;
    final int titleResId;
    /**
     * The screen started when this row is chosen.
     */
    final Class<?> activityClass;

    SettingCategory(int iconResId, int titleResId, Class<?> activityClass) {
        this.iconResId = iconResId;
        this.titleResId = titleResId;
        this.activityClass = activityClass;
    }

    @Override
    public String toString() {
        // Looked up on each call rather than stored, so the application instance must exist when a
        // row is rendered.
        return Alaskaki.getInstance().getString(titleResId);
    }
}
