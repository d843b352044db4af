// Stand-in for AndroidX RenderScript (not served): the size of an allocation.
package androidx.renderscript;

public class Type {

    final int x;
    final int y;

    Type(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
