/*
 * The int is set once in the constructor and returned exactly as given, with no range check.
 */
package velrato.android.common.domain.branding;

/**
 * A colour of the club's branding, as an ARGB int.
 */
public class PrimaryDarkColor {

    private final int color;

    public PrimaryDarkColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
