/*
 * Checks that both app themes give their content a typography in which every sampled text style
 * uses one shared brand font family. Both themes are composed one after the other inside a single
 * host. Each content lambda stores the current MaterialTheme typography in its own array slot. The
 * loop inspects the slots once composition has run.
 */
package velrato.android.compose.theme;

import static org.junit.Assert.assertEquals;

import androidx.compose.material.MaterialTheme;
import androidx.compose.material.Typography;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.Font;
import androidx.compose.ui.text.font.FontWeight;
import java.util.Arrays;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import velrato.android.compose.ComposeHost;
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R;

/** Both themes run their content with the brand the three Sofia Pro weights in every text style. */
@RunWith(RobolectricTestRunner.class)
public class AppThemesTest {

    /**
     * The expected family holds three fonts in order: regular at normal weight, semi-bold at
     * semi-bold weight, and black at bold weight. List equality requires the same order, resources
     * and weights.
     */
    private static final List<Font> BRAND_FONTS = Arrays.asList(
            new Font(R.font.sofia_pro_regular, FontWeight.Companion.getNormal()),
            new Font(R.font.sofia_pro_semi_bold, FontWeight.Companion.getSemiBold()),
            new Font(R.font.sofia_pro_black, FontWeight.Companion.getBold()));

    @Test
    public void fitnessAndFoodThemesGiveTheirContentTheBrandTypography() {
        // Slot 0 is filled by the fitness theme and slot 1 by the food theme. An array is used
        // because the lambdas can only write through an effectively final reference.
        Typography[] seen = new Typography[2];
        ComposeHost.show(() -> {
            FitnessAppThemeKt.FitnessMaterialTheme(() -> {
                seen[0] = MaterialTheme.INSTANCE.getTypography();
                return Unit.INSTANCE;
            });
            FoodAppThemeKt.FoodMaterialTheme(() -> {
                seen[1] = MaterialTheme.INSTANCE.getTypography();
                return Unit.INSTANCE;
            });
        });

        // Six styles are sampled per theme, from headline down to overline, and each must carry
        // exactly the brand font list.
        for (Typography typography : seen) {
            for (TextStyle style : Arrays.asList(typography.getH1(), typography.getH5(), typography.getBody1(),
                    typography.getBody2(), typography.getCaption(), typography.getOverline())) {
                assertEquals(BRAND_FONTS, style.getFontFamily().getFonts());
            }
        }
    }
}
