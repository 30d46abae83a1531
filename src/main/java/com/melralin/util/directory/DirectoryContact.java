/*
 * Wraps one directory search entry held as a JSON object: the constructor copies its fields into
 * public properties, and toJson writes any pin and uri back into that same object. getFullName
 * joins the name parts, and getDisplayName and getIcon build on it. getIcon prefers the avatar of
 * an attached profile and otherwise draws a letter or default avatar from the user data model.
 * Profile, pin and uri are public and can be replaced after construction, as DirectoryLoader does.
 * equals and hashCode compare all of these fields, including profile.
 */
package com.melralin.util.directory;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.async.ObservableValue;
import com.melralin.invite.InviteHelper;
import com.melralin.model.Contact2;
import com.melralin.model.DrawableHolder;
import com.melralin.model.UserDataModel;
import com.melralin.util.ProtectionUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class DirectoryContact {

    private final String pinKey = "pin";
    private final String uriKey = "uri";

    public String firstName;
    public String lastName;
    public String email;
    public long regId;
    public String title;
    public String department;
    public String pin;
    public String uri;
    public String sortKey;

    public Contact2 profile;
    /**
     * The source object; toJson mutates and returns this same instance rather than building a new
     * one.
     */
    private JSONObject json;

    public DirectoryContact(final JSONObject json) {

        this.json = json;

        // optString without a default yields an empty string for a missing key, so the name,
        // email, title and department fields are never null, and the trim and isEmpty calls in
        // this class rely on that.
        this.firstName = json.optString("firstName");
        this.lastName = json.optString("lastName");
        this.email = json.optString("email");
        // A missing regId reads as -1.
        this.regId = json.optLong("regId", -1L);
        this.title = json.optString("title");
        this.department = json.optString("department");
        // Unlike the other strings, pin and uri stay null when absent, and toJson checks for that
        // before writing them.
        this.pin = json.optString("pin", null);
        this.uri = json.optString("uri", null);

        this.sortKey = ProtectionUtils.formatTitleDepartment(
                title.trim(), department.trim());
    }

    public final String getFullName() {

        // Joins whichever parts are non-empty: "Ann" and "Lee" give "Ann Lee", an empty first name
        // with "Lee" gives "Lee", and two empty parts give an empty string.
        if (!firstName.isEmpty() && !lastName.isEmpty()) {

            return firstName + " " + lastName;

        } else if (!firstName.isEmpty() && lastName.isEmpty()) {

            return firstName;

        } else if (!lastName.isEmpty() && firstName.isEmpty()) {

            return lastName;
        }

        return "";
    }

    public final String getDisplayName() {

        final String name = getFullName();

        // With no name parts this returns the email, which is itself empty when the entry had
        // none.
        return name.isEmpty() ? email : name;
    }

    public final Drawable getIcon() {

        if (profile != null) {

            // Used only when a profile was attached; a null result falls through to the letter
            // avatar below.
            final ObservableValue<DrawableHolder> result = Alaskaki.getAdsModel().getAvatar(profile.uri, profile.avatarHash);

            if (result != null) {
                return result.get2().drawable;
            }
        }

        // Falls back to an avatar for the first letter of the name.
        final UserDataModel model = Alaskaki.getAdsModel();
        final String name = getFullName();
        char initial;

        if (!TextUtils.isEmpty(name)) {

            // Takes the first letter anywhere in the name, so " 9 ann" yields 'A'; digits, spaces
            // and punctuation are skipped.
            for (final char character : name.toCharArray()) {

                if (Character.isLetter(character)) {

                    initial = Character.toUpperCase(character);
                    // An uppercased letter is not whitespace, so this branch produces the letter
                    // avatar.
                    return !Character.isWhitespace(initial)
                            ? model.avatarRepository.createLetterAvatar(initial).get2().drawable
                            : model.avatarRepository.getDefaultAvatarDrawable();
                }
            }
        }

        // Reached when the name is empty or has no letter; a space is whitespace, so the default
        // avatar is returned.
        initial = ' ';
        return !Character.isWhitespace(initial)
                ? model.avatarRepository.createLetterAvatar(initial).get2().drawable
                : model.avatarRepository.getDefaultAvatarDrawable();
    }

    public final JSONObject toJson() {

        try {

            // The pin is written back only if InviteHelper accepts it as a hex pin; otherwise
            // whatever the JSON already held under "pin" is left as it was.
            if (pin != null && InviteHelper.isHexPin(pin)) {
                json.put(pinKey, pin);
            }

            if (uri != null) {
                json.put(uriKey, uri);
            }

        } catch (JSONException jsonException) {
            // A failed put is logged and the object is still returned, possibly without that key.
            BbmLog.logError(jsonException);
        }

        return json;
    }

    @Override
    public final int hashCode() {

        final int prime = 31;
        int result = 1;
        result = prime * result
                + (firstName == null ? 0 : firstName.hashCode());
        result = prime * result
                + (lastName == null ? 0 : lastName.hashCode());
        result = prime * result + (email == null ? 0 : email.hashCode());
        // The cast keeps only the low 32 bits of regId, so ids that differ only above them hash
        // alike, while equals still compares the full value.
        result = prime * result + (int) regId;
        result = prime * result + (title == null ? 0 : title.hashCode());
        result = prime * result
                + (department == null ? 0 : department.hashCode());
        result = prime * result + (pin == null ? 0 : pin.hashCode());
        result = prime * result + (uri == null ? 0 : uri.hashCode());
        result = prime * result + (profile == null ? 0 : profile.hashCode());

        return result;
    }

    @Override
    public final boolean equals(final Object obj) {

        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (getClass() != obj.getClass()) {
            return false;
        }

        // Compares the same fields that hashCode mixes, treating two nulls as equal, so equal
        // contacts also hash alike.
        final DirectoryContact other = (DirectoryContact) obj;

        if (firstName == null) {

            if (other.firstName != null) {
                return false;
            }

        } else if (!firstName.equals(other.firstName)) {
            return false;
        }

        if (lastName == null) {

            if (other.lastName != null) {
                return false;
            }

        } else if (!lastName.equals(other.lastName)) {
            return false;
        }

        if (email == null) {

            if (other.email != null) {
                return false;
            }

        } else if (!email.equals(other.email)) {
            return false;
        }

        if (regId != other.regId) {
            return false;
        }

        if (title == null) {

            if (other.title != null) {
                return false;
            }

        } else if (!title.equals(other.title)) {
            return false;
        }

        if (department == null) {

            if (other.department != null) {
                return false;
            }

        } else if (!department.equals(other.department)) {
            return false;
        }

        if (pin == null) {

            if (other.pin != null) {
                return false;
            }

        } else if (!pin.equals(other.pin)) {
            return false;
        }

        if (uri == null) {

            if (other.uri != null) {
                return false;
            }

        } else if (!uri.equals(other.uri)) {
            return false;
        }

        // Because profile takes part in equality, attaching a record in DirectoryLoader.compute
        // can make two otherwise identical entries unequal.
        if (profile == null) {

            if (other.profile != null) {
                return false;
            }

        } else if (!profile.equals(other.profile)) {
            return false;
        }

        return true;
    }
}
