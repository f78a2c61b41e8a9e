/*
 * Stand-in for the X5 kernel set-up of the dsbridge library (not served): the X5 core is a renderer
 * that cannot be had here, so init only keeps the context; WebViews use the system one.
 */
package wendu.dsbridge;

import android.content.Context;

public class X5Web {
    private static final X5Web INSTANCE = new X5Web();
    private Context context;

    public static X5Web getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
