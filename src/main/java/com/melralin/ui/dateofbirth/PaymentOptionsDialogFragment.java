/*
 * DialogFragment that lists purchase options in an AlertDialog and reports the chosen one through
 * paymentListener. A caller gets a retained instance from newInstance, sets paymentListener and
 * dismissListener, calls buildOptions to fill paymentOptions and title, then calls
 * showPaymentDialog. onCreateDialog feeds paymentOptions to PaymentMenuAdapter and routes taps to
 * PaymentOptionClickListener. That listener runs the chosen row's action, and the action calls
 * paymentListener.onSelect with a PaymentType.
 */
package com.melralin.ui.dateofbirth;

import android.support.v7.app.AlertDialog;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.DialogFragment;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.melralin.Alaskaki;
import com.melralin.R;

import java.util.ArrayList;
import java.util.List;

public final class PaymentOptionsDialogFragment extends DialogFragment
{
    public SimpleCallback dismissListener;
    public IndexSelectionListener paymentListener;
    private AlertDialog paymentDialog;
    public String title;

    public List<PaymentMenuItem> paymentOptions;

    public PaymentOptionsDialogFragment()
    {
        // The list starts empty, so a dialog created before buildOptions shows no rows rather than
        // failing.
        paymentOptions = new ArrayList<PaymentMenuItem>();
    }

    public static PaymentOptionsDialogFragment newInstance()
    {
        PaymentOptionsDialogFragment fragment = new PaymentOptionsDialogFragment();
        // The fragment is retained so that it and its fields survive a configuration change.
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public final void onDestroyView()
    {
        // On a retained instance, the dialog's teardown during a configuration change would
        // otherwise send its dismiss message and dismiss the fragment; clearing the message keeps
        // the fragment alive.
        if (getDialog() != null && getRetainInstance())
        {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    public final void buildOptions()
    {
        List<PaymentMenuItem> itemList = new ArrayList<>();
        // Row order fixes the indexes that PaymentOptionClickListener uses: 0 reports BLACKBERRY
        // and 1 reports GOOGLE_PLAY.
        itemList.add(new PaymentMenuItem(Alaskaki.getInstance().getResources().getString(R.string.pay_with_blackberry), R.drawable.ic_carrier_billing, new BlackBerryPaymentAction(this)));
        itemList.add(new PaymentMenuItem(Alaskaki.getInstance().getResources().getString(R.string.pay_with_google_play), R.drawable.ic_google_play, new GooglePlayPaymentAction(this)));
        // title must be set before onCreateDialog runs; when it is empty, onCreateDialog shows no
        // title.
        PaymentOptionsDialogFragment.this.title = Alaskaki.getInstance().getResources().getString(R.string.purchase_options);
        paymentOptions = itemList;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= 21)
        {
            builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.BBMAppTheme_dialog));
        }
        else
        {
            builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.BBMAppTheme_dialog));
        }

        if (!TextUtils.isEmpty(title))
        {
            builder.setTitle(title);
        }

        android.widget.ListAdapter adapter = new PaymentMenuAdapter(getActivity(), paymentOptions);
        builder.setAdapter(adapter, new PaymentOptionClickListener(this));
        // Cancelling with back or an outside tap is allowed and still ends in onDismiss.
        setCancelable(true);

        paymentDialog = builder.create();
        return paymentDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("PaymentDialog");
        if (prev != null)
        {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        // dismissListener runs after the base dismissal handling, on every dismissal, whether a
        // row was picked or the dialog was cancelled.
        super.onDismiss(dialog);
        if (dismissListener != null)
        {
            dismissListener.perform();
        }
    }

    public final void showPaymentDialog(FragmentActivity activity)
    {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        // Any earlier fragment under the PaymentDialog tag is removed in the same transaction, so
        // a repeated show replaces it.
        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("PaymentDialog");
        if (prev != null)
        {
            ft.remove(prev);
        }

        // The transaction is put on the back stack, so popping the back stack reverses the show.
        ft.addToBackStack(null);
        setShowsDialog(true);
        // show commits the transaction and adds this fragment under the PaymentDialog tag.
        show(ft, "PaymentDialog");
    }
}
