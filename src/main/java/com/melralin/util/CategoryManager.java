package com.melralin.util;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.model.CategoryQuery;
import com.melralin.model.ContactCategory;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.model.UserDataModel;
import com.melralin.ui.dateofbirth.InputDialogFragment;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Convenience class for common category operations
 */
public final class CategoryManager {
    /**
     * Shared model used by all category helpers. The listeners cast it to ObjectStore to register
     * messages, so the instance must implement ObjectStore or the cast throws ClassCastException.
     */
    static final UserDataModel store = Alaskaki.getAdsModel();

    /**
     * Returns an available category ID
     *
     * @return one more than the highest existing category ID
     */
    static long nextCategoryId() {
        // Starting at 0 means an empty list yields id 1, and ids 3, 7 and 5 yield 8. Gaps left by
        // deleted categories are not reused.
        long maxId = 0;
        for (final ContactCategory category : store.getCategories().get()) {
            maxId = Math.max(maxId, category.id);
        }
        return maxId + 1;
    }

    /**
     * Determines if there is already a category with the same case insensitive name or if the
     * category name being used is the same as the phone contacts option.
     *
     * @param name the category name
     * @return true if there is a category with the same case insensitive name or false otherwise
     */
    static boolean hasCategoryNamed(final String name) {
        // The phone contacts label is reserved. A name that matches it, ignoring case and
        // surrounding whitespace, counts as taken even when no such category is stored.
        if (!TextUtils.isEmpty(name) && name.trim().equalsIgnoreCase(
                Alaskaki.getInstance().getResources().getString(R.string.outer_circle_category_phone_contacts).trim())) {
            return true;
        } else {
            // Null or empty names never match, so this returns false for them.
            if (!TextUtils.isEmpty(name)) {
                for (final ContactCategory category : store.getCategories().get()) {
                    // Both sides are trimmed before comparing, so " Work " matches an existing
                    // "work".
                    final String existing = MessageTextHelper.getCategoryTitle(category).trim();
                    if (name.trim().equalsIgnoreCase(existing)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Registers a delete message that carries only the category id. On JSONException the error is
     * logged and nothing is registered.
     */
    public static void removeCategory(final ContactCategory category) {
        final JSONObject object = new JSONObject();
        final List<JSONObject> list = new LinkedList<JSONObject>();
        try {
            list.add(object.put("id", category.id));
            ((ObjectStore) store).register(MessageFactory.requestListRemove(list, "category"));
        } catch (final JSONException e) {
            AppLog.logError(e);
        }
    }

    /**
     * Presents the Create Category dialog
     *
     * @param activity contextual activity used for displaying a dialog
     * @param onDismissListener to assign to the dialog
     * @param callback to be notified of the category creation
     */
    public static void showAddCategoryDialog(final FragmentActivity activity,
            final DialogInterface.OnDismissListener onDismissListener, final CategoryCreatedListener callback) {
        final InputDialogFragment dialog = InputDialogFragment.newInputDialog()
                .setHintRes(R.string.contact_add_category_hint);
        // Input is capped at 64 characters, the same limit the rename dialog uses.
        dialog.maxLength = 64;
        dialog.setTitleRes(R.string.contact_add_category);
        dialog.dismissListener = onDismissListener;
        // The listener gets the dialog so it can read the input and set an error on it.
        dialog.setNegativeButtonRes(R.string.cancel).setPositiveButtonRes(R.string.add).positiveListener = new AddCategoryClickListener(
                activity, dialog, callback);
        dialog.showDialog(activity);
    }

    /**
     * Presents the Rename Category dialog
     *
     * @param activity contextual activity used for displaying a dialog
     * @param category to be renamed
     * @param onDismissListener to assign to the dialog
     */
    public static void showRenameCategoryDialog(final FragmentActivity activity, final ContactCategory category,
            final DialogInterface.OnDismissListener onDismissListener) {
        final InputDialogFragment dialog = InputDialogFragment.newInputDialog()
                .setInitialText(MessageTextHelper.getCategoryTitle(category))
                .setHintRes(R.string.contact_add_category_hint);
        dialog.setTitleRes(R.string.contact_rename_category);
        dialog.maxLength = 64;
        dialog.dismissListener = onDismissListener;
        dialog.setNegativeButtonRes(R.string.cancel);
        dialog.setPositiveButtonRes(R.string.save);
        dialog.positiveListener = new RenameCategoryClickListener(activity, dialog, category);
        dialog.showDialog(activity);
    }

}
