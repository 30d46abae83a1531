/*
 * Singleton that keeps an NFC NDEF push message carrying the current invite on the activity last
 * passed to getInstance. New invites are requested by registering inviteCreate messages; the
 * "inviteCreated" protocol message then delivers the Base64 invite and its id, which onMessage
 * stores and pushes to that activity. After a push completes, the invite is reported as sent and
 * forgotten, and a new one is requested if add_contact_on_tap is on. NfcPreferenceListener and
 * NfcUserChangeTask read and reset the same fields to follow preference and local user changes.
 */
package com.melralin.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.NfcEvent;
import android.util.Base64;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.async.ObservableMonitor;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;
import com.melralin.model.InviteCreateType;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.util.StringUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class NfcInviteHandler implements NfcAdapter.OnNdefPushCompleteCallback, Listener {

	/**
	 * Source tag for every inviteCreate request, including those sent by NfcUserChangeTask.
	 */
	static final InviteCreateType inviteSource = InviteCreateType.Nfc;

	private static NfcInviteHandler instance;

	byte[] inviteBytes = null;

	/**
	 * A null or blank id means there is currently no invite.
	 */
	String inviteId = null;

	String userUri;

	/**
	 * Starts empty, so on the first getInstance call the pinned activity differs from the one
	 * passed.
	 */
	WeakReference<Activity> activityRef = new WeakReference<>(null);

	private final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new NfcPreferenceListener(this);

	private final ObservableMonitor userTask = new NfcUserChangeTask(this);

	/**
	 * Reachable only through getInstance; it registers for protocol messages, starts the user
	 * monitor and listens for preference changes.
	 */
	private NfcInviteHandler() {
		Alaskaki.getMessageStore().addListener(this);
		userTask.start();
		Alaskaki.getPreferences().registerOnSharedPreferenceChangeListener(preferenceListener);
	}

	/**
	 * Builds the NDEF message carrying the current invite.
	 */
	private NdefMessage buildInviteMessage() {
		// One external-type record whose payload is the raw invite bytes, so inviteBytes must be
		// set first.
		final NdefRecord rtdUriRecord = new NdefRecord(NdefRecord.TNF_EXTERNAL_TYPE, "melralin.example:invite.52cb44481874219d".getBytes(), "AppInvitation".getBytes(), inviteBytes);
		return new NdefMessage(new NdefRecord[] {
	         rtdUriRecord
		});
	}

	/**
	 * Implementation of Messages Listener
	 */
	@Override
	public void onMessage(final ProtocolMessage message) {
		// Messages are ignored on devices without NFC and whenever the key is not inviteCreated,
		// compared case-insensitively.
		if (NfcAdapter.getDefaultAdapter(Alaskaki.getInstance()) == null) {
			return;
		}
		if (message.key.compareToIgnoreCase("inviteCreated") != 0) {
			return;
		}

		AppLog.logDebug("NFC: nfcInvite message recieved");
		final JSONObject userinfo = message.body;
		try {
			// Decode or lookup failures are caught and logged below; if "id" is missing, the new
			// bytes are kept but the id and the push message stay unchanged.
			this.inviteBytes = Base64.decode(userinfo.getString("invite"), Base64.NO_WRAP);
			inviteId = userinfo.getString("id");
			// The pinned activity may have been collected; with null, updateNfcMessage only logs a
			// warning.
			updateNfcMessage(activityRef.get());
		} catch (final Exception e) {
			AppLog.logError(e, "NFC: Exception decoding the invite string");
		}
	}

	private static boolean isAddContactOnTap() {
		// Defaults to true when the preference was never set.
		return Alaskaki.getPreferences().getBoolean("add_contact_on_tap", true);
	}

	@Override
	public void onDisconnected() {
	}

	/**
	 * Sets, requests or removes the NDEF push message of the activity depending on the
	 * add-contact-on-tap preference and the current invite.
	 */
	public void updateNfcMessage(final Activity activity) {
		AppLog.logDebug("NFC: setOrRemoveNfcNDefPushMessage");
		final NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(Alaskaki.getInstance());
		if (nfcAdapter == null) {
			AppLog.logWarning("NFC: no nfc adapter found");
		} else if ((activity == null) || activity.isFinishing()) {
			AppLog.logWarning("NFC: activity finishing or null");
		} else {
			try {
				// With the preference on and a complete invite, the message is pushed. With it on
				// but no id, a new invite is requested and any push message cleared until
				// inviteCreated arrives. With it off and an id present, the invite is cancelled
				// and the message removed. With it off and no invite, nothing happens.
				if ((isAddContactOnTap()) && !StringUtils.isBlank(this.inviteId) && this.inviteBytes != null) {
					nfcAdapter.setNdefPushMessage(buildInviteMessage(), activity);
					AppLog.logDebug("NFC: ndef message set when nfcId and invitesString are both null");
				} else if (isAddContactOnTap()) {
					if (StringUtils.isBlank(this.inviteId)) {
						((ObjectStore) Alaskaki.getAdsModel()).register(MessageFactory.inviteCreate(inviteSource));
						clearNfcMessage(activity);
						AppLog.logDebug("NFC: ndef invite sent");
					} else {
						nfcAdapter.setNdefPushMessage(buildInviteMessage(), activity);
						AppLog.logDebug("NFC: ndef message set");
					}
				} else if (!StringUtils.isBlank(this.inviteId)) {
					((ObjectStore) Alaskaki.getAdsModel()).register(MessageFactory.inviteCancelled(this.inviteId));
					// Blanking to "" rather than null is enough, since isBlank treats both as no
					// invite.
					this.inviteId = "";
					this.inviteBytes = null;
					nfcAdapter.setNdefPushMessage(null, activity);
					AppLog.logDebug("NFC: ndef message removed");
				}
			} catch (final Exception e) {
				// Any adapter exception is logged here, so it never reaches the caller.
				AppLog.logError(e, "Exception caught trying to set or remove an NFC Message");
			}
		}
	}

	@Override
	public void onNdefPushComplete(final NfcEvent event) {
		AppLog.logDebug("NFC:  onNdefPushComplete");
		((ObjectStore) Alaskaki.getAdsModel()).register(MessageFactory.inviteSent(this.inviteId));
		this.inviteId = "";
		this.inviteBytes = null;
		if (isAddContactOnTap()) {
			((ObjectStore) Alaskaki.getAdsModel()).register(MessageFactory.inviteCreate(inviteSource));
		}
	}

	private void clearNfcMessage(final Activity activity) {
		final NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(Alaskaki.getInstance());
		// With no adapter or no usable activity, it returns without touching the stored invite.
		if (nfcAdapter == null) {
			return;
		}
		if ((activity == null) || activity.isFinishing()) {
			return;
		}
		try {
			// The invite fields are cleared only after removal succeeds; if removal throws, they
			// are kept.
			nfcAdapter.setNdefPushMessage(null, activity);
			inviteBytes = null;
			inviteId = "";
			AppLog.logDebug("NFC: ndef message removed");
		} catch (final Exception e) {
			// ignored
		}
	}

	public static NfcInviteHandler getInstance(final Activity activity) {
		if (instance == null) {
			instance = new NfcInviteHandler();
		}
		// Switching activities removes the push message from the old one and clears the invite, so
		// the update below requests a fresh invite. On the first call the pinned activity is null
		// and clearing returns at once.
		if (instance.activityRef.get() != activity) {
			instance.clearNfcMessage(instance.activityRef.get());
		}
		instance.activityRef = new WeakReference<>(activity);
		// Pinning happens before the update so later inviteCreated messages push to this activity.
		instance.updateNfcMessage(activity);
		return instance;
	}
}
