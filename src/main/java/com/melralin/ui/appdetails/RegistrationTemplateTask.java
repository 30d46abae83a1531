/*
 * Waits for the ads model's content record to settle, then opens a link built from the template.
 * checkDone returns false while the status is MAYBE. Once resolved, it replaces [REGID] (ignoring
 * case) with the registration id, or with an empty string unless the status is YES, opens the link
 * through AppDetailsFragment, clears the owner's pending request and returns true.
 */
package com.melralin.ui.appdetails;

import com.melralin.Alaskaki;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.model.Contact2;
import com.melralin.util.TriState;

final class RegistrationTemplateTask extends ConditionMonitor {

    RegistrationTemplateTask(AppDetailsFragment appdetailsfragment, String s) {
        owner = appdetailsfragment;
        template = s;
    }

    @Override
    protected final boolean checkDone() throws ObservableException {
        String s;
        Contact2 contentrecord = Alaskaki.getAdsModel().getContentRecord();
        if (contentrecord.status == TriState.MAYBE) {
            return false;
        }
        if (contentrecord.status != TriState.YES) {
            s = "";
        } else {
            s = String.valueOf(contentrecord.regId);
        }
        
        String s1 = com.melralin.ui.appdetails.AppDetailsFragment.replaceIgnoreCase(template, "[REGID]", s);
        com.melralin.ui.appdetails.AppDetailsFragment.openContentLink(owner, s1);
        com.melralin.ui.appdetails.AppDetailsFragment.clearPendingRequest(owner);
        return true;
    }

    final AppDetailsFragment owner;
    final String template;
}
