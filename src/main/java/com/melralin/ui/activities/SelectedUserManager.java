package com.melralin.ui.activities;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.melralin.util.ContactDisplay;

/**
 * Tracks the users selected on the team chat setup screen and builds the
 * member payload from them
 */
public final class SelectedUserManager {
	/**
	 * A live list of the users that have been selected
	 */
	com.melralin.util.ObservableList<ContactDisplay> selected;

	/**
	 * A live list of the selected users that is continuously sorted
	 */
	com.melralin.d.lists.SortedListSource<ContactDisplay> userList;


	/**
	 * the selected users, keyed by id
	 */
	Hashtable<Long, com.melralin.util.ContactDisplay> usersById;


	final TeamChatSetupActivity activity;


	public SelectedUserManager(TeamChatSetupActivity activity) {
		super();
		this.activity = activity;
		this.selected = new com.melralin.util.ObservableList<ContactDisplay>();
		// userList mirrors the selected list and keeps it sorted through SelectedUserList.
		this.userList = new SelectedUserList(this, this.selected, activity);
		this.usersById = new Hashtable<Long, com.melralin.util.ContactDisplay>();

	}

	/**
	 * Adds a user to the selected user list
	 */
	public final void addUser(com.melralin.util.ContactDisplay user) {
		// A user whose id is already held is skipped, so the list and the id map stay in step.
		if (!this.usersById.containsKey(user.getId())) {
			this.selected.add(user);
			this.usersById.put(user.getId(), user);
		}
	}

	/**
	 * Removes a user from the selected user list
	 */
	public final void removeUser(com.melralin.util.ContactDisplay user) {
		// Both structures are always updated together; the map is keyed by getId().
		this.selected.remove(user);
		this.usersById.remove(user.getId());
	}

	/**
	 * Checks if the list contains a User, by id.
	 *
	 * @param userId
	 *            User ID
	 *
	 * @return true if the list has it; false otherwise
	 */
	public final boolean containsUser(long userId) {
		return this.usersById.containsKey(userId);
	}

	/**
	 * Constructs the members list payload to send: a URI object for each
	 * selected user that has one, otherwise an object containing the RegID,
	 * PIN and DISPLAY NAME
	 */
	public final List<JSONObject> buildPayload() {
		List<JSONObject> payload = new ArrayList<JSONObject>();

		// Users are read in selection order, not in sorted order.
		for (com.melralin.util.ContactDisplay user : this.selected.getItems()) {
			JSONObject userPayload = null;

			String userUri = user.getPhotoUrl();
			String userPin = user.getAddress();
			long userRegId = user.getId();
			String userDisplayName = user.getDisplayNumber();

			// A user with a photo URL is sent by that URL alone; regId, pin and name are then left
			// out.
			if (userUri != null) {
				userPayload = buildUserUriJson(userUri);
			} else {
				userPayload = buildUserJson(userRegId, userPin, userDisplayName);
			}

			// A user whose JSON cannot be built is dropped, so the payload can be shorter than the
			// selection.
			if (userPayload != null) {
				payload.add(userPayload);
			}
		}

		return payload;
	}

	/**
	 * Builds a JSON object for a user's URI, for use in a payload object.
	 */
	private static JSONObject buildUserUriJson(String uri) {
		JSONObject userPayload = new JSONObject();

		try {
			userPayload.put("userUri", uri);
		} catch (JSONException e) {
			// invalid use
			userPayload = null;
		}

		return userPayload;
	}

	/**
	 * Builds a JSON object for a user, for use in a payload object.
	 */
	private static JSONObject buildUserJson(long regId, String pin,
			String name) {
		JSONObject userPayload = new JSONObject();

		try {
			userPayload.put("regId", regId);
			// A null pin or name leaves that key out, since JSONObject.put with a null value
			// removes the key.
			userPayload.put("pin", pin);
			userPayload.put("displayName", name);
			// applyProtected is always true for users sent by their details.
			userPayload.put("applyProtected", true);
		} catch (JSONException e) {
			// invalid use
			userPayload = null;
		}

		return userPayload;
	}
}
