/*
 * Shows a retained, non-cancelable AlertDialog whose title, message, buttons and two text lines
 * are set through chained setters before display. Setters store values in fields; once
 * onCreateDialog has built the dialog, some of them also update the live views, while others take
 * effect only at the next build. onCreateDialog calls createContentView, which subclasses override
 * together with getLayoutId, to inflate the body, and then adds the title, buttons and message.
 * The "showpositivebutton" argument written by the factories decides at build time whether a
 * positive button appears. showDialog adds the fragment under one fixed tag and removes any
 * earlier fragment under that tag.
 */
package com.melralin.ui.dateofbirth;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;

@Deprecated
public class BaseInfoDialogFragment extends android.support.v4.app.DialogFragment {
   /**
    * An empty or null title means the builder gets no title, and it is one of the conditions
    * onActivityCreated checks before dismissing.
    */
   public String title;
   private String positiveText;
   private String negativeText;
   private String message;
   private boolean hasMessage;
   /**
    * The negative button starts enabled even though it has no text, using the listener from
    * setDismissOnNegative; only setNegativeButtonText with empty or null text turns it off.
    */
   private boolean hasNegativeButton = true;
   public boolean hasPositiveButton = true;
   private boolean positiveEnabled = true;
   public android.content.DialogInterface.OnClickListener positiveListener;
   public android.content.DialogInterface.OnClickListener negativeListener;
   /**
    * Maximum line count for the first line view; zero or less leaves the layout's own limit.
    */
   public int maxLines;
   private String firstLineText;
   private String secondLineText;
   public TextView firstLineView;
   /**
    * Pending visibility for the first line. createContentView applies it only when it is not GONE,
    * and raises it to VISIBLE when the first line text is non-empty.
    */
   public int firstLineVisibility = View.GONE;
   private TextView secondLineView;
   public int secondLineVisibility = View.GONE;
   private Button positiveButton;
   /**
    * Last dialog built by onCreateDialog; while it is null, getPositiveButton finds nothing and
    * the live-update setters only store their values.
    */
   private android.support.v7.app.AlertDialog dialog;

   /**
    * The negative button dismisses, the instance survives configuration changes, and
    * showPositiveButton is stored as an argument that onCreateDialog reads to force the positive
    * button on or off.
    */
   public static BaseInfoDialogFragment newInstance(boolean showPositiveButton) {
      BaseInfoDialogFragment dialogFragment = new BaseInfoDialogFragment();
      dialogFragment.setDismissOnNegative();
      dialogFragment.setRetainInstance(true);
      Bundle args = new Bundle();
      args.putBoolean("showpositivebutton", showPositiveButton);
      dialogFragment.setArguments(args);
      return dialogFragment;
   }

   public final BaseInfoDialogFragment setDismissOnNegative() {
      this.negativeListener = new DismissOnClickListener(this);
      return this;
   }

   /**
    * super.onDestroyView dismisses the dialog, so clearing the dismiss message first keeps that
    * dismissal from reaching this retained fragment's onDismiss.
    */
   public void onDestroyView() {
      if (this.getDialog() != null && this.getRetainInstance()) {
         this.getDialog().setDismissMessage(null);
      }

      super.onDestroyView();
   }

   /**
    * An id of 0 or below is ignored and the current title is kept; the title is read only at the
    * next build, so calling this after showing changes nothing on screen.
    */
   public final BaseInfoDialogFragment setTitleRes(int resId) {
      if (resId > 0) {
         this.title = Alaskaki.getInstance().getResources().getString(resId);
      }

      return this;
   }

   public final BaseInfoDialogFragment setPositiveButtonRes(int resId) {
      // An id of 0 or below leaves the text unchanged; otherwise the resolved string goes through
      // setPositiveButtonText.
      return resId > 0 ? this.setPositiveButtonText(Alaskaki.getInstance().getResources().getString(resId)) : this;
   }

   public final BaseInfoDialogFragment setNegativeButtonRes(int resId) {
      return resId > 0 ? this.setNegativeButtonText(Alaskaki.getInstance().getResources().getString(resId)) : this;
   }

   /**
    * Empty or null text turns hasPositiveButton off, but onCreateDialog overrides that from the
    * argument: with showpositivebutton true and text "", the button still appears, labelled with
    * R.string.ok. On a built dialog, only non-empty text is copied to the live button.
    */
   public final BaseInfoDialogFragment setPositiveButtonText(String buttonText) {
      this.positiveText = buttonText;
      this.hasPositiveButton = !TextUtils.isEmpty(this.positiveText);
      if (this.getPositiveButton() != null && this.hasPositiveButton) {
         this.positiveButton.setText(this.positiveText);
      }

      return this;
   }

   /**
    * Stores the flag and applies it at once when the dialog's positive button can be found;
    * InputDialogFragment and InputTextWatcher set it from the field's content.
    */
   public final BaseInfoDialogFragment setPositiveEnabled(boolean isEnabled) {
      this.positiveEnabled = isEnabled;
      if (this.getPositiveButton() != null) {
         this.positiveButton.setEnabled(isEnabled);
      }

      return this;
   }

