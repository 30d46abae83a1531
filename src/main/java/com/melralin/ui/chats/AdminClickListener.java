/*
 * Callback that receives the admin Group whose list row was clicked.
 */
package com.melralin.ui.chats;

import com.melralin.group.Group;

public interface AdminClickListener
{
    void onAdminClicked(Group Admin);
}
