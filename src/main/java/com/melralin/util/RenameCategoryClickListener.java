/*
 * Handles the positive button of the rename-category dialog for the category given at
 * construction. The trimmed input is ignored when it is empty and rejected when hasCategoryNamed
 * matches it. Otherwise a change record with the new name and the category's id is registered on
 * the store, and the dialog is dismissed.
 */
package com.melralin.util;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.model.ContactCategory;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.ui.dateofbirth.InputDialogFragment;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class RenameCategoryClickListener implements android.content.DialogInterface.OnClickListener {

    final FragmentActivity activity;
    final InputDialogFragment dialog;
    final ContactCategory category;

    RenameCategoryClickListener(final FragmentActivity activity, final InputDialogFragment dialog,
            final ContactCategory category) {
        this.activity = activity;
        this.dialog = dialog;
        this.category = category;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        AppLog.logGesture("renameCategoryDialog RightButton Clicked", activity.getClass());
        final String categoryName = dialog.getInputText().trim();
        if (!TextUtils.isEmpty(categoryName)) {
            // The check runs against every category, including the one being renamed, so keeping
            // the current title, even in a different case, is reported as a duplicate.
            final boolean categoryNameExists = CategoryManager.hasCategoryNamed(categoryName);
            if (categoryNameExists) {
                // if a category exists with the same name display an error
                dialog.setError(activity.getResources().getString(R.string.contact_add_category_already_exists));
                final Toast toast = Toast.makeText(activity,
                        activity.getResources().getString(R.string.contact_add_category_already_exists),
                        Toast.LENGTH_LONG);
                toast.show();
            } else {
                final JSONObject object = new JSONObject();
                final List<JSONObject> list = new LinkedList<JSONObject>();
                try {
                    // The change record carries only the new name and the existing id.
                    list.add(object.put("name", categoryName).put("id", category.id));
                    ((ObjectStore) Alaskaki.getAdsModel()).register(MessageFactory.requestListChange(list, "category"));
                } catch (final JSONException e) {
                    AppLog.logError(e);
                }
                // Dismissal happens even if building the record threw and nothing was registered.
                dialog.dismiss();
            }
        }
    }
}
