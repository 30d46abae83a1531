// Stands for android.support.v7.app.AlertDialog.Builder of the support library 28.0.0 under the
// shortened name the code uses. Each setter hands on to the real Builder; a() builds the dialog as
// ac (the code's AlertDialog) the way the real create() does.
package android.support.v7.a;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListAdapter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ad extends AlertDialog.Builder {
    private final int theme;
    private boolean cancelable = true;
    private DialogInterface.OnCancelListener cancelListener;

    public ad(Context context) {
        this(context, 0);
    }

    public ad(Context context, int themeResId) {
        super(context, themeResId);
        this.theme = themeResId;
    }

    /** setTitle(int) */
    public ad a(int titleId) { setTitle(titleId); return this; }

    /** setTitle(CharSequence) */
    public ad a(CharSequence title) { setTitle(title); return this; }

    /** setMessage(int) */
    public ad b(int messageId) { setMessage(messageId); return this; }

    /** setMessage(CharSequence) */
    public ad b(CharSequence message) { setMessage(message); return this; }

    /** setPositiveButton(int, OnClickListener) */
    public ad a(int textId, DialogInterface.OnClickListener listener) { setPositiveButton(textId, listener); return this; }

    /** setPositiveButton(CharSequence, OnClickListener) */
    public ad a(CharSequence text, DialogInterface.OnClickListener listener) { setPositiveButton(text, listener); return this; }

    /** setNegativeButton(int, OnClickListener) */
    public ad b(int textId, DialogInterface.OnClickListener listener) { setNegativeButton(textId, listener); return this; }

    /** setNegativeButton(CharSequence, OnClickListener) */
    public ad b(CharSequence text, DialogInterface.OnClickListener listener) { setNegativeButton(text, listener); return this; }

    /** setCancelable(boolean) */
    public ad a(boolean cancelable) {
        setCancelable(cancelable);
        this.cancelable = cancelable;
        return this;
    }

    /** setOnCancelListener(OnCancelListener) */
    public ad a(DialogInterface.OnCancelListener listener) {
        setOnCancelListener(listener);
        this.cancelListener = listener;
        return this;
    }

    /** setView(View) */
    public ad a(View view) { setView(view); return this; }

    /** setAdapter(ListAdapter, OnClickListener) */
    public ad a(ListAdapter adapter, DialogInterface.OnClickListener listener) { setAdapter(adapter, listener); return this; }

    /** setSingleChoiceItems(CharSequence[], int, OnClickListener) */
    public ad a(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
        setSingleChoiceItems(items, checkedItem, listener);
        return this;
    }

    /** create(): an ac holding everything set on this builder. */
    public ac a() {
        final ac dialog = new ac(getContext(), theme);
        try {
            // The real create() applies the builder's params to the dialog's controller; both are
            // private to the support library, so they are reached by reflection.
            final Field paramsField = AlertDialog.Builder.class.getDeclaredField("P");
            paramsField.setAccessible(true);
            final Object params = paramsField.get(this);
            final Field alertField = AlertDialog.class.getDeclaredField("mAlert");
            alertField.setAccessible(true);
            final Object controller = alertField.get(dialog);
            final Method apply = params.getClass().getMethod("apply", controller.getClass());
            apply.setAccessible(true);
            apply.invoke(params, controller);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("AlertDialog params could not be applied", e);
        }
        dialog.setCancelable(cancelable);
        if (cancelable) {
            dialog.setCanceledOnTouchOutside(true);
        }
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }

    /** show(): creates the dialog with a() and shows it. */
    public ac b() {
        final ac dialog = a();
        dialog.show();
        return dialog;
    }
}
