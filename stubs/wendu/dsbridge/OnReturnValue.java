/*
 * Stand-in for the dsbridge library's OnReturnValue (not served): gets the value the page's
 * handler returned for a callHandler call.
 */
package wendu.dsbridge;

public interface OnReturnValue<T> {
    void onValue(T retValue);
}
