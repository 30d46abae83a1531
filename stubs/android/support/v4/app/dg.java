// Stands for android.support.v4.app.RemoteInput.Builder of the support library 28.0.0 under the
// shortened name the code uses. The code sets the label (a) and choices (b) as fields; a() builds
// the real RemoteInput from them.
package android.support.v4.app;

public class dg {
    private final String key;
    /** label */
    public CharSequence a;
    /** choices */
    public CharSequence[] b;

    public dg(String resultKey) {
        this.key = resultKey;
    }

    /** build() */
    public de a() {
        return new de(new RemoteInput.Builder(key).setLabel(a).setChoices(b).build());
    }
}
