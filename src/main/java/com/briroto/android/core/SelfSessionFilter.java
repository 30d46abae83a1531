/*
 * Decides whether a ticket ownership request is dirty. It is dirty only when the expiry controller
 * is open and its current expiry both targets the merge master id given at construction and is
 * accepted. The event controller must be an ExpiryController, or the constructor's cast fails.
 */
package com.briroto.android.core;

import com.briroto.android.api.Expiry;
import com.briroto.android.common.Document;

final class SelfSessionFilter extends TicketOwnershipRequest {
    private String targetId;
    private final ExpiryController controller;

    public SelfSessionFilter(BrirotoSession id, SessionController eventController, String oldticket, Document tomergeInto, String mergeMaster) {
        super(id, eventController, oldticket, tomergeInto);
        targetId = mergeMaster;
        controller = (ExpiryController) eventController;
    }

    @Override
    public boolean isDirty() {
        // Every other state, including a null expiry, gives false.
        boolean result = false;
        if (controller.isOpen()) {
            Expiry expiry = controller.getExpiration().getValue();
            if ((expiry != null) && (expiry.getTargetId().equals(targetId))) {
                result = expiry.isAccepted();
            }
        }
        return result;
    }
}
