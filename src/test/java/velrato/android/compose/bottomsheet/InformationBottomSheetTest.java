/*
 * Checks that InformationBottomSheet shows the given drawable in the view whose content
 * description is bottom_sheet_icon, and shows the text of the given string resource. The icon is
 * identified by the resource id that the Robolectric shadow records for its drawable.
 */
package velrato.android.compose.bottomsheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import androidx.compose.ui.platform.ComposeView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import velrato.android.compose.ComposeHost;
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R;

@RunWith(RobolectricTestRunner.class)
public class InformationBottomSheetTest {

    @Test
    public void informationBottomSheetShowsItsIconAndText() {
        ComposeView view = ComposeHost.show(() -> InformationBottomSheetKt.InformationBottomSheet(
                R.string.screen_requires_internet_connection, R.drawable.ic_clear_white_24dp));

        ImageView icon = (ImageView) ComposeHost.find(view, "bottom_sheet_icon");
        assertEquals(R.drawable.ic_clear_white_24dp, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(ComposeHost.shows(view, "This screen requires an internet connection."));
    }
}
