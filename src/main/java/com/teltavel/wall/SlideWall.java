/*
 * A TListView subclass that always passes true as its third constructor argument.
 */
package com.teltavel.wall;

import android.content.Context;
import android.util.AttributeSet;

import com.teltavel.libs.TListView;

public class SlideWall extends TListView {

    public SlideWall(Context cont, AttributeSet attr) {
        super(cont, attr, true);
    }

}
