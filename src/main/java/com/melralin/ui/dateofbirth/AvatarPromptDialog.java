/*
 * Dialog shown over MainActivity that asks the user to set a profile picture, with camera and
 * gallery buttons that call back into the activity. The message string may contain a marker token,
 * which is overlaid with an inline icon. If the marker cannot be placed, the default message is
 * shown instead. Dismissal goes through AvatarDialogDismissListener, which records in settings
 * that the suggestion was shown.
 */
package com.melralin.ui.dateofbirth;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.Button;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.ui.activities.MainActivity;

public final class AvatarPromptDialog extends Dialog
{
    /**
     * Marker text that is searched for inside the dialog message and covered by the icon.
     */
    private static String avatarPlaceholder = "7f020221";
    final MainActivity activity;

    public AvatarPromptDialog(MainActivity mainactivity)
    {
        super(mainactivity, android.R.style.Theme_Holo_Light_Dialog);
        activity = mainactivity;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_first_time_set_avatar);
        setTitle(R.string.personalize_profile_dialog_title);

        Button cameraButton;
        Button galleryButton;

        TextView text = (TextView)findViewById(R.id.set_avatar_info);

        SpannableString ss =
                new SpannableString(Alaskaki.getInstance().getResources().getString(R.string.personalize_profile_dialog_message));
        Drawable iconImage =
                Alaskaki.getInstance().getResources().getDrawable(R.drawable.ic_menu_blue_bg);

        String message = ss.toString();
        // indexOf returns -1 when the marker is missing; that fails the startPos check below and
        // selects the default message.
        int startPos = message.indexOf(AvatarPromptDialog.avatarPlaceholder);
        int endPos = startPos + AvatarPromptDialog.avatarPlaceholder.length();

        // The icon is used only when the marker lies strictly inside the message, neither at its
        // first character nor running to its end, and the drawable has loaded.
        if (startPos > 0 && endPos < ss.length() && iconImage != null)
        {
            // ImageSpan draws the drawable within its bounds, so the bounds are set to the
            // intrinsic size first.
            iconImage.setBounds(0, 0, iconImage.getIntrinsicWidth(), iconImage.getIntrinsicHeight());
            // The span covers exactly the marker's characters: a marker starting at index 10 spans
            // from 10 up to 10 plus its length, exclusive.
            ss.setSpan(new ImageSpan(iconImage, ImageSpan.ALIGN_BOTTOM), startPos, endPos,
                       Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            text.setText(ss);
        }
        else
        {
            text.setText(Alaskaki.getInstance().getResources().getString(R.string.personalize_profile_dialog_message_default));
        }

        // Neither button dismisses the dialog; each only asks the activity to start capture or
        // picking.
        cameraButton = (Button)findViewById(R.id.button_camera);
        galleryButton = (Button)findViewById(R.id.button_gallery);
        cameraButton.setOnClickListener(new CameraButtonListener(this));
        galleryButton.setOnClickListener(new GalleryButtonListener(this));

        setOnDismissListener(new AvatarDialogDismissListener(this));
    }
}
