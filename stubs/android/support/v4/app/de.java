// Stands for android.support.v4.app.RemoteInput of the support library 28.0.0 under the
// shortened name the code uses; it holds the real remote input.
package android.support.v4.app;

public class de {
    final RemoteInput a;

    de(RemoteInput remoteInput) {
        this.a = remoteInput;
    }
}
