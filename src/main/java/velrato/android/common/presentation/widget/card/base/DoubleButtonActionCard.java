/*
 * A bottom strip with two buttons; at construction it only injects its accent colour and inflates
 * no layout.
 */
package velrato.android.common.presentation.widget.card.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import javax.inject.Inject;

import velrato.android.common.domain.branding.AccentColor;
import velrato.android.common.injection.CommonInjector;

/** A card's bottom strip with two buttons; only its accent colour is set from outside so far. */
public class DoubleButtonActionCard extends FrameLayout {

    @Inject
    public AccentColor accentColor;

    /**
     * Only a constructor that takes attributes exists, so the view is made from a layout or with
     * an explicit AttributeSet.
     */
    public DoubleButtonActionCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        CommonInjector.getViewComponent(this).injectDoubleButtonActionCard(this);
    }
}