   /**
    * Looks up the positive button lazily and caches it. AlertDialog.getButton can return null
    * before the dialog is shown, which leaves the cache empty so the next call tries again.
    */
   private Button getPositiveButton() {
      if (this.positiveButton == null && this.dialog != null) {
         this.positiveButton = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
      }

      return this.positiveButton;
   }

   /**
    * Empty or null text removes the negative button at the next build; the live dialog is not
    * touched.
    */
   public final BaseInfoDialogFragment setNegativeButtonText(String buttonText) {
      this.negativeText = buttonText;
      this.hasNegativeButton = !TextUtils.isEmpty(this.negativeText);
      return this;
   }

   /**
    * resId must name a string resource; otherwise getString throws Resources.NotFoundException. A
    * non-empty message shows above the content view in onCreateDialog.
    */
   public final BaseInfoDialogFragment setMessageRes(int resId) {
      String message = Alaskaki.getInstance().getResources().getString(resId);
      this.hasMessage = !TextUtils.isEmpty(message);
      this.message = message;
      return this;
   }

   /**
    * A non-empty message shows above the content view in onCreateDialog, as with setMessageRes.
    */
   public final BaseInfoDialogFragment setMessage(String message) {
      this.hasMessage = !TextUtils.isEmpty(message);
      this.message = message;
      return this;
   }

   public final BaseInfoDialogFragment setBody(String body) {
      return this.setMessage(body);
   }

   /**
    * This alias, like the other int-taking aliases below, forwards to a *Res setter, so ids of 0
    * or below are ignored there as well.
    */
   public final BaseInfoDialogFragment setTitle(int resId) {
      return this.setTitleRes(resId);
   }

   public final BaseInfoDialogFragment setPositiveButton(int resId) {
      return this.setPositiveButtonRes(resId);
   }

   public final BaseInfoDialogFragment setPositiveText(int resId) {
      return this.setPositiveButtonRes(resId);
   }

   public final BaseInfoDialogFragment setNegativeButton(int resId) {
      return this.setNegativeButtonRes(resId);
   }

   public final BaseInfoDialogFragment setNegativeText(int resId) {
      return this.setNegativeButtonRes(resId);
   }

   /** The subtitle is the first line under the title. */
   public final BaseInfoDialogFragment setSubtitle(String subtitle) {
      return this.setFirstLineText(subtitle);
   }

   public final BaseInfoDialogFragment setSubtitleRes(int resId) {
      return this.setFirstLineRes(resId);
   }

   public final BaseInfoDialogFragment setFirstLineRes(int resId) {
      return resId > 0 ? this.setFirstLineText(Alaskaki.getInstance().getResources().getString(resId)) : this;
   }

   /**
    * The text is always stored, but a built first line view gets it only when it is non-empty, so
    * clearing the text leaves the old words on screen until the next build.
    */
   public final BaseInfoDialogFragment setFirstLineText(String lineText) {
      this.firstLineText = lineText;
      if (this.firstLineView != null && !TextUtils.isEmpty(this.firstLineText)) {
         this.firstLineView.setText(this.firstLineText);
      }

      return this;
   }

   /**
    * Fills the second line with a fixed string resource through setSecondLineText.
    */
   public final BaseInfoDialogFragment setDefaultSecondLine() {
      return this.setSecondLineText(Alaskaki.getInstance().getResources().getString(R.string.dialog_invite_security_question_tip));
   }

   /**
    * Unlike the first line, a built second line view is shown for non-empty text and hidden for
    * empty or null text.
    */
   public final BaseInfoDialogFragment setSecondLineText(String lineText) {
      this.secondLineText = lineText;
      if (this.secondLineView != null) {
         if (!TextUtils.isEmpty(this.secondLineText)) {
            this.secondLineView.setVisibility(View.VISIBLE);
            this.secondLineView.setText(this.secondLineText);
         } else {
            this.secondLineView.setVisibility(View.GONE);
         }
      }

      return this;
   }

