/*
 * Holds a vanity PIN entry: its name, description, kind, the entered pin and the outcome of
 * resolving it. setPin stores the pin, starts resolution in the model for valid invite codes and
 * records whether the pin is valid. Nothing in this class assigns result, and getResultMessage
 * turns it into user-facing text.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.invite.InviteHelper;
import com.melralin.model.ResultCode;

public final class VanityPinState {

    public String pin = "";
    public String description;
    public final int kind;
    ResultCode result;
    String name;
    boolean busy = false;
    boolean pinValid = false;
    boolean resolved;

    /**
     * Starts with an empty pin and pinValid false, and no resolution is started.
     */
    public VanityPinState(String name, String description, int kind) {
        this.name = name;
        this.description = description;
        this.kind = kind;
        this.pin = "";
    }

    /**
     * kind is always 1 here. A null or empty vanityPin skips setPin, leaving pin null and pinValid
     * false.
     */
    public VanityPinState(String name, String description, String vanityPin) {
        this.name = name;
        this.description = description;
        this.kind = 1;
        if (vanityPin != null && !vanityPin.isEmpty()) {
            setPin(vanityPin);
        }
    }

    /**
     * The pin is stored even if it is invalid. Only a valid invite code starts resolution and sets
     * pinValid, and an invalid pin clears it.
     */
    public final void setPin(String pin) {
        this.pin = pin;
        if (InviteHelper.isValidInviteCode(this.pin)) {
            Alaskaki.getAdsModel().resolvePin(this.pin);
            this.pinValid = true;
        } else {
            this.pinValid = false;
        }
    }

    /**
     * A null result gives the invalid-PIN text, and NOT_FOUND gives the not-found text. Any other
     * failure gives the server-error text, and SUCCESS gives an empty string.
     */
    public final String getResultMessage() {
        int strId = -1;
        if (this.result == null) {
            strId = R.string.set_vanitypin_result_invalid;
        } else if (this.result != ResultCode.SUCCESS) {
            if (this.result == ResultCode.NOT_FOUND) {
                strId = R.string.resolve_vanitypin_not_found;
            } else {
                strId = R.string.a_temporary_server_error_has_occurred;
            }
        }
        // strId keeps its -1 default only for SUCCESS, which is the one case where no string is
        // picked.
        return strId != -1 ? Alaskaki.getInstance().getApplicationContext().getResources().getString(strId) : "";
    }
}
