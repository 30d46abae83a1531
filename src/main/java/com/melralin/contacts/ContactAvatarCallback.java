/*
 * Watches one contact's avatar and, once a non-default drawable arrives, overwrites that contact's
 * slot in a shared chooser-target list with a target carrying the avatar as its icon. All
 * callbacks of one request share the lock, the cancelled flag, the targets list and the pending
 * counter. Each callback owns only its slot index. After handling a real avatar it decrements the
 * counter and wakes every thread waiting on the lock.
 */
package com.melralin.contacts;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.service.chooser.ChooserTarget;

import com.melralin.BbmLog;
import com.melralin.async.ObservableValue;
import com.melralin.async.Observer;
import com.melralin.model.DrawableHolder;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/** Sets the targets list icon for a contact once the avatar is ready. */
final class ContactAvatarCallback implements Observer {
    final DirectShareChooserTargetService service;
    final AtomicBoolean cancelled;
    final ObservableValue<DrawableHolder> avatarFuture;
    final ShareTarget contactEntry;
    final Object lock;
    final String title;
    final ChooserTarget baseTarget;
    final ComponentName componentName;
    final Bundle bundle;
    final LinkedList<ChooserTarget> targets;
    /**
     * The slot this callback overwrites. The list must already hold an entry at this index,
     * because set replaces an entry and never grows the list.
     */
    final int targetIndex;
    final AtomicInteger pendingCount;

    ContactAvatarCallback(
            final DirectShareChooserTargetService service,
            final AtomicBoolean cancelled,
            final ObservableValue<DrawableHolder> avatarFuture,
            final ShareTarget contactEntry,
            final Object lock,
            final String title,
            final ChooserTarget baseTarget,
            final ComponentName componentName,
            final Bundle bundle,
            final LinkedList<ChooserTarget> targets,
            final int targetIndex,
            final AtomicInteger pendingCount) {
        this.service = service;
        this.cancelled = cancelled;
        this.avatarFuture = avatarFuture;
        this.contactEntry = contactEntry;
        this.lock = lock;
        this.title = title;
        this.baseTarget = baseTarget;
        this.componentName = componentName;
        this.bundle = bundle;
        this.targets = targets;
        this.targetIndex = targetIndex;
        this.pendingCount = pendingCount;
    }

    @Override
    public void onInvalidated() {
        // Checked first so that a cancelled request returns before the avatar value is read.
        if (cancelled.get()) {
            BbmLog.logDebug("too late, before get drawable");
            return;
        }

        final Drawable drawable = avatarFuture.get2().drawable;
        // While the avatar is still the default image, this returns without touching pendingCount,
        // so the entry stays pending until a later invalidation.
        if (DirectShareChooserTargetService.isDefaultAvatar(drawable)) {
            BbmLog.logDebug(
                    "avatar still default image for contactUri=" + contactEntry.uri);
            return;
        }
        BbmLog.logDebug("avatar ready now for contactUri=" + contactEntry.uri);
        final Icon icon = DirectShareChooserTargetService.toIcon(drawable);

        // Synchronize on the lock shared by all the requests so the targets list is updated consistently.
        synchronized (lock) {
            // Checked again under the lock, because cancellation can be set after the first check.
            // Once cancelled, neither targets nor pendingCount is changed.
            if (cancelled.get()) {
                BbmLog.logDebug("too late, after have lock");
                // already cancelled
                return;
            }
            if (icon != null) {
                // The new target keeps the base target's score and takes the stored title,
                // component and extras; only the icon differs.
                final ChooserTarget target = new ChooserTarget(title, icon, baseTarget.getScore(), componentName,
                        bundle);
                targets.set(targetIndex, target);
            } else {
                BbmLog.logDebug("Null icon for contactUri=" + contactEntry.uri);
            }
            // Decrement the pending count to indicate this one was completed, then wake up any waiting threads.
            pendingCount.decrementAndGet();
            lock.notifyAll();
        }
    }
}
