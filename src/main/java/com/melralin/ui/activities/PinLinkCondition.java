/*
 * Condition for a user or channel barcode that waits until the link text is ready and any channel
 * has loaded. It then draws the QR code and sends a QR code request to the group service. It
 * returns true only after doing both.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.group.GroupService;
import com.melralin.group.GroupsSupport;
import com.melralin.util.StringUtils;
import com.melralin.util.TriState;

final class PinLinkCondition
        implements Condition
{
    final CaptureBarcodeActivity activity;

    PinLinkCondition(CaptureBarcodeActivity paramCaptureBarcodeActivity)
    {
        this.activity = paramCaptureBarcodeActivity;
    }

    public final boolean isSatisfied()
            throws ObservableException
    {
        // A group barcode makes this return false. The link text comes from channelHolder, which
        // ShareUpdateTask fills.
        if ((!this.activity.isGroupBarcode()) && (!TextUtils.isEmpty((CharSequence) this.activity.channelHolder.get2())))
            if ((StringUtils.isBlank(this.activity.channelUri)) || ((!StringUtils.isBlank(this.activity.channelUri)) && (this.activity.userManager.getChannel(this.activity.channelUri).loadState != TriState.MAYBE)))
            {
                this.activity.showQrCode(this.activity.channelHolder.get2());
                ((GroupService) Alaskaki.getPresenceModel()).send(GroupsSupport.newRequest(true).withQrCode(this.activity.channelHolder.get2()));
                return true;
            }
        return false;
    }
}