   /**
    * Dismisses the dialog when there is no title, no negative text, and either no positive button
    * or one whose cached view or text is missing. onCreateDialog resets the cached button to null,
    * so unless getPositiveButton has found it since then, an untitled dialog without negative text
    * is closed here.
    */
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      if (this.dialog != null && TextUtils.isEmpty(this.title) && TextUtils.isEmpty(this.negativeText)
         && (!this.hasPositiveButton || this.hasPositiveButton && (this.positiveButton == null || TextUtils.isEmpty(this.positiveText)))) {
         this.dismiss();
      }

   }

   public Dialog onCreateDialog(Bundle savedInstanceState) {
      android.content.DialogInterface.OnClickListener listener;
      View dialogView = this.createContentView(this.getActivity().getLayoutInflater());
      android.support.v7.app.AlertDialog.Builder builder;
      // From Lollipop on, the dialog theme is applied through a wrapper context; on older versions
      // it is set on the activity itself, which changes the activity's theme as well.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         ContextThemeWrapper themedContext = new ContextThemeWrapper(this.getActivity(), R.style.BBMAppTheme_dialog);
         builder = new android.support.v7.app.AlertDialog.Builder(themedContext);
      } else {
         this.getActivity().setTheme(R.style.BBMAppTheme_dialog);
         builder = new android.support.v7.app.AlertDialog.Builder(this.getActivity());
      }

      if (!TextUtils.isEmpty(this.title)) {
         builder.setTitle(this.title);
      }

      // The argument overrides the setters. True with empty positive text forces a button labelled
      // R.string.ok; false removes the button even if text was set. For example,
      // newInstance(false) followed by setPositiveButtonText("Send") builds with no positive
      // button.
      boolean showPositiveButton = this.getArguments().getBoolean("showpositivebutton");
      if (showPositiveButton && TextUtils.isEmpty(this.positiveText)) {
         this.hasPositiveButton = true;
         this.positiveText = Alaskaki.getInstance().getResources().getString(R.string.ok);
      } else if (!showPositiveButton && this.hasPositiveButton) {
         this.hasPositiveButton = false;
      }

      if (this.hasPositiveButton) {
         listener = this.positiveListener;
         builder.setPositiveButton(this.positiveText, listener);
      }

      if (this.hasNegativeButton) {
         listener = this.negativeListener;
         builder.setNegativeButton(this.negativeText, listener);
      }

      // A message shows above the content view, which holds the lines and any input.
      if (this.hasMessage) {
         builder.setMessage(this.message);
      }
      if (dialogView != null) {
         builder.setView(dialogView);
      }

      // Back presses and touches outside the dialog do not close it.
      this.setCancelable(false);
      // Drops the button cached from any earlier dialog so that getPositiveButton looks it up
      // again on the new one.
      this.positiveButton = null;
      this.dialog = builder.create();
      return this.dialog;
   }

   /**
    * Returns null, meaning no custom body, when getLayoutId is negative. The layout must contain
    * both line ids, because the views are cast and used without null checks.
    */
   protected View createContentView(LayoutInflater inflater) {
      if (this.getLayoutId() >= 0) {
         View dialogView = inflater.inflate(this.getLayoutId(), null);
         this.firstLineView = (TextView) dialogView.findViewById(R.id.dialog_info_first_line);
         this.firstLineView.setText(this.firstLineText);
         // Non-empty text forces the pending visibility to VISIBLE; a pending GONE is never
         // applied, so the view keeps whatever visibility the layout declares.
         if (this.firstLineText != null && !this.firstLineText.isEmpty()) {
            this.firstLineVisibility = View.VISIBLE;
         }

         if (this.maxLines > 0) {
            this.firstLineView.setMaxLines(this.maxLines);
         }

         if (this.firstLineVisibility != View.GONE) {
            this.firstLineView.setVisibility(this.firstLineVisibility);
         }

         this.secondLineView = (TextView) dialogView.findViewById(R.id.dialog_info_second_line);
         this.secondLineView.setText(this.secondLineText);
         if (this.secondLineText != null && !this.secondLineText.isEmpty()) {
            this.secondLineVisibility = View.VISIBLE;
         }

         if (this.secondLineVisibility != View.GONE) {
            this.secondLineView.setVisibility(this.secondLineVisibility);
         }

         return dialogView;
      } else {
         return null;
      }
   }

   protected int getLayoutId() {
      return R.layout.dialog_custom_info_and_input;
   }

   public void onDismiss(DialogInterface dialogInterface) {
      if (this.getActivity() != null) {
         android.support.v4.app.FragmentTransaction transaction = this.getActivity().getSupportFragmentManager().beginTransaction();
         Fragment previous = this.getActivity().getSupportFragmentManager().findFragmentByTag("BBInfoDialog");
         if (previous != null) {
            transaction.remove(previous);
         }

         transaction.addToBackStack(null);
      }

      super.onDismiss(dialogInterface);
   }

   /**
    * Applies to the live view only when the view exists and has text; otherwise the value is kept
    * for the next build, where GONE is skipped and non-empty text overrides it.
    */
   public final void setFirstLineVisibility(int visibility) {
      if (this.firstLineView != null && !TextUtils.isEmpty(this.firstLineText)) {
         this.firstLineView.setVisibility(visibility);
      } else {
         this.firstLineVisibility = visibility;
      }

   }

   /**
    * A built second line view takes the value directly, whatever its text; before the build the
    * value is kept for createContentView.
    */
   public final void setSecondLineVisibility(int visibility) {
      if (this.secondLineView != null) {
         this.secondLineView.setVisibility(visibility);
      } else {
         this.secondLineVisibility = visibility;
      }

   }

   /**
    * Removing any fragment already under "BBInfoDialog" in the same transaction keeps only one
    * such dialog; the transaction goes on the back stack and is committed by show.
    */
   public final void showDialog(android.support.v4.app.FragmentActivity activity) {
      android.support.v4.app.FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
      Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("BBInfoDialog");
      if (prev != null) {
         ft.remove(prev);
      }

      ft.addToBackStack(null);
      this.setShowsDialog(true);
      this.show(ft, "BBInfoDialog");
   }
}
