package com.melralin.setup;

import android.support.v7.app.AlertDialog;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.R;

/**
 * Set up activity for contact sharing step.
 * Prompts the user to allow uploading their contact list.
 */
public final class ContactListAccessPromptActivity extends BaseSetupActivity
{
	private AlertDialog promptDialog;
	/**
	 * Set once the active screen changes. After that, onResume and onPause no longer touch the
	 * dialog.
	 */
	boolean promptDone = false;

	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public final void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		promptDialog = createPromptDialog(this, new ContactPromptDismissListener(this), new ContactPromptCancelListener(this));
		setContentView(new View(this)); //Empty.
	}

	@Override
	protected final void onResume()
	{
		super.onResume();

		//Clear the flag that records the upload prompt was shown.
		Alaskaki.getPreferences().edit().putBoolean("has_shown_contact_upload", false).commit();

		// The has_shown_contact_upload flag is reset on every resume with a synchronous commit(),
		// before the dialog shows.
		if (!promptDone)
		{
			promptDialog.show();	//Show the dialog.
		}
	}

	@Override
	protected final void onPause()
	{
		super.onPause();
		if (!promptDone)
		{
			promptDialog.dismiss();
		}
	}

	@Override
	protected final void onActiveScreenChanged()
	{
		// Dismissed before promptDone is set, because once it is true onPause stops dismissing the
		// dialog.
		promptDialog.dismiss();
		promptDone = true;
		showActiveScreen();
	}

	/**
	 * Creates the contacts list upload prompt.
	 * <p></p>
	 * The prompt asks the user to allow the contact list upload. The user is allowed to skip,
	 * and on skipping a second dialog double checks they are sure they want to skip.
	 */
	public static AlertDialog createPromptDialog(final Activity activity, final DialogInterface.OnDismissListener dismissListener, final DialogInterface.OnCancelListener cancelListener)
	{
		// Both dialogs report cancellation to the same cancelListener.
		final AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(activity, R.style.BBMAppTheme_dialog)
							.setTitle(R.string.find_friend_allow_upload_dialog_title)
								.setMessage(R.string.find_friend_allow_upload_text)
									.setOnCancelListener(cancelListener)
										.create();

		final AlertDialog cancelCheckAlert = new android.support.v7.app.AlertDialog.Builder(activity, R.style.BBMAppTheme_dialog)
										.setTitle(R.string.find_friend_allow_upload_dialog_double_check_title)
											.setMessage(R.string.find_friend_allow_upload_dialog_double_check_text)
												.setOnCancelListener(cancelListener)
													.create();

		// Touches outside are ignored. Back still cancels and reaches cancelListener.
		dialog.setCanceledOnTouchOutside(false);
		cancelCheckAlert.setCanceledOnTouchOutside(false);

		DialogInterface.OnClickListener clickListener;

		// Both buttons of the first dialog share this listener. It holds the second dialog and the
		// dismiss listener.
		clickListener = new ContactPermissionListener(activity, dismissListener, cancelCheckAlert);
		// Both buttons of the second dialog share this listener, which holds the first dialog.
		final DialogInterface.OnClickListener clickListener2 = new UploadDeclineDialogListener(dialog, dismissListener);

		// Buttons are added after both dialogs exist, because each listener needs a reference to
		// the other dialog.
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.ok), clickListener);
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.button_skip), clickListener);
		cancelCheckAlert.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.button_skip_anyway), clickListener2);
		cancelCheckAlert.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.back), clickListener2);

		// Only the first dialog is returned. The second is reachable only through the click
		// listeners.
		return dialog;
	}

	/**
	 * The prompt was cancelled and is already closed, so onPause leaves it alone.
	 */
	static void handleCancel(final ContactListAccessPromptActivity activity)
	{
		activity.promptDone = true;
	}
}
