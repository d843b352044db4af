// Stand-in for AndroidX RenderScript (not served): the error a script reports.
package androidx.renderscript;

public class RSRuntimeException extends RuntimeException {
}
