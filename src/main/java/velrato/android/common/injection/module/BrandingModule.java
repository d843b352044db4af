/*
 * Carries the primary, primary dark and accent colours given at construction. The fields are
 * final, so a module keeps the same brand for its whole life, and nothing here checks them for
 * null.
 */
package velrato.android.common.injection.module;

import velrato.android.common.domain.branding.AccentColor;
import velrato.android.common.domain.branding.PrimaryColor;
import velrato.android.common.domain.branding.PrimaryDarkColor;

public class BrandingModule {

    public final PrimaryColor primaryColor;

    public final PrimaryDarkColor primaryDarkColor;

    public final AccentColor accentColor;

    public BrandingModule(PrimaryColor primaryColor, PrimaryDarkColor primaryDarkColor, AccentColor accentColor) {
        this.primaryColor = primaryColor;
        this.primaryDarkColor = primaryDarkColor;
        this.accentColor = accentColor;
    }
}
