/*
 * Holds a join-method row's label and count views so getView can reuse them without repeated
 * findViewById lookups.
 */
package com.melralin.ui.activities;

import android.widget.TextView;

final class JoinMethodViewHolder {
    final JoinMethodAdapter adapter;
    TextView methodText;
    TextView countText;

    JoinMethodViewHolder( final JoinMethodAdapter adapter ) {
        this.adapter = adapter;
    }
}
