/*
 * Stand-in for the dsbridge library's WebView (not served): an X5 WebView that keeps the objects
 * the app registers and dispatches a page's call (handler name plus its JSON argument) to their
 * @JavascriptInterface methods. Native calls to the page's handlers and the answers to the page's
 * calls go to the page's script (window.fromNative) and are kept in sentToPage(), which a host playing the page reads.
 * The page's return values are not carried back: an OnReturnValue handed to callHandler is not called.
 */
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DWebView2 extends WebView {
    private final Map<String, Object> javascriptObjects = new HashMap<>();
    private final List<String> sentToPage = Collections.synchronizedList(new ArrayList<>());

    public DWebView2(Context context) {
        super(context);
        exposeBridge();
    }

    public DWebView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        exposeBridge();
    }

    /** The page's script calls the bridge as _dsbridge.call(name, argumentJson). */
    private void exposeBridge() {
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String method, String argument) {
                return DWebView2.this.call(method, argument);
            }
        }, "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        javascriptObjects.put(namespace == null ? "" : namespace, object);
    }

    public void callHandler(String method, Object[] args) {
        callHandler(method, args, null);
    }

    public <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        JSONObject call = new JSONObject();
        try {
            call.put("method", method);
            call.put("data", new JSONArray(args == null ? new Object[0] : args));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        toPage(call);
    }

    /**
     * A page's call: "namespace.name" or "name", with the JSON argument text as the page sends it
     * (an object, string, number, or nothing). Returns {"code":0,"data":value} for a one-argument
     * method; a two-argument one answers later through its CompletionHandler. code -1: no such method.
     */
    public String call(String method, String argument) {
        int dot = method.lastIndexOf('.');
        Object target = javascriptObjects.get(dot < 0 ? "" : method.substring(0, dot));
        String name = method.substring(dot + 1);
        Object arg = parse(argument);
        JSONObject answer = new JSONObject();
        try {
            Method m = find(target, name, Object.class, CompletionHandler.class);
            if (m != null) {
                m.invoke(target, arg, (CompletionHandler<Object>) value -> {
                    JSONObject completion = new JSONObject();
                    try {
                        completion.put("complete", method);
                        completion.put("data", value == null ? JSONObject.NULL : value);
                    } catch (JSONException e) {
                        throw new IllegalArgumentException(e);
                    }
                    toPage(completion);
                });
                answer.put("code", 0);
            } else if ((m = find(target, name, Object.class)) != null) {
                Object value = m.invoke(target, arg);
                answer.put("code", 0);
                answer.put("data", value == null ? JSONObject.NULL : value);
            } else {
                answer.put("code", -1);
                answer.put("data", "no @JavascriptInterface method " + method);
            }
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (IllegalAccessException | JSONException e) {
            throw new IllegalStateException(e);
        }
        return answer.toString();
    }

    /** What native code sent to the page, oldest first: callHandler calls and completions, as JSON. */
    public List<String> sentToPage() {
        return sentToPage;
    }

    private void toPage(JSONObject message) {
        sentToPage.add(message.toString());
        post(() -> evaluateJavascript("window.fromNative && window.fromNative(" + message + ")", null));
    }

    private static Method find(Object target, String name, Class<?>... types) {
        if (target == null) {
            return null;
        }
        try {
            Method m = target.getClass().getMethod(name, types);
            return m.isAnnotationPresent(JavascriptInterface.class) ? m : null;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private static Object parse(String argument) {
        if (argument == null || argument.trim().isEmpty()) {
            return JSONObject.NULL;
        }
        try {
            return new JSONTokener(argument).nextValue();
        } catch (JSONException e) {
            return argument;
        }
    }
}
