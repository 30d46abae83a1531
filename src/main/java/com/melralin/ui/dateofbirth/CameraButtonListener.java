/*
 * Camera button handler for AvatarPromptDialog: it asks the dialog's MainActivity to start camera
 * capture with the code 21 and leaves the dialog open.
 */
package com.melralin.ui.dateofbirth;

import android.view.View;

final class CameraButtonListener
        implements android.view.View.OnClickListener
{

    final AvatarPromptDialog dialog;

    CameraButtonListener(AvatarPromptDialog dialog1)
    {
        dialog = dialog1;
    }

    @Override
    public final void onClick(View v)
    {
        dialog.activity.startCameraCapture(21);

    }
}
