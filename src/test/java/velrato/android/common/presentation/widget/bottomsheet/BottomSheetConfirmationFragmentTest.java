/*
 * Checks, under Robolectric, that the confirmation bottom sheet shows the texts given to setup,
 * runs in a CustomBottomSheetDialog, reports each button press to its listener, and takes itself
 * off the fragment manager when shown without setup. Both tests first get a themed activity from
 * activity(). They then show the sheet on that activity's support fragment manager. Next they
 * commit pending transactions and drain the main looper, so that the view exists and any
 * self-dismissal has run before the assertions.
 */
package velrato.android.common.presentation.widget.bottomsheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import velrato.android.common.TestApp;
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class BottomSheetConfirmationFragmentTest {

    /**
     * The Material Components theme is set on the not-yet-created activity, so it is already in
     * place when setup() runs onCreate and the sheet's views are later inflated.
     */
    private static AppCompatActivity activity() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light);
        return controller.setup().get();
    }

    /**
     * setup is called before show, so the sheet has its texts and listener when it is created. The
     * returned list records "yes" and "no" in click order, which lets a test check both which
     * callbacks ran and their order.
     */
    private static List<String> show(BottomSheetConfirmationFragment sheet, AppCompatActivity activity) {
        List<String> answers = new ArrayList<>();
        sheet.setup("Delete?", "This can't be undone", "Yes", "No", new BottomSheetConfirmationFragment.Listener() {
            @Override public void onPositiveClick() { answers.add("yes"); }
            @Override public void onNegativeClick() { answers.add("no"); }
        });
        sheet.show(activity.getSupportFragmentManager(), "confirm");
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return answers;
    }

    @Test
    public void showsItsTextsAndReturnsYesOrNo() {
        AppCompatActivity activity = activity();
        BottomSheetConfirmationFragment sheet = new BottomSheetConfirmationFragment();
        List<String> answers = show(sheet, activity);

        View view = sheet.requireView();
        assertEquals("Delete?", ((TextView) view.findViewById(R.id.bottom_sheet_title)).getText().toString());
        assertEquals("Yes", sheet.positiveButton.getText().toString());
        assertTrue(sheet.requireDialog() instanceof CustomBottomSheetDialog);

        // Positive then negative must give exactly ["yes", "no"], proving each button reaches its
        // own callback and that both still reach the listener in sequence.
        sheet.positiveButton.performClick();
        sheet.negativeButton.performClick();
        assertEquals(List.of("yes", "no"), answers);
    }

    @Test
    public void sheetWithoutSetupClosesItself() {
        AppCompatActivity activity = activity();
        BottomSheetConfirmationFragment sheet = new BottomSheetConfirmationFragment();
        sheet.show(activity.getSupportFragmentManager(), "confirm");
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        // A sheet shown without setup has been removed once the looper has drained, so isAdded is
        // false.
        assertFalse(sheet.isAdded());
    }
}
