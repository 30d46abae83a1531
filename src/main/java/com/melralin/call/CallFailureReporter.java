/*
 * Turns a failed call's reason code into a toast. The first switch picks the reasons whose message
 * names the peer and loads that contact. While the contact's status is still MAYBE, the condition
 * returns false and no message is shown. Once the contact is settled, or when no contact is
 * needed, the second switch chooses the string and shows it as a centered long toast. A missing
 * user URI or an unknown contact ends the condition with no message at all.
 */
package com.melralin.call;

import android.view.Gravity;
import android.widget.Toast;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.model.Contact2;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.util.CommonUtils;
import com.melralin.util.TriState;
import com.brarovia.bbm.BbmMediaCallService;

final class CallFailureReporter implements Condition {

    final CallManager controller;
    final BbmMediaCallService.CallData callData;
    final String userUri;

    CallFailureReporter(CallManager controller, BbmMediaCallService.CallData callData, String userUri) {
        this.controller = controller;
        this.callData = callData;
        this.userUri = userUri;
    }

    @Override
    public boolean isSatisfied() throws ObservableException {
        Contact2 contact = null;
        // failure reasons whose message names the contact need it loaded first
        switch (callData.failureReason) {
            case 5:
            case 18:
            case 20:
            case 21:
            case 22:
            case 23:
            case 26:
            case 28:
            case 31:
            case 37:
                // A contact lookup needs a URI, so without one the method returns true and no
                // toast is shown.
                if (userUri == null) {
                    BbmLog.logWarning("user uri is null");
                    return true;
                }

                contact = Alaskaki.getAdsModel().getContact(userUri);
                // MAYBE means the contact is still loading; returning false reports the condition
                // as unmet before any message is built.
                if (contact.status == TriState.MAYBE) {
                    return false;
                }
                else if (contact.status == TriState.NO) {
                    BbmLog.logWarning("user not found");
                    return true;
                }
                // A YES status reaches the message switch with contact set, so the name-bearing
                // cases below never format a null contact.
                break;
            default:
                break;
        }
        // msg stays null only for reason 39, and that is what suppresses the toast.
        String msg = null;
        switch (callData.failureReason) {
            case 0:
            case 1:
            case 4:
            case 6:
            case 9:
            case 16:
            case 19:
            case 24:
            case 25:
            case 27:
            case 30:
                msg = controller.context.getString(R.string.call_error_service_unavailable);
                break;
            case 2:
            case 12:
            case 13:
            case 33:
            case 35:
                msg = controller.context.getString(R.string.call_error_insufficient_network_coverage);
                break;
            case 3:
                msg = controller.context.getString(R.string.call_error_no_sip_proxy);
                break;
            case 5:
            case 18:
            case 20:
            case 21:
            case 22:
            case 26:
            case 28:
            case 31:
                msg = controller.context.getString(R.string.call_error_contact_is_unavailable,
                        MessageTextHelper.getDisplayName(contact));
                break;
            case 8:
                msg = controller.context.getString(R.string.call_error_network_unavailable);
                break;
            case 11:
                msg = controller.context.getString(R.string.call_error_calling_over_cell_disabled_by_user);
                break;
            case 17:
                msg = controller.context.getString(R.string.call_error_no_media);
                break;
            case 23:
                msg = controller.context.getString(R.string.call_error_contact_busy,
                        MessageTextHelper.getDisplayName(contact));
                break;
            case 29:
                msg = controller.context.getString(R.string.call_error_poor_cell_quality);
                break;
            case 34:
                msg = controller.context.getString(R.string.call_error_other_phone_call_found);
                break;
            case 37:
                msg = controller.context.getString(R.string.call_error_user_blocked,
                        MessageTextHelper.getDisplayName(contact));
                break;
            case 39:
                // fail silently
                break;
            case 40:
                msg = controller.context.getString(R.string.secure_call_key_timeout);
                break;
            default:
                // Codes not listed get a generic message with the raw number; for example, reason
                // 7 passes 7 into call_error_call_failed.
                msg = controller.context.getString(R.string.call_error_call_failed, callData.failureReason);
                break;
        }
        if (msg != null) {
            CommonUtils.showToastWithGravity(controller.context, msg, Gravity.CENTER, 0, 0, Toast.LENGTH_LONG);
        }
        // Every path that reaches this line reports the condition satisfied, whether or not a
        // toast was shown.
        return true;
    }
}
