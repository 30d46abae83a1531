/*
 * Drives selection on a list through a SelectableList helper, an AbsListViewController built
 * around the given AbsListView. The constructor sets the list's choice mode to none and sets mode
 * to NORMAL with no checked position. It then installs long-click and click listeners that receive
 * this controller. Those listeners and the action-mode callback share state through the package
 * fields mode, checkedPosition, actionMode and listHelper. resetSelection returns that state to
 * normal. release detaches the listeners and drops the activity, data source and helper.
 */
package com.melralin.ui;

import android.app.Activity;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AbsListView;

import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.util.StringUtils;

import java.util.ArrayList;

/**
 * Controller for selecting objects in an AbsListView, with ActionMode support.
 */

public class SelectionController<T> {
    /**
     * release sets this to null; only resetSelection checks for that, and the other methods that
     * use it throw afterwards.
     */
    public SelectableList<T> listHelper;
    SelectionHandler<T> dataSource;
    SelectionController blockingHandler;
    ActionMode actionMode;
    Activity activity;
    int mode;
    /**
     * -1 means nothing is checked, which isSameAsCheckedItem treats as matching any position.
     */
    public int checkedPosition;
    /**
     * Field initialisers run before the constructor body, so listHelper and dataSource are still
     * null when this callback is created.
     */
    ActionMode.Callback callback = new SelectionActionModeCallback(this);

    /**
     * Return the controller to normal mode once its action mode is gone
     */
    static void resetActionMode(final SelectionController controller) {
        controller.mode = SelectionMode.NORMAL;
        controller.checkedPosition = -1;
        controller.actionMode = null;
    }

    /**
     * Drops the checked items and returns to normal mode.
     */
    final void resetSelection() {
        if (listHelper != null) {
            // Clears the list's check state before the fields are reset, so no rows stay checked
            // once mode is NORMAL.
            listHelper.finishActionMode();
        }
        resetActionMode(this);
    }

    public final void release() {
        this.activity = null;
        this.blockingHandler = null;
        if (listHelper != null) {
            // The listeners are cleared before listHelper is dropped, so they stop calling back
            // into this controller after release.
            listHelper.setOnItemClickListener(null);
            listHelper.setOnItemLongClickListener(null);
            listHelper = null;
        }
        this.dataSource = null;
    }

    /**
     * contruction method for AbsListView
     */
    public SelectionController(final Activity activity, final SelectionHandler<T> dataSource,
            final AbsListView listView, final int titleId) {
        final AbsListViewController<T> helper = new AbsListViewController<T>(this, listView);
        this.dataSource = dataSource;
        this.activity = activity;
        this.checkedPosition = -1;

        this.listHelper = helper;
        /* choice mode none */
        listHelper.selectItem(0);
        this.mode = SelectionMode.NORMAL;
        listHelper.setOnItemLongClickListener(new ItemLongClickListener(this, titleId));
        listHelper.setOnItemClickListener(new SelectionItemClickListener(this));
    }

    public final void setBlockingHandler(final SelectionController handler) {
        // A null handler is logged and ignored, so any earlier handler is kept.
        if (handler == null) {
            BbmLog.logError("blockOtherBbmContextualMenuHandler target is null");
        } else {
            this.blockingHandler = handler;
        }
    }

    public final void setMode(final boolean inActionMode) {
        // While isInActionMode is true, the request is only logged and mode stays as it is.
        if (isInActionMode()) {
            BbmLog.logWarning("should not change the action mode status when handler has been in action mode");
        } else {
            this.mode = inActionMode ? SelectionMode.ACTION : SelectionMode.NORMAL;
        }
    }

    public final boolean isInActionMode() {
        // Evaluates to true only when mode is neither ACTION nor NORMAL.
        return mode == SelectionMode.ACTION || mode == SelectionMode.NORMAL ? false : true;

    }

    public final void selectItem(int position) {
        this.listHelper.selectItem(position);
    }

    final boolean isSameAsCheckedItem(int position) {
        boolean isSame = true;
        // With no checked position or no data source, the result stays true.
        if (this.checkedPosition != -1 && dataSource != null) {
            try {
                // A stale position can throw IndexOutOfBoundsException; the catch below logs it
                // and answers false.
                final T currentItem   = this.listHelper.getItem(position);
                final T previousItem = this.listHelper.getItem(this.checkedPosition);

                // If either item is null, the titles are not compared and the result stays true.
                if (currentItem != null && previousItem != null) {

                    final String currentItemTitle = dataSource.titleOf(currentItem);
                    final String previousItemTitle = dataSource.titleOf(previousItem);

                    // The reference test covers two nulls or one shared String; "A" and "A" in
                    // separate objects still pass equals, while "A" against null sets false.
                    if (currentItemTitle != previousItemTitle) {
                        if (currentItemTitle == null || previousItemTitle == null
                                || !currentItemTitle.equals(previousItemTitle)) {
                            isSame = false;
                        }
                    }
                }
            } catch (IndexOutOfBoundsException e) {
                BbmLog.logDebug(e, "Index out of bounds: pos=" + position);
                isSame = false;
            }
        }
        return isSame;
    }

    public final void setActionModeTitle(final String title) {
        // Needs a non-blank title, a live action mode and a mode other than NORMAL; otherwise the
        // current header is kept.
        if (!StringUtils.isBlank(title) && actionMode != null && mode != SelectionMode.NORMAL) {
            // A new header view is inflated on each call with no parent and replaces the previous
            // custom view.
            final View actionModeHeader = LayoutInflater.from(activity)
                    .inflate(R.layout.actionmode_header, null);
            final InlineImageTextView actionModeName = (InlineImageTextView) actionModeHeader
                    .findViewById(R.id.actionmode_name);
            actionModeName.setText(title);
            actionMode.setCustomView(actionModeHeader);
        }
    }

    public final void finishActionMode() {
        if (actionMode != null && mode != SelectionMode.NORMAL) {
            actionMode.finish();
        }
    }

    public final ArrayList<T> getCheckedItems() {
        return this.listHelper.getSelectedItems();
    }

    public static void inflateMenus(final Integer[] menusRId, final ActionMode actionMode,
            final Menu menu) {

        // getTag is compared by reference, so passing the same array again skips inflation, but an
        // equal copy inflates again.
        if (menusRId != null && actionMode != null && menu != null
                && actionMode.getTag() != menusRId) {
            MenuInflater inflater;
            inflater = actionMode.getMenuInflater();
            if (inflater != null) {
                // The menu is cleared first, so the resources build one combined menu, added in
                // array order, instead of adding to old items.
                menu.clear();

                for (final Integer menuRId : menusRId) {
                    final int valueId = menuRId;
                    inflater.inflate(valueId, menu);
                }

                // Storing the array itself as the tag is what lets the reference check above skip
                // later calls.
                actionMode.setTag(menusRId);
            }
        }

    }

}
