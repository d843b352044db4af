/*
 * Checks where the brand-aware radio button takes its checked tint from the app's branding. It
 * uses the accent colour by default and the primary colour when the layout sets usePrimaryColor.
 * Both buttons are built from attribute sets rather than inflated layouts.
 */
package velrato.android.common.presentation.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.core.widget.CompoundButtonCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import velrato.android.common.TestApp;
import velrato.android.common.presentation.widget.radio.BrandAwareRadioButtonView;
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class BrandAwareRadioButtonViewTest {

    /**
     * Checks the button, runs a full measure, layout and draw pass, and only then reads the colour
     * the tint list gives for the checked state, falling back to 0 if it has none.
     */
    private static int checkedTint(BrandAwareRadioButtonView button) {
        button.setChecked(true);
        button.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        button.layout(0, 0, button.getMeasuredWidth(), button.getMeasuredHeight());
        // Measuring with UNSPECIFIED can leave a side at 0, and Bitmap.createBitmap rejects zero
        // dimensions, so each side is at least 1 pixel.
        button.draw(new Canvas(Bitmap.createBitmap(Math.max(1, button.getWidth()), Math.max(1, button.getHeight()), Bitmap.Config.ARGB_8888)));
        return CompoundButtonCompat.getButtonTintList(button).getColorForState(new int[] {android.R.attr.state_checked}, 0);
    }

    @Test
    public void checkedButtonIsTintedInTheBrandColourItsLayoutAsksFor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // TestApp's branding: accent 0xffff8000, primary 0xff0000ff.
        assertEquals(0xffff8000, checkedTint(new BrandAwareRadioButtonView(activity, Robolectric.buildAttributeSet().build())));
        assertEquals(0xff0000ff, checkedTint(new BrandAwareRadioButtonView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.usePrimaryColor, "true").build())));
    }
}
