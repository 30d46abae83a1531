/*
 * Content observer that asks a LocalContactLoader to reload whenever the contacts provider signals
 * a change, reaching the loader only through a weak reference.
 */
package com.melralin.iceberg;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;

import java.lang.ref.WeakReference;

final class ContactsObserver extends ContentObserver
{
    /**
     * The weak reference keeps a registration from holding the loader reachable; the resolver is
     * kept so the observer can unregister itself afterwards.
     */
    private final WeakReference<LocalContactLoader> loaderRef;
    private final ContentResolver resolver;
    
    public ContactsObserver(final Handler handler, final LocalContactLoader loader, final ContentResolver resolver) {
        super(handler);
        this.loaderRef = new WeakReference<LocalContactLoader>(loader);
        this.resolver = resolver;
    }
    
    // Reloads on change; unregisters itself once the loader has been collected
    @Override
    public final void onChange(final boolean b) {
        super.onChange(b);
        final LocalContactLoader localContactLoader = this.loaderRef.get();
        if (localContactLoader == null) {
            this.unregister();
        }
        else {
            // load() ignores the call while a load is already pending, so bursts of changes do not
            // queue extra queries.
            localContactLoader.load();
        }
    }
    
    public final void unregister() {
        this.resolver.unregisterContentObserver(this);
    }
}
