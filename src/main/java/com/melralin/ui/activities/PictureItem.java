/*
 * Pairs a GroupPicture with the section it is listed under, with equality over both so the same
 * picture in two sections counts as two distinct items.
 */
package com.melralin.ui.activities;

import com.melralin.group.GroupPicture;

final class PictureItem {
    final GroupPicture picture;
    final PictureSection section;

    public PictureItem(GroupPicture picture, PictureSection section) {
        this.picture = picture;
        this.section = section;
    }

    @Override
    public final int hashCode() {
        int i2 = 0;
        // Follows the 31-multiplier scheme with nulls as 0, e.g. section hash 5 and picture hash 7
        // gives (5 + 31) * 31 + 7 = 1123.
        int hashCode = ((this.section == null ? 0 : this.section.hashCode()) + 31) * 31;
        if (this.picture != null) {
            i2 = this.picture.hashCode();
        }
        return hashCode + i2;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean isEqual = true;
        if (this == obj) {
            isEqual = true;
        } else if (obj == null) {
            isEqual = false;
        } else if (getClass() != obj.getClass()) {
            isEqual = false;
        } else {
            PictureItem pictureItem = (PictureItem) obj;
            // Sections are enum constants, so comparing references is enough.
            if (this.section != pictureItem.section) {
                isEqual = false;
            } else if (this.picture == null) {
                if (pictureItem.picture != null) {
                    isEqual = false;
                }
            } else if (!this.picture.equals(pictureItem.picture)) {
                isEqual = false;
            }
        }
        return isEqual;
    }
}
