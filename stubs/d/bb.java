// Stands for an HTTP response body (OkHttp's ResponseBody) under the shortened name the code uses
// as the result type of its retrofit calls; it is the served okhttp3.ResponseBody.
package d;

public abstract class bb extends okhttp3.ResponseBody {
}
