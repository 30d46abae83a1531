/*
 * Computed value that is true only when the fragment's chat results, the ads model's system
 * messages and the fragment's count value are all empty or zero.
 */
package com.melralin.ui.appdetails;

import com.melralin.Alaskaki;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

import java.util.List;

final class EmptyStateCondition extends Computed {
    final ChatsFragment fragment;

    EmptyStateCondition( ChatsFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    protected final Object compute() throws ObservableException {
        return ((List) fragment.getChatsResult().getValue()).size() <= 0
            && ((List) Alaskaki.getAdsModel().getSystemMessages().getValue()).size() <= 0
            && fragment.countListener.getValue().intValue() <= 0;
    }
}
