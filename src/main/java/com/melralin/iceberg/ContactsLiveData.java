/*
 * Observable contact list that starts with the given list and keeps a reference to the loader that
 * created it.
 */
package com.melralin.iceberg;

import com.melralin.util.ObservableValue;

import java.util.List;

final class ContactsLiveData extends ObservableValue<List<com.melralin.iceberg.LocalContact>>
{
    final LocalContactLoader loader;
    
    ContactsLiveData(final LocalContactLoader loader, final List list) {
        super(list);
        this.loader = loader;
    }
}
