/*
 * Asks the user for a first and last name and saves them to the current user's profile. The fields
 * are pre-filled from the user's org data, and when that org is read-only the names may be left
 * empty. A shared text watcher re-checks the fields on every edit to enable or disable the Done
 * button. Both that button and the keyboard's Done action save the trimmed names, notify the
 * optional listener and dismiss.
 */
package com.melralin.ui.dateofbirth;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.model.UserDataModel;
import com.melralin.ui.MaxLengthTextWatcher;
import com.melralin.util.ProtectionUtils;

import org.json.JSONObject;

public final class CloudDirectoryDialog extends DialogFragment {
    /**
     * True until onCreateDialog reads the org; while true, both names are optional.
     */
    private boolean namesOptional = true;
    final UserDataModel profileStore = Alaskaki.getAdsModel();
    EditText lastNameField;
    EditText firstNameField;
    public DialogCallback listener;
    private android.support.v7.app.AlertDialog profileDialog;
    private final DialogInterface.OnClickListener positiveClickListener = new SaveClickListener(this);
    TextWatcher nameWatcher = new NameTextWatcher(this);
    TextView.OnEditorActionListener enterKeyListener = new EnterKeyListener(this);

    /**
     * Skipped while profileDialog or its positive button is null, which is why onStart repeats the call.
     */
    final void updateSaveButton() {
        boolean filled = this.areNamesFilled();
        if (this.profileDialog != null && this.profileDialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
            this.profileDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(filled);
        }
    }

    /**
     * Both names must have text after trimming, so a first name of only spaces gives false; when
     * names are optional the result is always true.
     */
    final boolean areNamesFilled() {
        boolean filled = true;
        if (!this.namesOptional) {
            int firstNameLength = TextUtils.getTrimmedLength(this.firstNameField.getText());
            boolean firstNameFilled = true;
            if (firstNameLength <= 0) {
                firstNameFilled = false;
            }
            filled = firstNameFilled & TextUtils.getTrimmedLength(this.lastNameField.getText()) > 0;
        }
        return filled;
    }

    public static CloudDirectoryDialog newInstance() {
        CloudDirectoryDialog cloudDirectoryDialog = new CloudDirectoryDialog();
        cloudDirectoryDialog.setRetainInstance(false);
        return cloudDirectoryDialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = this.getActivity().getLayoutInflater().inflate(R.layout.dialog_cloud_directory_setup, null);
        this.firstNameField = (EditText) view.findViewById(R.id.first_name);
        this.lastNameField = (EditText) view.findViewById(R.id.last_name);
        this.firstNameField.addTextChangedListener(this.nameWatcher);
        this.lastNameField.addTextChangedListener(this.nameWatcher);
        MaxLengthTextWatcher.attach(this.firstNameField, 64);
        MaxLengthTextWatcher.attach(this.lastNameField, 64);
        this.lastNameField.setOnEditorActionListener(this.enterKeyListener);
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this.getActivity(), R.style.BBMAppTheme_dialog);
        this.profileDialog = builder.setTitle(R.string.personalize_profile_dialog_title).setPositiveButton(R.string.done, positiveClickListener).setView(view).create();
        // Back and touches outside do not dismiss the dialog, so it closes only through a save.
        this.setCancelable(false);
        JSONObject org = this.profileStore.getCurrentUser().org;
        // Read before the fields are filled, because setText fires the name watcher and the
        // watcher evaluates the button with this value.
        this.namesOptional = ProtectionUtils.isReadOnly(org);
        this.firstNameField.setText(ProtectionUtils.getFirstName(org));
        this.lastNameField.setText(ProtectionUtils.getLastName(org));
        this.updateSaveButton();
        return this.profileDialog;
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.updateSaveButton();
    }

    @Override
    public final void onDestroyView() {
        // Clears the dismiss message only for a retained fragment; instances from newInstance are
        // not retained, so this is skipped for them.
        if (this.getDialog() != null && this.getRetainInstance()) {
            this.getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public final void showOnce(android.support.v4.app.FragmentActivity activity) {
        android.support.v4.app.FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // Shows only when no fragment tagged CloudDSDialog is already registered, so repeated
        // calls don't stack copies.
        if (activity.getSupportFragmentManager().findFragmentByTag("CloudDSDialog") == null) {
            transaction.addToBackStack(null);
            this.setShowsDialog(true);
            this.show(activity.getSupportFragmentManager(), "CloudDSDialog");
        }
    }
}
