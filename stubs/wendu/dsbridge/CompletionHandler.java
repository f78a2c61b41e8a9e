/*
 * Stand-in for the dsbridge library's CompletionHandler (not served): handed to a two-argument
 * @JavascriptInterface method; complete(value) answers the page's call.
 */
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);
}
