/*
 * Replaces the base dialog body with its own layout of info text, two radio buttons, and a
 * checkbox with a label. Each part is looked up and shown only if its text is non-empty when
 * createContentView runs, and texts are parsed as HTML when htmlEnabled is set. Because
 * createContentView does not call the base version, the base first and second line views stay
 * null, so their setters only store values. Checked states are read back from the built views, and
 * read as false for parts that were not built.
 */
package com.melralin.ui.dateofbirth;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;

public final class RadioDialogFragment extends BaseInfoDialogFragment {
   private String firstText;
   private String secondText;
   private String infoText;
   public String checkBoxText;
   public boolean secondChecked;
   public boolean htmlEnabled;
   private boolean firstChecked;
   public RadioButton firstButton;
   public RadioButton secondButton;
   private TextView infoView;
   private CheckBox checkBox;
   public View.OnClickListener firstClickListener;
   public View.OnClickListener secondClickListener;
   public View.OnClickListener checkBoxClickListener;
   public DialogInterface.OnDismissListener dismissListener;

   public static RadioDialogFragment newRadioDialog() {
      RadioDialogFragment dialog = new RadioDialogFragment();
      dialog.setDismissOnNegative();
      dialog.setRetainInstance(true);
      Bundle args = new Bundle();
      args.putBoolean("showpositivebutton", true);
      dialog.setArguments(args);
      return dialog;
   }

   /**
    * Not used by this class's createContentView, which inflates the same layout directly.
    */
   protected final int getLayoutId() {
      return R.layout.dialog_custom_info_and_radiobutton_standard;
   }

   /**
    * After the external listener runs, both radio click listeners are dropped, so a later build of
    * the retained instance has none unless they are set again; the checkbox listener is kept.
    */
   public final void onDismiss(DialogInterface dialogInterface) {
      if (this.dismissListener != null) {
         this.dismissListener.onDismiss(dialogInterface);
      }

      this.firstClickListener = null;
      this.secondClickListener = null;
      super.onDismiss(dialogInterface);
   }

   /**
    * A zero id is ignored.
    */
   public final void setInfoRes(int infoRes) {
      if (infoRes != 0) {
         String text = Alaskaki.getInstance().getString(infoRes);
         this.setInfo(text);
      }

   }

   /**
    * A built info view is made visible even for empty text, which leaves its earlier text in
    * place; the view exists only if info text was non-empty at the last build.
    */
   public final void setInfo(String text) {
      if (this.infoView != null) {
         if (this.infoView.getVisibility() == View.GONE) {
            this.infoView.setVisibility(View.VISIBLE);
         }

         if (!TextUtils.isEmpty(text)) {
            this.infoView.setText(this.htmlEnabled ? Html.fromHtml(text) : text);
         }
      }

      this.infoText = text;
   }

   /**
    * Empty or null text is ignored, so a button's text cannot be cleared; the new text takes
    * effect at the next build.
    */
   public final void setFirstButtonText(String text) {
      if (!TextUtils.isEmpty(text)) {
         this.firstText = text;
      }

   }

   public final void setSecondButtonText(String text) {
      if (!TextUtils.isEmpty(text)) {
         this.secondText = text;
      }

   }

   protected final View createContentView(LayoutInflater inflater) {
      View infoView = inflater.inflate(R.layout.dialog_custom_info_and_radiobutton_standard, null);
      if (!TextUtils.isEmpty(this.infoText)) {
         this.infoView = (TextView) infoView.findViewById(R.id.radio_button_dialog_info_first_line);
         this.infoView.setVisibility(View.VISIBLE);
         this.infoView.setText(this.htmlEnabled ? Html.fromHtml(this.infoText) : this.infoText);
      }

      // Each radio button gets its listener and checked state only here, so listeners set after
      // the build are not attached.
      if (!TextUtils.isEmpty(this.firstText)) {
         this.firstButton = (RadioButton) infoView.findViewById(R.id.radio_button_dialog_first_button);
         this.firstButton.setVisibility(View.VISIBLE);
         if (this.firstClickListener != null) {
            this.firstButton.setOnClickListener(this.firstClickListener);
         }

         this.firstButton.setText(this.htmlEnabled ? Html.fromHtml(this.firstText) : this.firstText);
         this.firstButton.setChecked(this.firstChecked);
      }

      if (!TextUtils.isEmpty(this.secondText)) {
         this.secondButton = (RadioButton) infoView.findViewById(R.id.radio_button_dialog_second_button);
         this.secondButton.setVisibility(View.VISIBLE);
         if (this.secondClickListener != null) {
            this.secondButton.setOnClickListener(this.secondClickListener);
         }

         this.secondButton.setText(this.htmlEnabled ? Html.fromHtml(this.secondText) : this.secondText);
         this.secondButton.setChecked(this.secondChecked);
      }

      // The checkbox and its label appear only with non-empty label text; otherwise
      // isCheckBoxChecked returns false.
      if (!TextUtils.isEmpty(this.checkBoxText)) {
         this.checkBox = (CheckBox) infoView.findViewById(R.id.dialog_checkbox);
         TextView checkBoxLabel = (TextView) infoView.findViewById(R.id.dialog_checkbox_text);
         checkBoxLabel.setVisibility(View.VISIBLE);
         this.checkBox.setVisibility(View.VISIBLE);
         if (this.checkBoxClickListener != null) {
            this.checkBox.setOnClickListener(this.checkBoxClickListener);
         }

         checkBoxLabel.setText(this.checkBoxText);
      }

      return infoView;
   }

   /**
    * Checks a built first button at once and also stores the state for the next build.
    */
   public final void checkFirstButton() {
      if (this.firstButton != null) {
         this.firstButton.setChecked(true);
      }

      this.firstChecked = true;
   }

   public final boolean isSecondButtonChecked() {
      return this.secondButton != null && this.secondButton.isChecked();
   }

   public final boolean isCheckBoxChecked() {
      return this.checkBox != null && this.checkBox.isChecked();
   }
}
