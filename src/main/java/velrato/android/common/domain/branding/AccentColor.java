/*
 * Having its own type keeps this colour from being passed where another branding colour is
 * expected.
 */
package velrato.android.common.domain.branding;

/**
 * A colour of the club's branding, as an ARGB int.
 */
public class AccentColor {

    private final int color;

    public AccentColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
