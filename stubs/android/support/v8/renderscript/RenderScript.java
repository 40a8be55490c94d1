// Stand-in for android.support.v8.renderscript.RenderScript: a context token; the work is done in plain Java.
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {
    public static RenderScript create(Context context) {
        // The context is ignored and nothing native is created.
        return new RenderScript();
    }

    // Releases the context; the Java blur holds nothing native to free.
    public void destroy() {
    }
}
