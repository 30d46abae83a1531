/*
 * Computes, as a Boolean, whether the current user may remove the picture shown in
 * GroupPictureCommentsActivity. It checks the group, then the picture, then the picture's author
 * contact, and if any of them is not confirmed to exist the result stays false.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.group.Contact;
import com.melralin.group.Group;
import com.melralin.group.GroupPicture;
import com.melralin.util.TriState;

final class CommentPermissionLoader extends Computed {
    final GroupPictureCommentsActivity activity;
    
    CommentPermissionLoader(GroupPictureCommentsActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }
    
    @Override
    protected final Object compute() throws ObservableException {
        boolean allowUserRemovePicture = false;
        
        Group group =
            Alaskaki.getAppModels().groups.getGroup(activity.groupUri);
        
        // Only TriState.YES counts here; any other state yields false rather than an error.
        if (group.exists == TriState.YES) {
            GroupPicture picture = Alaskaki.getAppModels().groups.getGroupPicture(
                activity.pictureUriHolder.get2(),
                activity.groupUri);
            
            if (picture.exists == TriState.YES) {
                Contact contact = Alaskaki.getAppModels().groups.getContact(picture.userUri);
                
                if (contact.status == TriState.YES) {
                    // The two pins are compared ignoring case, so an own pin of "ab12" matches an
                    // author pin of "AB12".
                    String userPin =
                        Alaskaki.getAppModels().account.getOwnPin();
                    String currentPin = contact.pin;
                    // Admins may remove any picture, others only their own
                    allowUserRemovePicture = group.isAdmin ||
                        userPin.equalsIgnoreCase(currentPin);
                }
            }
        }
        // The boolean is autoboxed, because compute returns Object.
        return allowUserRemovePicture;
    }
}
