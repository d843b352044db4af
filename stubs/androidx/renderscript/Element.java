// Stand-in for AndroidX RenderScript (not served): the pixel format, 4 bytes (ARGB) a pixel here.
package androidx.renderscript;

public class Element {

    public static Element U8_4(RenderScript rs) {
        // Each call gives a new Element here; RenderScript returns the one it caches for the
        // context.
        return new Element();
    }
}
