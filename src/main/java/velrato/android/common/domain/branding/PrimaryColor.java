/*
 * As a separate type, a PrimaryColor can never stand in for an AccentColor or a PrimaryDarkColor.
 */
package velrato.android.common.domain.branding;

/**
 * A colour of the club's branding, as an ARGB int.
 */
public class PrimaryColor {

    private final int color;

    public PrimaryColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
