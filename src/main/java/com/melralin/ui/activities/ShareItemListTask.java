/*
 * Fills the attachments view with partner apps from the object store once the app list has loaded.
 * While the list is pending, checkDone returns false. After that it adds one item per app with its
 * icon, display name and a ShareItemClickListener, and returns true.
 */
package com.melralin.ui.activities;

import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.model.BotInfo;
import com.melralin.model.Contact2;
import com.melralin.ui.views.AttachmentItem;
import com.melralin.ui.views.AttachmentsView;

final class ShareItemListTask extends ConditionMonitor {
    final ConversationActivity activity;
    final AttachmentsView adapter;
    final Contact2 contact;
    
    ShareItemListTask(ConversationActivity activity, AttachmentsView adapter, Contact2 contact) {
        this.activity = activity;
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    protected final boolean checkDone() throws ObservableException {
        ObservableListValue<BotInfo> agents = activity.objectStore.getPartnerAppList();

        if (agents.isPending()) {
            return false;
        }

        // An empty list adds nothing but still counts as done.
        if (agents.get().size() > 0) {
            for (BotInfo item : agents.get()) {
                adapter.addAttachment(new AttachmentItem(activity.objectStore
                        .getPartnerIcon(item.imagePath), item.displayName,
                        new ShareItemClickListener(this, item)));
            }
        }

        return true;
    }
}
