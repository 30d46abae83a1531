/*
 * Base card widget. Each constructor inflates a shared card layout into this LinearLayout and
 * stores the title, count, row container and view-more views in protected fields for subclasses to
 * fill. Clicks on the title area and on the view-more button both call the subclass's refresh().
 * Subclasses add rows to the container and use shouldShowDivider to decide each row's divider.
 */
package com.melralin.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melralin.R;

/**
 * This is an abstract class for card view.
 */
abstract class AbstractCardView extends LinearLayout {
    protected TextView titleView;
    protected TextView titleCountView;
    protected LinearLayout container;
    protected View viewMoreButton;

    public AbstractCardView(Context context) {
        super(context, null, 0);
        initViews();
    }

    public AbstractCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AbstractCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Every constructor calls this, so the protected fields are set before any subclass
     * constructor body runs. The casts assume the inflated layout holds these ids with these
     * widget types.
     */
    private void initViews() {     inflate(getContext(), R.layout.profile_cardview_layout, this);
        titleView = (TextView)findViewById(R.id.card_view_title);
        titleCountView = (TextView)findViewById(R.id.card_view_title_num);
        container = (LinearLayout)findViewById(R.id.card_view_container);
        viewMoreButton = findViewById(R.id.card_view_view_more_button);
        viewMoreButton.setOnClickListener(new ViewMoreClickListener(this));
        findViewById(R.id.card_view_title_layout).setOnClickListener(new TitleClickListener(this));
    };

    /**
     * Returns false for a single row and for the second of two rows.
     */
    protected static boolean shouldShowDivider(int numberOfItems, int itemPosition) {
        // Example: with 2 items, position 0 returns true and position 1 returns false. With 3
        // items every position returns true, including the last.
        if (numberOfItems == 1 || (numberOfItems == 2 && itemPosition == 1)) {
            return false;
        }
        return true;
    }

    protected abstract void refresh();
}
