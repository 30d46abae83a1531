/*
 * Dismiss listener for AvatarPromptDialog. On every dismissal of the prompt, however it closes, it
 * records in the app settings that the first-time avatar suggestion was made.
 */
package com.melralin.ui.dateofbirth;

import android.content.DialogInterface;

import com.melralin.Alaskaki;

final class AvatarDialogDismissListener
        implements android.content.DialogInterface.OnDismissListener
{

    final AvatarPromptDialog dialog;

    AvatarDialogDismissListener(AvatarPromptDialog dialog1)
    {
        dialog = dialog1;
    }

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        Alaskaki.getSettings().markSuggestedFirstTimeSetAvatar();
    }
}
