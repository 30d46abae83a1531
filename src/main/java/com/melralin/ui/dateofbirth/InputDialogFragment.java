/*
 * Adds a text field to the base info dialog, along with an optional row holding a checkbox, an
 * icon and a third line. Settings made before the build are stored and applied in
 * createContentView, and some setters also update a field that already exists. The positive button
 * is enabled only while the field has content: onStart sets the starting state, and
 * InputTextWatcher keeps it current on each edit. onStart also posts ShowKeyboardRunnable so that
 * the soft keyboard is requested once the field is on screen.
 */
package com.melralin.ui.dateofbirth;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.ui.MaxLengthTextWatcher;

public final class InputDialogFragment extends BaseInfoDialogFragment {
   EditText inputField;
   private String initialText;
   private MaxLengthTextWatcher limiter;
   /**
    * Created once per fragment and attached to each newly built field.
    */
   private final TextWatcher textWatcher = new InputTextWatcher(this);
   /**
    * -1 means no limit; a value of 0 or more attaches a MaxLengthTextWatcher at the next build.
    */
   public int maxLength = -1;
   private String hint;
   private boolean preserveCase;
   public boolean showCheckBox;
   public int iconRes;
   public ImageView infoIcon;
   public String thirdLineText;
   public TextView infoThirdLine;
   public CheckBox checkBox;
   public DialogInterface.OnDismissListener dismissListener;

   /**
    * Same setup as BaseInfoDialogFragment.newInstance(true), so the positive button always
    * appears, labelled R.string.ok unless other text was set.
    */
   public static InputDialogFragment newInputDialog() {
      InputDialogFragment dialogFragment = new InputDialogFragment();
      dialogFragment.setDismissOnNegative();
      dialogFragment.setRetainInstance(true);
      Bundle args = new Bundle();
      args.putBoolean("showpositivebutton", true);
      dialogFragment.setArguments(args);
      return dialogFragment;
   }

   /**
    * The external listener runs before the base dismissal handling.
    */
   public final void onDismiss(DialogInterface dialogInterface) {
      if (this.dismissListener != null) {
         this.dismissListener.onDismiss(dialogInterface);
      }

      super.onDismiss(dialogInterface);
   }

   /**
    * The field exists here only when the retained fragment is attached again after a build, so the
    * first attach requests no keyboard.
    */
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      if (this.inputField != null) {
         this.inputField.setFocusable(true);
         ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.inputField, InputMethodManager.SHOW_IMPLICIT);
      }

   }

   /**
    * Ids of 0 or below are ignored; the hint is stored even when empty, but only a non-empty hint
    * reaches a live field.
    */
   public final InputDialogFragment setHintRes(int resId) {
      if (resId > 0) {
         String hint = Alaskaki.getInstance().getResources().getString(resId);
         if (this.inputField != null && !TextUtils.isEmpty(hint)) {
            this.inputField.setHint(hint);
         }

         this.hint = hint;
      }

      return this;
   }

   /**
    * A live field has its text replaced, while createContentView appends the stored text to a
    * newly inflated field.
    */
   public final InputDialogFragment setInitialText(String text) {
      if (this.inputField != null && !TextUtils.isEmpty(text)) {
         this.inputField.setText(text);
      }

      this.initialText = text;
      return this;
   }

   /**
    * Needs a built dialog; before createContentView the field is null and this throws a
    * NullPointerException.
    */
   public final String getInputText() {
      return this.inputField.getText().toString();
   }

   public final String getInput() {
      return this.getInputText();
   }

   public final InputDialogFragment setHint(int resId) {
      return this.setHintRes(resId);
   }

   /**
    * The answer is taken as typed: the field gets plain text input, with no automatic
    * capitalization.
    */
   public final void preserveCase() {
      this.preserveCase = true;
   }

   public final void configure() {
      this.preserveCase();
   }

   public final void setError(String error) {
      if (this.inputField != null && !TextUtils.isEmpty(error)) {
         this.inputField.setError(error);
      }

   }

   /**
    * Relies on the base layout, since super must return a view that holds the field, checkbox,
    * icon, third line and row ids.
    */
   protected final View createContentView(LayoutInflater layoutInflater) {
      View contentView = super.createContentView(layoutInflater);
      this.inputField = (EditText) contentView.findViewById(R.id.dialog_input_value);
      this.inputField.setVisibility(View.VISIBLE);
      if (!TextUtils.isEmpty(this.hint)) {
         this.inputField.setHint(this.hint);
      }

      if (this.preserveCase) {
         this.inputField.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
      }

      if (!TextUtils.isEmpty(this.initialText)) {
         this.inputField.append(this.initialText);
      }

      this.inputField.addTextChangedListener(this.textWatcher);
      if (this.maxLength >= 0) {
         this.limiter = MaxLengthTextWatcher.attach(this.inputField, this.maxLength);
      }

      this.checkBox = (CheckBox) contentView.findViewById(R.id.dialog_checkBox);
      this.infoIcon = (ImageView) contentView.findViewById(R.id.dialog_info_icon);
      this.infoThirdLine = (TextView) contentView.findViewById(R.id.dialog_info_third_line);
      // The row is shown only if at least one of the checkbox, icon or third line is requested;
      // for example, iconRes 0, showCheckBox false and an empty third line together hide it.
      boolean showInfoLayout = false;
      if (this.showCheckBox) {
         showInfoLayout = true;
         this.checkBox.setVisibility(View.VISIBLE);
      }

      if (this.iconRes > 0) {
         showInfoLayout = true;
         this.infoIcon.setVisibility(View.VISIBLE);
         this.infoIcon.setImageResource(this.iconRes);
      }

      if (!TextUtils.isEmpty(this.thirdLineText)) {
         showInfoLayout = true;
         this.infoThirdLine.setVisibility(View.VISIBLE);
         this.infoThirdLine.setText(this.thirdLineText);
      }

      contentView.findViewById(R.id.dialog_checkbox_with_info_layout).setVisibility(showInfoLayout ? View.VISIBLE : View.GONE);
      return contentView;
   }

   public final void onStart() {
      super.onStart();
      // TextUtils.isEmpty counts spaces as content, so initial text made only of spaces leaves the
      // button enabled until an edit runs the watcher's trimmed check.
      this.setPositiveEnabled(!TextUtils.isEmpty(this.inputField.getText()));
      // Posting delays the keyboard request until the field's queued work runs after start.
      this.inputField.post(new ShowKeyboardRunnable(this));
   }
}
