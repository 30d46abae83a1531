// Stands for android.support.v7.widget.AppCompatSpinner of the support library 28.0.0 under the
// shortened name the code uses.
package android.support.v7.widget;

import android.content.Context;

public class bd extends AppCompatSpinner {

    public bd(Context context) {
        super(context);
    }
}
