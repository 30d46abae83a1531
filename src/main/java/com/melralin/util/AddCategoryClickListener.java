/*
 * Handles the positive button of the add-category dialog. It trims the typed name and ignores an
 * empty result. It rejects a name that CategoryManager.hasCategoryNamed matches, ignoring case,
 * against existing titles or the phone-contacts label. Otherwise it builds a category record with
 * the next free id, registers it on the shared store as a list-add, and then tells the optional
 * callback the name and id.
 */
package com.melralin.util;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.ui.dateofbirth.InputDialogFragment;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class AddCategoryClickListener implements android.content.DialogInterface.OnClickListener {

    final FragmentActivity activity;
    final InputDialogFragment dialog;
    final CategoryCreatedListener callback;

    AddCategoryClickListener(final FragmentActivity activity, final InputDialogFragment dialog,
            final CategoryCreatedListener callback) {
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        AppLog.logGesture("addCategoryDialog RightButton Clicked", activity.getClass());
        final String categoryName = dialog.getInputText().trim();
        if (!TextUtils.isEmpty(categoryName)) {
            final boolean categoryNameExists = CategoryManager.hasCategoryNamed(categoryName);
            // On a duplicate the error appears on the input field and as a long toast; nothing is
            // registered and the callback is not called.
            if (categoryNameExists) {
                // if a category exists with the same name display an error
                dialog.setError(activity.getResources().getString(R.string.contact_add_category_already_exists));
                final Toast toast = Toast.makeText(activity,
                        activity.getResources().getString(R.string.contact_add_category_already_exists),
                        Toast.LENGTH_LONG);
                toast.show();
            } else {
                // Create a local object for the new category using the next
                // available id
                final long newContactCategoryId = CategoryManager.nextCategoryId();
                final JSONObject object = new JSONObject();
                final List<JSONObject> list = new LinkedList<JSONObject>();
                try {
                    // The record sets canDelete to true. The callback runs only after register
                    // returns and is skipped if building the JSON throws.
                    list.add(object.put("name", categoryName).put("canDelete", true).put("id", newContactCategoryId));
                    ((ObjectStore) CategoryManager.store).register(MessageFactory.requestListAdd(list, "category"));
                    if (callback != null) {
                        callback.onCategoryCreated(categoryName, newContactCategoryId);
                    }
                } catch (final JSONException e) {
                    AppLog.logError(e);
                }
            }
        }
    }
}
