// Stands for android.support.v7.app.AlertDialog of the support library 28.0.0 under the shortened
// name the code uses. It is a real AlertDialog; ad (its Builder) creates it.
package android.support.v7.a;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class ac extends AlertDialog {
    /** The dialog's content controller: the code sets the message through it. */
    public final Controller a = new Controller();

    ac(Context context, int theme) {
        super(context, theme);
    }

    /** setButton(int, CharSequence, OnClickListener) */
    public void a(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        setButton(whichButton, text, listener);
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a.n = getButton(BUTTON_POSITIVE);
    }

    /** Stands for the dialog's AlertController. */
    public final class Controller {
        /** The positive button, there once the dialog is created. */
        public android.widget.Button n;

        /** setMessage(CharSequence) */
        public void b(CharSequence message) {
            setMessage(message);
        }
    }
}
