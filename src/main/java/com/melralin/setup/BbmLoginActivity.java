/*
 * Extends LoginActivity with a sign-in notice that is built only when the account state is
 * NOT_AUTHORIZED at creation. The dialog is created once in onCreate, shown on every resume and
 * dismissed on pause, so it reappears each time the screen returns to the foreground.
 */
package com.melralin.setup;

import android.support.v7.app.AlertDialog;
import android.os.Bundle;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.messages.AuthorizationStatus;
import com.garrobex.ids.LoginActivity;

public final class BbmLoginActivity extends LoginActivity
{
	/**
	 * Stays null for any other account state, which turns the show and dismiss steps into no-ops.
	 */
	private AlertDialog signInDialog;

	@Override
	public final void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (Alaskaki.getInstance().getAccountState() == AuthorizationStatus.NOT_AUTHORIZED)
		{
			signInDialog = new android.support.v7.app.AlertDialog.Builder(this, R.style.BBMAppTheme_dialog)
								.setTitle(R.string.setup_sign_in_BBM)
									.setMessage(R.string.setup_sign_in_inactivity)
										.setPositiveButton(R.string.setup_continue, new DismissDialogListener(this))
											.create();
		}
	}

	@Override
	protected final void onResume()
	{
		super.onResume();

		if (signInDialog != null)
		{
			signInDialog.show();
		}
	}

	@Override
	public final void onPause()
	{
		super.onPause();

		if (signInDialog != null && signInDialog.isShowing())
		{
			signInDialog.dismiss();
		}
	}
}
