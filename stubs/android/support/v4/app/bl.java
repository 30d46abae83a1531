// Stands for ? of the support library 28.0.0 under the shortened name the code uses;
// it hands its work on to that real class.
package android.support.v4.app;

public class bl {
}
