/*
 * Gallery button handler for AvatarPromptDialog: it asks the dialog's MainActivity to open its
 * file picker with the code 20 and leaves the dialog open.
 */
package com.melralin.ui.dateofbirth;

import android.view.View;

final class GalleryButtonListener
        implements android.view.View.OnClickListener
{

    final AvatarPromptDialog dialog;

    GalleryButtonListener(AvatarPromptDialog dialog1)
    {
        dialog = dialog1;
    }

    @Override
    public final void onClick(View v)
    {
        dialog.activity.startFilePicker(20);

    }
}
