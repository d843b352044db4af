// Stand-in for AndroidX RenderScript (not served): the context of the scripts, holding nothing here.
package androidx.renderscript;

import android.content.Context;

public class RenderScript {

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    /**
     * Releases nothing here, unlike RenderScript, whose destroy tears down the context.
     */
    public void destroy() {
    }
}
