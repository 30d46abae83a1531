/*
 * Resolves a group contact's avatar to an observable drawable, or absent when there is none.
 * loadForContact looks up the member's contact by userUri and passes it on.
 */
package com.melralin.model;

import android.content.res.Resources;
import android.text.TextUtils;

import com.google.common.base.Optional;
import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.group.Contact;
import com.melralin.group.GroupMember;

/**
 * Avatar images of group contacts. Absent when the contact has no avatar, so callers show the
 * default avatar instead.
 */
public final class ImageLoaders {

    private ImageLoaders() {
    }

    public static Optional<ObservableValue<DrawableHolder>> getContactAvatar(Resources resources, Contact contact) {
        // A null contact, or an avatar string that is null or empty, gives absent without asking
        // the model.
        if (contact == null || TextUtils.isEmpty(contact.avatar)) {
            return Optional.absent();
        }
        return Optional.of(Alaskaki.getModel().getAvatarForUri(contact.avatar));
    }

    public static Optional<ObservableValue<DrawableHolder>> loadForContact(Resources resources, GroupMember member) throws ObservableException {
        return getContactAvatar(resources, Alaskaki.getGroupsModel().getContact(member.userUri));
    }
}
